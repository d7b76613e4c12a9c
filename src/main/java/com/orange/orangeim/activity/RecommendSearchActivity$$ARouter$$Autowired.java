/*
 * Copies the "duid" string extra of the launching intent into a RecommendSearchActivity's field
 * when ARouter injection runs; any other target type fails the cast.
 */
package com.orange.orangeim.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RecommendSearchActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RecommendSearchActivity substitute = (RecommendSearchActivity)target;
    // If the extra is absent, getStringExtra yields null, which replaces the field's "" default.
    substitute.duid = substitute.getIntent().getStringExtra("duid");
  }
}
