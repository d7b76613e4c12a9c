/*
 * Copies the "dimuid" string extra of the launching intent into the target activity's dimuid field
 * when ARouter injects it, after first fetching a SerializationService from ARouter.
 */
package com.orange.orangeim.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ImShopActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast fails for any target that is not an ImShopActivity.
    ImShopActivity substitute = (ImShopActivity)target;
    substitute.dimuid = substitute.getIntent().getStringExtra("dimuid");
  }
}
