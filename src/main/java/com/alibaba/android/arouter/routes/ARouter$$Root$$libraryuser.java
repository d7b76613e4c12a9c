package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Written by hand in the style of the kept roots: libraryuser's route groups in the build. */
public class ARouter$$Root$$libraryuser implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("user", ARouter$$Group$$user.class);
    routes.put("chart", ARouter$$Group$$chart.class);
    routes.put("login", ARouter$$Group$$login.class);
  }
}
