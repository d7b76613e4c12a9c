/*
 * Copies the launching Intent's "code" string extra into the pay-detail activity's code field when
 * ARouter injection runs. The activity's getData reads that field, so injection has to happen
 * before onCreate fetches the order.
 */
package com.dortator.libraryuser.activity.jubanshop;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class JubanShopOrderPayDetail$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    JubanShopOrderPayDetail substitute = (JubanShopOrderPayDetail)target;
    substitute.code = substitute.getIntent().getStringExtra("code");
  }
}
