/*
 * Copies intent extras into the activity's @Autowired fields when ARouter injects it. Eight string
 * fields are read by key with getStringExtra and position with getIntExtra. The target must be the
 * activity itself, because inject casts it.
 */
package com.dortator.lib_discover.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FiguresShowVideoDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FiguresShowVideoDetailActivity substitute = (FiguresShowVideoDetailActivity)target;
    substitute.tid = substitute.getIntent().getStringExtra("tid");
    substitute.video = substitute.getIntent().getStringExtra("video");
    substitute.cover = substitute.getIntent().getStringExtra("cover");
    substitute.astatus = substitute.getIntent().getStringExtra("astatus");
    substitute.avatar = substitute.getIntent().getStringExtra("avatar");
    substitute.name = substitute.getIntent().getStringExtra("name");
    substitute.imuid = substitute.getIntent().getStringExtra("imuid");
    // The current field value is the fallback, so a missing position extra leaves it unchanged (0
    // on a fresh activity).
    substitute.position = substitute.getIntent().getIntExtra("position", substitute.position);
    substitute.duid = substitute.getIntent().getStringExtra("duid");
  }
}
