package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * The discover module's route root (written by hand in the style of the generated roots): group "discover".
 */
public class ARouter$$Root$$lib_discover implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("discover", ARouter$$Group$$discover.class);
  }
}
