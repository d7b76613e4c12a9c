/*
 * Fills ImUserActivity's dimuid and dthumb fields from the launching Intent's string extras of the
 * same names when ARouter injects the activity; a field is null when its extra was not passed.
 */
package com.orange.orangeim.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ImUserActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ImUserActivity substitute = (ImUserActivity)target;
    substitute.dimuid = substitute.getIntent().getStringExtra("dimuid");
    substitute.dthumb = substitute.getIntent().getStringExtra("dthumb");
  }
}
