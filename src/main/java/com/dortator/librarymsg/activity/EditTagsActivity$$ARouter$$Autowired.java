/*
 * When ARouter injects an EditTagsActivity, copies its "tid" and "name" intent string extras into
 * the matching fields. Injection has to run before onCreate reads those fields.
 */
package com.dortator.librarymsg.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class EditTagsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EditTagsActivity substitute = (EditTagsActivity)target;
    // getStringExtra gives null for a missing extra, so tid or name stays null.
    substitute.tid = substitute.getIntent().getStringExtra("tid");
    substitute.name = substitute.getIntent().getStringExtra("name");
  }
}
