/*
 * Sets a JixiaoDanpinActivity's month field from the "month" string extra of its launching intent
 * for ARouter's autowiring; when the extra is missing, month stays null and is passed on as null
 * to the page request.
 */
package com.dortator.libraryuser.chart;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class JixiaoDanpinActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    JixiaoDanpinActivity substitute = (JixiaoDanpinActivity)target;
    substitute.month = substitute.getIntent().getStringExtra("month");
  }
}
