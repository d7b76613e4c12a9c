/*
 * Injector for CircleActivity's @Autowired field: inject casts the target and copies the int extra
 * "p1" into it, passing the field's current value as default so a missing extra leaves it
 * unchanged.
 */
package com.dortator.librarybbs.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CircleActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CircleActivity substitute = (CircleActivity)target;
    substitute.p1 = substitute.getIntent().getIntExtra("p1", substitute.p1);
  }
}
