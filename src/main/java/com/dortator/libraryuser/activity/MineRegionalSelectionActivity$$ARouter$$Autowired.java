/*
 * Fills the four string fields of MineRegionalSelectionActivity from the Intent extras with the
 * same names. An absent extra makes getStringExtra return null, which overwrites the field
 * initializers, so lvl and lvl1 become null instead of "" when they are not passed.
 */
package com.dortator.libraryuser.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MineRegionalSelectionActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MineRegionalSelectionActivity substitute = (MineRegionalSelectionActivity)target;
    substitute.start_model = substitute.getIntent().getStringExtra("start_model");
    substitute.select_model = substitute.getIntent().getStringExtra("select_model");
    substitute.lvl = substitute.getIntent().getStringExtra("lvl");
    substitute.lvl1 = substitute.getIntent().getStringExtra("lvl1");
  }
}
