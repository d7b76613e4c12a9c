/*
 * Fills JixiaoO2OActivity's month and title from the "month" and "title" string extras of its
 * launching intent. inject casts its argument, so it must be given a JixiaoO2OActivity whose
 * intent is available.
 */
package com.dortator.libraryuser.chart;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class JixiaoO2OActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    JixiaoO2OActivity substitute = (JixiaoO2OActivity)target;
    substitute.month = substitute.getIntent().getStringExtra("month");
    substitute.title = substitute.getIntent().getStringExtra("title");
  }
}
