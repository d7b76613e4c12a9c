/*
 * When ARouter injects a DiscoverMoreActivity, copies the launching intent's "pid" string extra
 * and "userModel" serializable extra into the activity's fields; a field is left null when its
 * extra is absent.
 */
package com.dortator.lib_discover.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dortator.lib_discover.model.UserModel;

public class DiscoverMoreActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DiscoverMoreActivity substitute = (DiscoverMoreActivity)target;
    substitute.pid = substitute.getIntent().getStringExtra("pid");
    // The cast throws ClassCastException if the extra holds a Serializable that is not a
    // UserModel.
    substitute.userModel = (UserModel) substitute.getIntent().getSerializableExtra("userModel");
  }
}
