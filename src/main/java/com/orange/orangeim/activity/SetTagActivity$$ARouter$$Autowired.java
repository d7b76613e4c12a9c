/*
 * When ARouter's inject runs on a SetTagActivity, copies the launching Intent's "duid" string
 * extra into its duid field; a missing extra leaves duid null.
 */
package com.orange.orangeim.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SetTagActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SetTagActivity substitute = (SetTagActivity)target;
    substitute.duid = substitute.getIntent().getStringExtra("duid");
  }
}
