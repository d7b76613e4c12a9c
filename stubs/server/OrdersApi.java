package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The member's orders: the petal shop (seed "petal_shop": products bought with petals, some with a
 * cash part, delivered to one of the member's receiving addresses) and its order records; the shop
 * orders (ShopApi's, with the seeded ones the shop has shipped) as the "mine" tab lists them, with
 * cancelling, confirming receipt, deleting and the shipment's tracking.
 */
final class OrdersApi {
    private static final int PAGE = 10;

    static final class Data {
        final List<JSONObject> petalOrders = new ArrayList<>();
    }

    static Data data(Call c) {
        return c.state.part(Data.class, Data::new);
    }

    static void register(BackendServer server) {
        server.route("mall/orange_coins_mall", c -> {
            State.Account me = c.user();
            List<JSONObject> rows = new ArrayList<>();
            for (Object o : c.state.seed.getJSONObject("petal_shop").getJSONArray("products")) {
                rows.add(BbsApi.pick((JSONObject) o, "img", "name", "price", "orange_coin", "pid"));
            }
            JSONObject json = ImApi.paged(c, rows, "list", 4);
            json.put("orange_coin", String.valueOf(WalletApi.bought(me)));
            json.put("orange_zcoin", String.valueOf(WalletApi.given(me)));
            return json;
        });
        server.route("mall/orange_coins_mall_detail", c -> {
            State.Account me = c.user();
            JSONObject p = petalProduct(c, c.param("pid"));
            JSONObject json = Json.ok();
            json.putAll(BbsApi.pick(p, "final_page", "img", "synopsis", "num", "orange_coin"));
            json.put("cname", p.get("name"));
            json.put("status", affordable(me, p) ? "1" : "0");
            return json;
        });
        server.route("mall/add_orders_list", c -> {
            JSONObject p = petalProduct(c, c.param("pid"));
            JSONObject json = Json.ok();
            json.putAll(BbsApi.pick(p, "pay_money", "orange_coin", "is_free"));
            json.put("product_img", p.get("img"));
            json.put("product_name", p.get("name"));
            json.put("shop_product_num", "1");
            JSONObject address = null;
            for (JSONObject a : UserApi.addresses(c)) {
                address = address == null || "1".equals(a.getString("is_default")) ? a : address;
            }
            json.put("rid", address == null ? "" : address.get("rid"));
            for (String key : new String[]{"name", "province", "city", "county", "addr", "mob"}) {
                json.put(key, address == null ? "" : address.get(key));
            }
            return json;
        });
        server.route("mall/orange_coins_add_orders", OrdersApi::petalOrder);
        server.route("mall/orange_coins_orders_list", c -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject o : mine(c, data(c).petalOrders)) {
                rows.add(0, BbsApi.pick(o, "img", "name", "date", "is_pay", "code", "pay_money"));
            }
            return ImApi.paged(c, rows, "list", PAGE);
        });
        server.route("mall/orange_coins_orders_detail", c -> {
            JSONObject o = petalOrder(c, c.param("code"));
            if (o == null) {
                throw new Call.ApiError(2, "订单不存在");
            }
            JSONObject json = Json.ok();
            json.putAll(BbsApi.pick(o, "orange_coin", "pay_money", "img", "name", "num", "date"));
            json.put("status", "1".equals(o.getString("is_pay")) ? "已支付" : "未支付");
            return json;
        });

        server.route("member/get_order_list", c -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject o : mine(c, ShopApi.data(c.state).orders)) {
                if (!o.getBooleanValue("cancelled") && !o.getBooleanValue("deleted")) {
                    rows.add(0, shown(o));
                }
            }
            JSONObject json = ImApi.paged(c, rows, "lists", PAGE);
            json.put("msg", "");
            return json;
        });
        server.route("member/member_cancel_order", c -> change(c, 1, 2, "cancelled", true, "订单已取消"));
        server.route("member/member_receive_order", c -> change(c, 2, 4, "status", 5, "已确认收货"));
        server.route("member/member_del_order", c -> change(c, 5, 5, "deleted", true, "订单已删除"));
        server.route("member/get_member_orders_postinfo", c -> {
            JSONObject o = order(c, c.param("id_code"));
            JSONObject post = o == null ? null : o.getJSONObject("post");
            if (post == null) {
                throw new Call.ApiError(2, "暂无物流信息");
            }
            JSONObject json = Json.ok();
            json.putAll(post);
            return json;
        });
    }

    private static List<JSONObject> mine(Call c, List<JSONObject> orders) {
        String uid = c.user().uid;
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : orders) {
            if (uid.equals(o.getString("uid"))) {
                list.add(o);
            }
        }
        return list;
    }

    /** A product of the shop (ShopApi's catalogue). */
    static JSONObject shopProduct(Call c, String pid) {
        for (Object o : ShopApi.data(c.state).shop.getJSONArray("products")) {
            if (((JSONObject) o).getString("pid").equals(pid)) {
                return (JSONObject) o;
            }
        }
        throw new Call.ApiError(2, "商品不存在");
    }

    private static JSONObject petalProduct(Call c, String pid) {
        for (Object o : c.state.seed.getJSONObject("petal_shop").getJSONArray("products")) {
            if (((JSONObject) o).getString("pid").equals(pid)) {
                return (JSONObject) o;
            }
        }
        throw new Call.ApiError(2, "商品不存在");
    }

    private static boolean affordable(State.Account me, JSONObject p) {
        return p.getIntValue("num") > 0 && WalletApi.total(me) >= p.getIntValue("orange_coin");
    }

    /**
     * A petal-shop order for the address rid. Without a cash part it is paid with petals at once
     * (pay 0); with one it waits for that payment (pay 1), and the petals go when it is paid.
     */
    private static JSONObject petalOrder(Call c) {
        State.Account me = c.user();
        JSONObject p = petalProduct(c, c.param("pid"));
        JSONObject address = null;
        for (JSONObject a : UserApi.addresses(c)) {
            address = a.getString("rid").equals(c.param("rid")) ? a : address;
        }
        if (address == null) {
            throw new Call.ApiError(2, "请添加收货地址");
        }
        if (p.getIntValue("num") < 1) {
            throw new Call.ApiError(2, "库存不足");
        }
        if (!affordable(me, p)) {
            throw new Call.ApiError(2, "桔瓣不足");
        }
        boolean cash = new BigDecimal(p.getString("pay_money")).signum() > 0;
        JSONObject order = BbsApi.pick(p, "pid", "img", "name", "orange_coin", "pay_money");
        order.put("code", "J" + c.state.nextId());
        order.put("uid", me.uid);
        order.put("num", "1");
        order.put("address", address.clone());
        order.put("remark", c.param("remark"));
        order.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        order.put("is_pay", cash ? "0" : "1");
        if (!cash) {
            WalletApi.spend(me, p.getIntValue("orange_coin"));
            p.put("num", p.getIntValue("num") - 1);
        }
        data(c).petalOrders.add(order);
        JSONObject json = Json.ok();
        json.put("pay", cash ? "1" : "0");
        json.put("code", order.get("code"));
        return json;
    }

    /** The member's petal-shop order code, or null. */
    static JSONObject petalOrder(Call c, String code) {
        for (JSONObject o : mine(c, data(c).petalOrders)) {
            if (o.getString("code").equals(code)) {
                return o;
            }
        }
        return null;
    }

    /** The member's shop order (ShopApi's, by code) or chat order (ImApi's, by id_code), or null. */
    static JSONObject order(Call c, String code) {
        for (JSONObject o : mine(c, ShopApi.data(c.state).orders)) {
            if (o.getString("code").equals(code)) {
                return o;
            }
        }
        for (JSONObject o : mine(c, ImApi.data(c).orders)) {
            if (o.getString("id_code").equals(code)) {
                return o;
            }
        }
        return null;
    }

    /** A shop order as the order list shows it: new orders wait (status 1) and are unpaid. */
    private static JSONObject shown(JSONObject o) {
        JSONObject json = new JSONObject(true);
        json.put("status", o.containsKey("status") ? o.getString("status") : "1");
        JSONArray products = new JSONArray();
        for (Object l : o.getJSONArray("lines")) {
            JSONObject line = (JSONObject) l;
            JSONObject p = BbsApi.pick(line, "img", "pid");
            p.put("pname", line.get("name"));
            p.put("pprice", line.get("price"));
            p.put("pnum", line.get("num"));
            products.add(p);
        }
        json.put("list", products);
        json.putAll(BbsApi.pick(o, "total", "free_money", "use_money", "cash"));
        json.put("post_code", o.containsKey("post") ? o.getJSONObject("post").get("code") : "");
        json.put("id_code", o.get("code"));
        json.put("is_pay", "1".equals(o.getString("is_pay")) ? "1" : "0");
        json.put("is_comment", "0");
        return json;
    }

    /** Sets key to value on the member's order id_code when its status is from..to. */
    private static JSONObject change(Call c, int from, int to, String key, Object value, String msg) {
        JSONObject o = order(c, c.param("id_code"));
        if (o == null || !o.containsKey("lines")) {
            throw new Call.ApiError(2, "订单不存在");
        }
        int status = o.containsKey("status") ? o.getIntValue("status") : 1;
        if (status < from || status > to || ("cancelled".equals(key) && "1".equals(o.getString("is_pay")))) {
            throw new Call.ApiError(2, "订单状态已改变，请刷新");
        }
        o.put(key, value);
        JSONObject json = Json.ok();
        json.put("msg", msg);
        return json;
    }
}
