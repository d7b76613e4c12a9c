/*
 * Sets a SearchFanFoucsActivity's type field from the launching intent's "type" string extra when
 * ARouter's inject runs; an absent extra yields null, which replaces the field's default value.
 */
package com.dortator.libraryuser.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SearchFanFoucsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SearchFanFoucsActivity substitute = (SearchFanFoucsActivity)target;
    substitute.type = substitute.getIntent().getStringExtra("type");

  }
}
