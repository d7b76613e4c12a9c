package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * The forum module's route root (written by hand in the style of the generated roots): group "bbs".
 */
public class ARouter$$Root$$librarybbs implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("bbs", ARouter$$Group$$bbs.class);
  }
}
