/*
 * Fills JubanPayTypeActivity's order number and amount from the launching intent's string extras
 * when inject receives that activity.
 */
package com.orange.orangeutils.activity.jubanpay;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class JubanPayTypeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    JubanPayTypeActivity substitute = (JubanPayTypeActivity)target;
    substitute.code = substitute.getIntent().getStringExtra("code");
    // An absent extra gives null, which isOrderEffect treats as an invalid order.
    substitute.moneyNum = substitute.getIntent().getStringExtra("moneyNum");
  }
}
