package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** What the shop tests read from the backend stand-in: a cart, the orders, the shop's seed data. */
public final class ShopApiAccess {

    /** The cart of owner: an account's uid, or "device:" + the device id (empty here). */
    public static List<JSONObject> cart(State state, String owner) {
        List<JSONObject> cart = ShopApi.data(state).carts.get(owner);
        return cart == null ? new ArrayList<>() : cart;
    }

    public static List<JSONObject> orders(State state) {
        return ShopApi.data(state).orders;
    }

    public static JSONArray seed(State state, String key) {
        return ShopApi.data(state).shop.getJSONArray(key);
    }
}
