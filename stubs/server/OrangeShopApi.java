package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The older generation's shop and member tools (http://old.app-host.example/app.php?cl=app&act=..):
 * the cart, checkout and orders (the shop's own cart and orders, {@link ShopApi}, with the older
 * pay types of the seed's "orange" key).
 */
public final class OrangeShopApi {

    static void register(BackendServer server) {
        OrangeApi.act("app/cart_list", c -> withUrls(ShopApi.cartList(c), "lists"));
        OrangeApi.act("app/cart_like", c -> {
            JSONObject json = ShopApi.youLike(c);
            json.put("lists", json.remove("pro_lists"));
            return withUrls(json, "lists");
        });
        OrangeApi.act("app/add_to_cart", ShopApi::addCart);
        OrangeApi.act("app/del_cart", ShopApi::delInCart);
        OrangeApi.act("app/operate_cart", ShopApi::operateInCart);
        OrangeApi.act("app/order_config", c -> {
            JSONObject json = ShopApi.orderConfirm(c);
            json.put("pay_type", payTypes(c));
            return json;
        });
        OrangeApi.act("app/deliver_config", ShopApi::deliverList);
        OrangeApi.act("app/order_commit", c -> {
            JSONObject json = ShopApi.orderPost(c, payTypes(c));
            json.put("oid", json.get("code"));
            json.put("couponDiscount", c.param("card_discount"));
            return json;
        });
    }

    /** The older screens' pay types: 01 and 02 are paid at once, the others on delivery. */
    private static JSONArray payTypes(Call c) {
        return c.state.seed.getJSONObject("orange_shop").getJSONArray("pay_type");
    }

    /** Each row of the list gets the link of its product page. */
    private static JSONObject withUrls(JSONObject json, String key) {
        for (Object row : json.getJSONArray(key)) {
            ((JSONObject) row).put("url", "http://shop.example/product/" + ((JSONObject) row).getString("pid") + ".html");
        }
        return json;
    }

    /** The cart lines of an account. */
    public static List<JSONObject> cart(State state, String uid) {
        return ShopApi.data(state).carts.computeIfAbsent(uid, k -> new ArrayList<>());
    }

    /** The orders placed, the newer shop's and the older's. */
    public static List<JSONObject> orders(State state) {
        return ShopApi.data(state).orders;
    }
}
