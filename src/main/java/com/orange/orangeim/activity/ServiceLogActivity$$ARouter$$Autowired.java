/*
 * Copies the launching intent's "duid" string extra into ServiceLogActivity's duid field when
 * ARouter injects into that activity. duid stays null if the extra is absent, and the cast fails
 * for any other target.
 */
package com.orange.orangeim.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/** ARouter's injector of ServiceLogActivity's @Autowired field, written by hand in the generated style. */
public class ServiceLogActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ServiceLogActivity substitute = (ServiceLogActivity)target;
    substitute.duid = substitute.getIntent().getStringExtra("duid");
  }
}
