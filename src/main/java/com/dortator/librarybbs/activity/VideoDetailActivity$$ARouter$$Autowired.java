/*
 * Copies the launch intent's extras into a VideoDetailActivity's fields. Missing integer extras
 * tempFlag and position keep the field's current value, and missing string extras vid, dimuid and
 * duid become null.
 */
package com.dortator.librarybbs.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VideoDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VideoDetailActivity substitute = (VideoDetailActivity)target;
    substitute.tempFlag = substitute.getIntent().getIntExtra("tempFlag", substitute.tempFlag);
    // Passing the field as the default means a missing extra leaves position at its initial -1.
    substitute.position = substitute.getIntent().getIntExtra("position", substitute.position);
    substitute.vid = substitute.getIntent().getStringExtra("vid");
    substitute.dimuid = substitute.getIntent().getStringExtra("dimuid");
    substitute.duid = substitute.getIntent().getStringExtra("duid");
  }
}
