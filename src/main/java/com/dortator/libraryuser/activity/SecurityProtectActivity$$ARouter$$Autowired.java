/*
 * Fills a SecurityProtectActivity's state_mode, password_re and to_uri fields from the launching
 * intent's extras of the same names when ARouter's inject runs.
 */
package com.dortator.libraryuser.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SecurityProtectActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SecurityProtectActivity substitute = (SecurityProtectActivity)target;
    // A missing state_mode extra keeps the field's current value, 0 for a new activity, which is
    // login mode; missing string extras become null.
    substitute.state_mode = substitute.getIntent().getIntExtra("state_mode", substitute.state_mode);
    substitute.password_re = substitute.getIntent().getStringExtra("password_re");
    substitute.to_uri = substitute.getIntent().getStringExtra("to_uri");

  }
}
