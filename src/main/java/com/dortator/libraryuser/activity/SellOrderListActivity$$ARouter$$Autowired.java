/*
 * Copies the "month" string extra of the launching Intent into SellOrderListActivity.month when
 * ARouter injects the activity; if the extra is absent, month becomes null.
 */
package com.dortator.libraryuser.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SellOrderListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SellOrderListActivity substitute = (SellOrderListActivity)target;
    substitute.month = substitute.getIntent().getStringExtra("month");
  }
}
