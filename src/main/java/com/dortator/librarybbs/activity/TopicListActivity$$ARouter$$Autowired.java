/*
 * Fills TopicListActivity's topic_id from the launching intent's "topic_id" string extra when
 * ARouter injects into it; getStringExtra leaves it null if the extra is absent.
 */
package com.dortator.librarybbs.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TopicListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TopicListActivity substitute = (TopicListActivity) target;
    substitute.topic_id = substitute.getIntent().getStringExtra("topic_id");
  }
}
