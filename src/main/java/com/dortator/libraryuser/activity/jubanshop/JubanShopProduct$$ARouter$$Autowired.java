/*
 * Copies the launching Intent's "pid" string extra into the product activity's pid field when
 * ARouter injection runs. getData and buy both use that field, so injection must come before them.
 */
package com.dortator.libraryuser.activity.jubanshop;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class JubanShopProduct$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    JubanShopProduct substitute = (JubanShopProduct)target;
    substitute.pid = substitute.getIntent().getStringExtra("pid");
  }
}
