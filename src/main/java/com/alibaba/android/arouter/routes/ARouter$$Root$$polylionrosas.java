/*
 * Adds one route group, keyed "polylionrosas", to the router's group map, pointing to the group
 * class that holds its route entries.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$polylionrosas implements IRouteRoot {

  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("polylionrosas", ARouter$$Group$$polylionrosas.class);
  }
}
