package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * The endpoints of the chat: the products a seller recommends (seeded under "im_products"; listed
 * ten a page, by category or by a search word) and the quick order a customer places from a product
 * or product video card, unpaid until the pay screen pays it; and a new team's picture.
 */
final class ImApi {
    private static final int PAGE = 10;

    /** The quick orders placed, oldest first. */
    static final class Data {
        final List<JSONObject> orders = new ArrayList<>();
    }

    static void register(BackendServer server) {
        server.route("mall/im_product_list", c -> {
            String cid = c.param("cid");
            return page(c, p -> cid == null || cid.isEmpty() || cid.equals(p.getString("cid")));
        });
        server.route("mall/im_product_search_list", c -> {
            String key = c.param("search_key");
            return page(c, p -> key != null && p.getString("pname").contains(key));
        });
        server.route("mall/quick_orders_list", ImApi::quickOrder);
        server.route("im/make_group_thumb", c -> {
            c.user();
            JSONObject json = Json.ok();
            json.put("url", "http://images.example/group/" + Json.md5(c.param("group_id") + c.param("thumb")) + ".png");
            return json;
        });
    }

    private static JSONObject page(Call c, Predicate<JSONObject> wanted) {
        c.user();
        int page = Math.max(1, Integer.parseInt(c.param("page") == null ? "1" : c.param("page")));
        JSONArray found = new JSONArray();
        for (Object o : c.state.seed.getJSONArray("im_products")) {
            if (wanted.test((JSONObject) o)) {
                found.add(o);
            }
        }
        JSONObject json = Json.ok();
        json.put("pro_list", new JSONArray(found.subList(Math.min(found.size(), (page - 1) * PAGE), Math.min(found.size(), page * PAGE))));
        json.put("page_num", (found.size() + PAGE - 1) / PAGE);
        return json;
    }

    /** pid, pay_type (1 member price, 2 price) and num are "|"-joined, one place per product. */
    private static JSONObject quickOrder(Call c) {
        State.Account buyer = c.user();
        String[] pids = c.param("pid").split("\\|");
        String[] payTypes = c.param("pay_type").split("\\|");
        String[] nums = c.param("num").split("\\|");
        if (payTypes.length != pids.length || nums.length != pids.length) {
            throw new Call.ApiError(2, "订单信息有误");
        }
        BigDecimal cash = BigDecimal.ZERO;
        JSONArray items = new JSONArray();
        for (int i = 0; i < pids.length; i++) {
            JSONObject product = product(c, pids[i]);
            String price = product.getString("1".equals(payTypes[i]) ? "m_price" : "price");
            int num = Integer.parseInt(nums[i]);
            if (num < 1) {
                throw new Call.ApiError(2, "订单信息有误");
            }
            cash = cash.add(new BigDecimal(price).multiply(BigDecimal.valueOf(num)));
            JSONObject item = new JSONObject(true);
            item.put("pid", pids[i]);
            item.put("price", price);
            item.put("num", num);
            items.add(item);
        }
        JSONObject order = new JSONObject(true);
        order.put("id_code", "IM" + c.state.nextId());
        order.put("uid", buyer.uid);
        order.put("duid", c.param("duid"));
        order.put("dimuid", c.param("dimuid"));
        order.put("product_list", items);
        order.put("cash", cash.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        order.put("pay", "0");
        c.state.part(Data.class, Data::new).orders.add(order);
        JSONObject json = Json.ok();
        json.put("id_code", order.getString("id_code"));
        json.put("cash", order.getString("cash"));
        return json;
    }

    private static JSONObject product(Call c, String pid) {
        for (Object o : c.state.seed.getJSONArray("im_products")) {
            if (((JSONObject) o).getString("pid").equals(pid)) {
                return (JSONObject) o;
            }
        }
        throw new Call.ApiError(2, "商品不存在");
    }
}
