/*
 * ARouter injector for SchameFilterActivity that fills its url field from the launching intent.
 */
package com.orange.orangeutils.arouter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SchameFilterActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SchameFilterActivity substitute = (SchameFilterActivity)target;
    // Reads the url extra of the activity's intent; if the extra is absent, url is set to null.
    substitute.url = substitute.getIntent().getStringExtra("url");
  }
}
