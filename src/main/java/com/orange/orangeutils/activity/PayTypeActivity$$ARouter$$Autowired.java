/*
 * Copies the launching intent's extras into PayTypeActivity's annotated fields when inject is
 * given that activity; the cast throws ClassCastException for any other target.
 */
package com.orange.orangeutils.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PayTypeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PayTypeActivity substitute = (PayTypeActivity)target;
    // Each string extra replaces its field outright, so an absent key leaves null; for example,
    // coin_type's "" initializer becomes null.
    substitute.info = substitute.getIntent().getStringExtra("info");
    substitute.coin = substitute.getIntent().getStringExtra("coin");
    substitute.coin_type = substitute.getIntent().getStringExtra("coin_type");
    substitute.type = substitute.getIntent().getStringExtra("type");
    substitute.num = substitute.getIntent().getStringExtra("num");
    // Only the boolean keeps the field's current value, false, when its extra is missing.
    substitute.order = substitute.getIntent().getBooleanExtra("order", substitute.order);
  }
}
