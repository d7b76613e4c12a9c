/*
 * Copies a ViewPagerActivity's routed parameters out of its launching Intent by key: it fetches
 * the SerializationService through ARouter, then reads two int extras and two Serializable extras
 * into the activity's fields.
 */
package com.dortator.lib_discover.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dortator.lib_discover.model.UserModel;

import java.util.ArrayList;

public class ViewPagerActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ViewPagerActivity substitute = (ViewPagerActivity)target;
    // A missing extra keeps the field's current value, so position stays -1 unless the caller
    // passed one.
    substitute.position = substitute.getIntent().getIntExtra("position", substitute.position);
    substitute.tempFlag = substitute.getIntent().getIntExtra("tempFlag", substitute.tempFlag);
    substitute.videoListModels = (ArrayList<com.orange.orangeutils.model.VideoDetailModel>)substitute.getIntent().getSerializableExtra("videoListModels");
    // getSerializableExtra yields null for absent keys, so both objects may be null.
    substitute.userModel = (UserModel)substitute.getIntent().getSerializableExtra("userModel");
  }
}
