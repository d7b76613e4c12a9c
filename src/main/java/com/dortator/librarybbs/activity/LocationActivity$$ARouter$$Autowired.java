/*
 * Copies the launching intent's "type" and "location" extras into a LocationActivity; when no
 * "location" extra is present, the field keeps its current value.
 */
package com.dortator.librarybbs.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LocationActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LocationActivity substitute = (LocationActivity)target;
    // type ends up null when the intent has no such extra.
    substitute.type = substitute.getIntent().getStringExtra("type");
    substitute.location = substitute.getIntent().getBooleanExtra("location", substitute.location);
  }
}
