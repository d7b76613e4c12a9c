/*
 * Adds four route groups to the caller's map, each keyed by group name and mapped to the class
 * holding that group's routes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$orangeutils implements IRouteRoot {

  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // Map.put replaces any existing entry, so a later put with one of these keys replaces the
    // class stored here.
    routes.put("base", ARouter$$Group$$base.class);
    routes.put("schame", ARouter$$Group$$schame.class);
    routes.put("utils", ARouter$$Group$$utils.class);
    routes.put("web", ARouter$$Group$$web.class);
  }
}
