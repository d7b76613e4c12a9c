/*
 * When the router injects the detail activity, copies four intent extras into its fields. tid and
 * type are read as strings. position and tempFlag are read as ints, passing the field's current
 * value as the default, so a missing extra leaves that field unchanged.
 */
package com.dortator.librarybbs.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DetailsPageActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DetailsPageActivity substitute = (DetailsPageActivity)target;
    substitute.tid = substitute.getIntent().getStringExtra("tid");
    substitute.type = substitute.getIntent().getStringExtra("type");
    substitute.position = substitute.getIntent().getIntExtra("position", substitute.position);
    substitute.tempFlag = substitute.getIntent().getIntExtra("tempFlag", substitute.tempFlag);
  }
}
