/*
 * When ARouter's inject runs on a UserRecordsActivity, copies the Intent's dthumb, nickname,
 * remarks and duid string extras and its tnum int extra into the fields of the same names.
 */
package com.orange.orangeim.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UserRecordsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UserRecordsActivity substitute = (UserRecordsActivity)target;
    substitute.dthumb = substitute.getIntent().getStringExtra("dthumb");
    substitute.nickname = substitute.getIntent().getStringExtra("nickname");
    substitute.remarks = substitute.getIntent().getStringExtra("remarks");
    // The current tnum is passed as the default, so a missing extra leaves the field as it was, 0
    // unless set before.
    substitute.tnum = substitute.getIntent().getIntExtra("tnum", substitute.tnum);
    substitute.duid = substitute.getIntent().getStringExtra("duid");
  }
}
