/*
 * Copies route parameters into a TopicMoreActivity: inject casts the target, reads the int extra
 * "p1" from its launch intent into p1, and keeps p1's current value when that extra is absent.
 */
package com.dortator.librarybbs.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TopicMoreActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TopicMoreActivity substitute = (TopicMoreActivity)target;
    substitute.p1 = substitute.getIntent().getIntExtra("p1", substitute.p1);
  }
}
