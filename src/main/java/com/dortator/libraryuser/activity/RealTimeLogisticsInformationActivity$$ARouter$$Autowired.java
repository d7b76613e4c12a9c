/*
 * When ARouter injects a RealTimeLogisticsInformationActivity, this fills its post_path field from
 * the launching intent's "post_path" string extra; inject casts target to that activity type.
 */
package com.dortator.libraryuser.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RealTimeLogisticsInformationActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RealTimeLogisticsInformationActivity substitute = (RealTimeLogisticsInformationActivity)target;
    // getStringExtra returns null when the extra is absent, which overwrites the field's
    // empty-string default.
    substitute.post_path = substitute.getIntent().getStringExtra("post_path");
  }
}
