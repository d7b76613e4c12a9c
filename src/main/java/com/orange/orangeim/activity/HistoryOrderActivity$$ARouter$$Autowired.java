/*
 * Copies the launching Intent's extras into the @Autowired fields of HistoryOrderActivity when
 * ARouter injection runs for it. Each string field is read with getStringExtra, so a missing key
 * leaves that field null.
 */
package com.orange.orangeim.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class HistoryOrderActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HistoryOrderActivity substitute = (HistoryOrderActivity)target;
    substitute.dthumb = substitute.getIntent().getStringExtra("dthumb");
    substitute.nickname = substitute.getIntent().getStringExtra("nickname");
    substitute.remarks = substitute.getIntent().getStringExtra("remarks");
    // tnum is passed as its own default, so a missing "tnum" extra keeps the field's current value
    // (0 on a fresh activity) instead of overwriting it.
    substitute.tnum = substitute.getIntent().getIntExtra("tnum", substitute.tnum);
    substitute.duid = substitute.getIntent().getStringExtra("duid");
  }
}
