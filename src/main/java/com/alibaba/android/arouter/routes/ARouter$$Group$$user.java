package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dortator.libraryuser.activity.BindPhoneActivity;
import com.dortator.libraryuser.activity.LoginActivity;
import com.dortator.libraryuser.activity.NewFeaturesActivity;
import com.dortator.libraryuser.activity.RegidtrationActivity;
import com.dortator.libraryuser.activity.SecurityProtectActivity;
import com.dortator.libraryuser.activity.StartActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Written by hand in the style of the kept tables, from the @Route and @Autowired annotations of
 * the libraryuser screens in the build; each part adds its screens' routes as they come in. */
public class ARouter$$Group$$user implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/user/bind_phone", RouteMeta.build(RouteType.ACTIVITY, BindPhoneActivity.class, "/user/bind_phone", "user", null, -1, -2147483648));
    atlas.put("/user/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/user/login", "user", null, -1, -2147483648));
    atlas.put("/user/newfeat", RouteMeta.build(RouteType.ACTIVITY, NewFeaturesActivity.class, "/user/newfeat", "user", null, -1, -2147483648));
    atlas.put("/user/privacy", RouteMeta.build(RouteType.ACTIVITY, SecurityProtectActivity.class, "/user/privacy", "user", new HashMap<String, Integer>() {{put("password_re", 8); put("state_mode", 3); put("to_uri", 8); }}, -1, -2147483648));
    atlas.put("/user/register", RouteMeta.build(RouteType.ACTIVITY, RegidtrationActivity.class, "/user/register", "user", new HashMap<String, Integer>() {{put("start_model", 8); }}, -1, -2147483648));
    atlas.put("/user/start", RouteMeta.build(RouteType.ACTIVITY, StartActivity.class, "/user/start", "user", null, -1, -2147483648));
  }
}
