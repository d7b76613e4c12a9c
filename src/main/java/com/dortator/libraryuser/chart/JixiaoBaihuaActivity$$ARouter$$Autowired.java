/*
 * Fills a JixiaoBaihuaActivity's month and title fields from the string extras "month" and "title"
 * of its launching intent for ARouter's autowiring; a missing extra leaves that field null.
 */
package com.dortator.libraryuser.chart;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class JixiaoBaihuaActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    JixiaoBaihuaActivity substitute = (JixiaoBaihuaActivity)target;
    substitute.month = substitute.getIntent().getStringExtra("month");
    substitute.title = substitute.getIntent().getStringExtra("title");
  }
}
