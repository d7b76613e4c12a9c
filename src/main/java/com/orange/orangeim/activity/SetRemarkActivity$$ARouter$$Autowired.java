/*
 * When ARouter injects a SetRemarkActivity, copies the string extras "remarks", "duid" and
 * "dimuid" from its launching intent into the same-named fields; an absent extra leaves that field
 * null.
 */
package com.orange.orangeim.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SetRemarkActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast assumes target is a SetRemarkActivity; any other object throws ClassCastException.
    SetRemarkActivity substitute = (SetRemarkActivity)target;
    substitute.remarks = substitute.getIntent().getStringExtra("remarks");
    substitute.duid = substitute.getIntent().getStringExtra("duid");
    substitute.dimuid = substitute.getIntent().getStringExtra("dimuid");
  }
}
