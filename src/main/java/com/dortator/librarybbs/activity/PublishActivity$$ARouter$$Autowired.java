/*
 * Copies the "topic_id" and "topic_name" string extras of the launching intent into the same-named
 * fields of the PublishActivity given to inject. An absent extra yields null.
 */
package com.dortator.librarybbs.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PublishActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PublishActivity substitute = (PublishActivity)target;
    substitute.topic_id = substitute.getIntent().getStringExtra("topic_id");
    substitute.topic_name = substitute.getIntent().getStringExtra("topic_name");
  }
}
