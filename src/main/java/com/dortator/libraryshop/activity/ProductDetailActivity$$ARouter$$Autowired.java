/*
 * Copies the "pid", "act_id" and "type" string extras from a ProductDetailActivity's launching
 * intent into its fields of the same names. An absent extra leaves its field null, and passing any
 * other kind of object fails the cast.
 */
package com.dortator.libraryshop.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ProductDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ProductDetailActivity substitute = (ProductDetailActivity)target;
    substitute.pid = substitute.getIntent().getStringExtra("pid");
    substitute.act_id = substitute.getIntent().getStringExtra("act_id");
    substitute.type = substitute.getIntent().getStringExtra("type");
  }
}
