/*
 * Fills the eight routing fields of a CommentReplyActivity from its launching intent, reading each
 * one as a string extra whose key is the field's own name. inject must run before the activity's
 * onCreate uses those fields, or they stay null.
 */
package com.dortator.librarybbs.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Copies the route's string extras into CommentReplyActivity's fields (written by hand in the
 * style of the generated injectors). Absent extras become null.
 */
public class CommentReplyActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException for any other target. An extra put under a different key,
    // or as a non-string, leaves its field null.
    CommentReplyActivity substitute = (CommentReplyActivity)target;
    substitute.commentRootId = substitute.getIntent().getStringExtra("commentRootId");
    substitute.replyNum = substitute.getIntent().getStringExtra("replyNum");
    substitute.replyId = substitute.getIntent().getStringExtra("replyId");
    substitute.nickname = substitute.getIntent().getStringExtra("nickname");
    substitute.duid = substitute.getIntent().getStringExtra("duid");
    substitute.content = substitute.getIntent().getStringExtra("content");
    substitute.ftime = substitute.getIntent().getStringExtra("ftime");
    substitute.tid = substitute.getIntent().getStringExtra("tid");
  }
}
