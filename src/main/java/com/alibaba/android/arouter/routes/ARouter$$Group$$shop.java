/*
 * Fills the route table of the "shop" group. Each put keys a path to a RouteMeta that names the
 * activity to start and repeats the path and group. The detail screen's entry also lists its typed
 * extras. ARouter loads this table the first time a /shop path is requested.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dortator.libraryshop.activity.CartActivity;
import com.dortator.libraryshop.activity.ProductDetailActivity;
import com.dortator.libraryshop.activity.ShopSeckillActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * The shop group, written by hand from the @Route annotations of libraryshop in the form ARouter
 * generates. */
public class ARouter$$Group$$shop implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/shop/cart", RouteMeta.build(RouteType.ACTIVITY, CartActivity.class, "/shop/cart", "shop", null, -1, -2147483648));
    // Code 8 is ARouter's String kind, so act_id, pid and type are all String extras. From a URI
    // such as /shop/detail?pid=12, the 12 is put in as the String "12".
    atlas.put("/shop/detail", RouteMeta.build(RouteType.ACTIVITY, ProductDetailActivity.class, "/shop/detail", "shop", new HashMap<String, Integer>() {{put("act_id", 8); put("pid", 8); put("type", 8); }}, -1, -2147483648));
    atlas.put("/shop/shop_seckill", RouteMeta.build(RouteType.ACTIVITY, ShopSeckillActivity.class, "/shop/shop_seckill", "shop", null, -1, -2147483648));
  }
}
