/*
 * Copies the int extra p1 from SelectTopicActivity's launching intent into its p1 field. When the
 * intent has no such extra, the field keeps its current value.
 */
package com.dortator.librarybbs.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SelectTopicActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SelectTopicActivity substitute = (SelectTopicActivity)target;
    substitute.p1 = substitute.getIntent().getIntExtra("p1", substitute.p1);
  }
}
