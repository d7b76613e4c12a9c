/*
 * Copies the "type" string extra from the launching Intent into the type field of the
 * MineReceivingAddressActivity passed to inject; any other target type fails the cast.
 */
package com.dortator.libraryuser.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MineReceivingAddressActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MineReceivingAddressActivity substitute = (MineReceivingAddressActivity)target;
    // getStringExtra gives null when the extra is absent, and a null type leaves onCreate without
    // an item click handler.
    substitute.type = substitute.getIntent().getStringExtra("type");
  }
}
