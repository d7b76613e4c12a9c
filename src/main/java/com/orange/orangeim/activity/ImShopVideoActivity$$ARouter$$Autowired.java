/*
 * Fills ImShopVideoActivity's dimuid field from the launching Intent's "dimuid" string extra when
 * ARouter injects the activity, so the field is null if the caller passed no such extra.
 */
package com.orange.orangeim.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ImShopVideoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ImShopVideoActivity substitute = (ImShopVideoActivity)target;
    substitute.dimuid = substitute.getIntent().getStringExtra("dimuid");
  }
}
