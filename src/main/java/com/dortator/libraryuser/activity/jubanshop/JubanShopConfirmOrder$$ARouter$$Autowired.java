/*
 * Fills the confirm-order screen's pid from the "pid" extra of the intent that started it; the
 * target must be a JubanShopConfirmOrder, or the cast fails.
 */
package com.dortator.libraryuser.activity.jubanshop;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class JubanShopConfirmOrder$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    JubanShopConfirmOrder substitute = (JubanShopConfirmOrder)target;
    substitute.pid = substitute.getIntent().getStringExtra("pid");
  }
}
