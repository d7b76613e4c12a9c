/*
 * Copies the string extras of the launching Intent into the fields of a MineAddAddressActivity,
 * one extra per field, when ARouter injects that activity.
 */
package com.dortator.libraryuser.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MineAddAddressActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Looks up the serialization service through the shared ARouter instance before any field is
    // filled in.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MineAddAddressActivity substitute = (MineAddAddressActivity)target;
    // Each field is read from the extra whose key matches the field name; Android returns null for
    // an extra that was never put on the Intent.
    substitute.start_model = substitute.getIntent().getStringExtra("start_model");
    substitute.addrid = substitute.getIntent().getStringExtra("addrid");
    substitute.addname = substitute.getIntent().getStringExtra("addname");
    substitute.addmob = substitute.getIntent().getStringExtra("addmob");
    substitute.addprovince = substitute.getIntent().getStringExtra("addprovince");
    substitute.addcity = substitute.getIntent().getStringExtra("addcity");
    substitute.addcounty = substitute.getIntent().getStringExtra("addcounty");
    substitute.addaddr = substitute.getIntent().getStringExtra("addaddr");
    substitute.addzip = substitute.getIntent().getStringExtra("addzip");
  }
}
