/*
 * Copies the int extra "jump_mode" from the launching intent into RelatedToMeActivity.jump_mode.
 * When the extra is absent, the field keeps its current value, which is 0 (MENTION_ME) unless it
 * was set earlier.
 */
package com.dortator.libraryuser.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RelatedToMeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RelatedToMeActivity substitute = (RelatedToMeActivity)target;
    substitute.jump_mode = substitute.getIntent().getIntExtra("jump_mode", substitute.jump_mode);
  }
}
