/*
 * Copies the "tid" string extra from the launching intent into SelectFriendActivity.tid.
 */
package com.dortator.librarymsg.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SelectFriendActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SelectFriendActivity substitute = (SelectFriendActivity)target;
    // If the intent has no "tid" extra, the field is set to null.
    substitute.tid = substitute.getIntent().getStringExtra("tid");
  }
}
