/*
 * Copies the "turnUid" and "imUid" string extras of the launching intent into the same-named
 * fields of the PersonalHomePageActivity passed to inject, and the target must be that class or
 * the cast fails.
 */
package com.dortator.librarybbs.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PersonalHomePageActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PersonalHomePageActivity substitute = (PersonalHomePageActivity)target;
    // An absent extra gives null here and replaces the field's "" default.
    substitute.turnUid = substitute.getIntent().getStringExtra("turnUid");
    substitute.imUid = substitute.getIntent().getStringExtra("imUid");
  }
}
