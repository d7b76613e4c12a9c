package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The shop (libraryshop): products, categories, the home index, flash sales and the order settings
 * come from the seed ("shop"); carts and orders are kept here. A cart belongs to the logged-in
 * account, or to the device (param "i") before login; the order steps need a login.
 */
final class ShopApi {
    static final int PAGE = 4;

    /** The shop's data in one State: the seeded catalogue, carts by owner and placed orders. */
    static final class ShopData {
        final JSONObject shop;
        final Map<String, List<JSONObject>> carts = new HashMap<>();
        final List<JSONObject> orders = new ArrayList<>();

        ShopData(State state) {
            shop = state.seed.getJSONObject("shop");
            // Orders the shop has taken and shipped before (the member's order history).
            orders.addAll(shop.getJSONArray("orders").toJavaList(JSONObject.class));
        }
    }

    static ShopData data(State state) {
        return state.part(ShopData.class, () -> new ShopData(state));
    }

    static void register(BackendServer server) {
        server.route("mall/mall_index", ShopApi::index);
        server.route("mall/product_like", c -> page(c, "lists", onSale(c), "pid", "act_id", "img", "name", "introduce", "price", "sold_num", "tags", "shop_rate"));
        server.route("mall/category", ShopApi::category);
        server.route("mall/category_item", c -> {
            JSONObject sub = category(c, c.param("cid"));
            JSONObject json = productPage(c, products(c, "cid", sub.getString("cid")));
            json.put("name", sub.get("name"));
            return json;
        });
        server.route("mall/hot", c -> {
            List<JSONObject> hot = onSale(c);
            hot.sort(Comparator.comparingInt((JSONObject p) -> p.getIntValue("sold_num")).reversed());
            return productPage(c, hot);
        });
        server.route("mall/product_detail", ShopApi::detail);
        server.route("mall/product_introduce", ShopApi::introduce);
        server.route("mall/seckill", ShopApi::seckill);
        server.route("cart/cart_list", ShopApi::cartList);
        server.route("cart/cart_youlike", ShopApi::youLike);
        server.route("cart/add_cart", ShopApi::addCart);
        server.route("cart/cart_num", c -> {
            JSONObject json = Json.ok();
            json.put("num", cart(c).stream().mapToInt(l -> l.getIntValue("num")).sum());
            return json;
        });
        server.route("cart/del_in_cart", ShopApi::delInCart);
        server.route("cart/operate_in_cart", ShopApi::operateInCart);
        server.route("cart/order_confirm", ShopApi::orderConfirm);
        server.route("cart/deliver_list", ShopApi::deliverList);
        server.route("cart/order_post", c -> orderPost(c, shop(c).getJSONObject("order").getJSONArray("pay_type")));
        server.route("cart/member_pay_success", ShopApi::orderSummary);
    }

    private static JSONObject shop(Call c) {
        return data(c.state).shop;
    }

    static JSONObject product(Call c, String pid) {
        for (Object p : shop(c).getJSONArray("products")) {
            if (((JSONObject) p).getString("pid").equals(pid)) {
                return (JSONObject) p;
            }
        }
        throw new Call.ApiError(3, "商品不存在");
    }

    /** The category cid: a top one (C, A, …) or one of their items (C1, …). */
    private static JSONObject category(Call c, String cid) {
        for (Object o : shop(c).getJSONArray("categories")) {
            JSONObject category = (JSONObject) o;
            if (category.getString("cid").equals(cid)) {
                return category;
            }
            for (Object item : category.getJSONArray("items")) {
                if (((JSONObject) item).getString("cid").equals(cid)) {
                    return (JSONObject) item;
                }
            }
        }
        throw new Call.ApiError(2, "分类不存在");
    }

    private static List<JSONObject> onSale(Call c) {
        return products(c, "status", "1");
    }

    private static List<JSONObject> products(Call c, String key, String value) {
        List<JSONObject> list = new ArrayList<>();
        for (Object p : shop(c).getJSONArray("products")) {
            if (value.equals(((JSONObject) p).getString(key)) && "1".equals(((JSONObject) p).getString("status"))) {
                list.add((JSONObject) p);
            }
        }
        return list;
    }

    /** The product p as a list entry with the given fields (act_id "0": no activity). */
    private static JSONObject item(JSONObject p, String... keys) {
        JSONObject item = new JSONObject(true);
        for (String key : keys) {
            item.put(key, "act_id".equals(key) || "type".equals(key) ? "0" : p.get(key));
        }
        return item;
    }

    private static JSONArray items(List<JSONObject> products, String... keys) {
        JSONArray array = new JSONArray();
        for (JSONObject p : products) {
            array.add(item(p, keys));
        }
        return array;
    }

    /** Page "page" (from 1) of the products under key, with page_num. */
    private static JSONObject page(Call c, String key, List<JSONObject> products, String... fields) {
        int page = Math.max(1, Integer.parseInt("0" + c.param("page").replaceAll("\\D", "")));
        JSONObject json = Json.ok();
        json.put("page_num", (products.size() + PAGE - 1) / PAGE);
        int from = Math.min(products.size(), (page - 1) * PAGE);
        json.put(key, items(products.subList(from, Math.min(products.size(), from + PAGE)), fields));
        return json;
    }

    private static JSONObject productPage(Call c, List<JSONObject> products) {
        return page(c, "product_list", products, "pid", "act_id", "img", "name", "introduce", "price", "sold_num", "tags", "shop_rate", "hot_rate");
    }

    private static JSONObject index(Call c) {
        JSONObject index = shop(c).getJSONObject("index");
        JSONObject json = Json.ok();
        json.put("head", index.get("head"));
        json.put("seckill_title", index.get("seckill_title"));
        json.put("surplu_stime", shop(c).getJSONObject("seckill").get("surplu_stime"));
        JSONArray list = new JSONArray();
        for (Object o : index.getJSONArray("list")) {
            JSONObject section = (JSONObject) o;
            JSONObject entry = item(section, "title", "img", "url");
            List<JSONObject> products = new ArrayList<>();
            for (Object pid : section.getJSONArray("pids")) {
                products.add(product(c, (String) pid));
            }
            entry.put("product", items(products, "pid", "act_id", "img", "name", "price", "sold_num"));
            list.add(entry);
        }
        json.put("list", list);
        return json;
    }

    private static JSONObject category(Call c) {
        JSONObject category = category(c, c.param("cid"));
        List<JSONObject> products = products(c, "big", category.getString("cid"));
        JSONObject json = page(c, "product_list", products, "pid", "act_id", "img", "name", "introduce", "price", "sold_num", "tags", "shop_rate");
        json.put("item_list", category.get("items"));
        json.put("adv_list", category.get("adv"));
        json.put("index_list", items(products.subList(0, Math.min(3, products.size())), "pid", "act_id", "img", "name", "price", "sold_num"));
        return json;
    }

    /** The flash-sale entry of actId: running (product_list) or upcoming (trailer_list), or null. */
    private static JSONObject act(Call c, String actId) {
        JSONObject seckill = shop(c).getJSONObject("seckill");
        for (String list : new String[]{"product_list", "trailer_list"}) {
            for (Object o : seckill.getJSONArray(list)) {
                if (((JSONObject) o).getString("act_id").equals(actId)) {
                    JSONObject act = (JSONObject) ((JSONObject) o).clone();
                    act.put("running", list.equals("product_list"));
                    return act;
                }
            }
        }
        return null;
    }

    private static String actId(String actId) {
        return actId == null || actId.isEmpty() ? "0" : actId;
    }

    private static JSONObject seckill(Call c) {
        JSONObject seckill = shop(c).getJSONObject("seckill");
        JSONObject json = Json.ok();
        json.put("title_list", seckill.get("title_list"));
        json.put("surplu_stime", seckill.get("surplu_stime"));
        for (String list : new String[]{"product_list", "trailer_list"}) {
            JSONArray entries = new JSONArray();
            for (Object o : seckill.getJSONArray(list)) {
                JSONObject act = (JSONObject) o;
                JSONObject p = product(c, act.getString("pid"));
                JSONObject entry = item(p, "img", "name", "pid");
                entry.putAll(act);
                entry.put("is_tb", "0");
                entry.put("des", p.get("introduce"));
                entry.put("market_price", p.get("price"));
                entry.put("url", "");
                entry.put("type", act.get("act_id"));
                entry.put("id", act.get("act_id"));
                entries.add(entry);
            }
            json.put(list, entries);
        }
        return json;
    }

    private static JSONObject detail(Call c) {
        JSONObject p = product(c, c.param("pid"));
        JSONObject json = Json.ok();
        json.putAll(item(p, "status", "name", "img", "main_video", "brand_name", "brand_img", "present_list", "introduce", "price", "sold_num", "market_price"));
        json.put("pic_new", p.get("pics"));
        json.put("share_list", item(p, "name", "img"));
        json.put("is_collect", "0");
        JSONObject act = act(c, actId(c.param("act_id")));
        json.put("act_id", act == null ? "0" : act.get("act_id"));
        if (act != null) {
            json.put("act_type", "k");
            json.put("act_name", "限时秒杀");
            json.put("act_des", act.get("tag"));
            json.put("price", act.get("price"));
            json.put("market_price", p.get("price"));
            JSONObject seckill = new JSONObject(true);
            seckill.put("status", act.getBooleanValue("running") ? "1" : "2");
            seckill.put("shop_num", act.getIntValue("shop_rate") * 2);
            seckill.put("shop_rate", act.get("shop_rate"));
            seckill.put("etime", shop(c).getJSONObject("seckill").get("surplu_stime"));
            json.put("seckill_list", seckill);
        }
        JSONArray comments = p.getJSONArray("comments");
        json.put("comment_list", comments == null ? new JSONArray() : comments);
        json.put("comment_num", comments == null ? 0 : comments.size());
        json.put("comment_level", p.get("comment_level"));
        List<JSONObject> hot = onSale(c);
        hot.sort(Comparator.comparingInt((JSONObject o) -> o.getIntValue("sold_num")).reversed());
        String[] fields = {"img", "name", "price", "sold_num", "pid", "act_id"};
        json.put("hot_list", items(hot, fields));
        json.put("same_list", items(products(c, "big", p.getString("big")), fields));
        json.put("cai_list", items(onSale(c), fields));
        return json;
    }

    private static JSONObject introduce(Call c) {
        JSONObject p = product(c, c.param("pid"));
        JSONObject json = Json.ok();
        json.putAll(item(p, "detail_video", "cover_img"));
        json.put("final_page", p.containsKey("final_page") ? p.get("final_page") : new JSONArray());
        json.put("effect", p.containsKey("effect") ? p.get("effect") : new JSONArray());
        List<JSONObject> like = onSale(c);
        like.remove(p);
        json.put("like_list", items(like.subList(0, Math.min(5, like.size())), "pid", "act_id", "img", "name", "introduce", "price", "sold_num", "tags", "shop_rate"));
        return json;
    }

    /** The cart of the logged-in account, or of this device before login. */
    static List<JSONObject> cart(Call c) {
        State.Account account = c.userOrNull();
        String owner = account != null ? account.uid : "device:" + c.param("i");
        return data(c.state).carts.computeIfAbsent(owner, k -> new ArrayList<>());
    }

    private static JSONObject line(List<JSONObject> cart, String id) {
        for (JSONObject line : cart) {
            if (line.getString("id").equals(id)) {
                return line;
            }
        }
        throw new Call.ApiError(2, "商品已不在购物车中");
    }

    /** A cart line as the cart and the order screens show it. */
    private static JSONObject showLine(Call c, JSONObject line) {
        JSONObject p = product(c, line.getString("pid"));
        JSONObject act = act(c, line.getString("act_id"));
        JSONObject json = item(p, "name", "img", "is_deliver", "max_num");
        json.putAll(line);
        json.put("price", act != null ? act.get("price") : p.get("price"));
        json.put("status", !"1".equals(p.getString("status")) ? "0" : act != null && !act.getBooleanValue("running") ? "2" : "1");
        json.put("type_des", act != null ? "限时秒杀 " + act.getString("tag") : "");
        json.put("out_time", "");
        json.put("present_lists", p.containsKey("presents") ? p.get("presents") : new JSONArray());
        return json;
    }

    static JSONObject cartList(Call c) {
        JSONArray lists = new JSONArray();
        for (JSONObject line : cart(c)) {
            lists.add(showLine(c, line));
        }
        JSONObject json = Json.ok();
        json.put("deliver_free", shop(c).getJSONObject("order").getJSONArray("deliver_type").getJSONObject(0).get("min_money"));
        json.put("lists", lists);
        return json;
    }

    static JSONObject youLike(Call c) {
        List<JSONObject> like = onSale(c);
        for (JSONObject line : cart(c)) {
            like.removeIf(p -> p.getString("pid").equals(line.getString("pid")));
        }
        JSONObject json = Json.ok();
        json.put("pro_lists", items(like.subList(0, Math.min(4, like.size())), "pid", "act_id", "type", "name", "price", "img", "max_num"));
        return json;
    }

    /** res 1: a new line; res 2: the product was in the cart and its number went up. */
    static JSONObject addCart(Call c) {
        JSONObject p = product(c, c.param("pid"));
        String actId = actId(c.param("type"));
        JSONObject act = act(c, actId);
        if (!"1".equals(p.getString("status"))) {
            throw new Call.ApiError(3, "该商品已下架");
        }
        if (!"0".equals(actId) && (act == null || !act.getBooleanValue("running"))) {
            throw new Call.ApiError(3, "活动暂未开始");
        }
        int num = Math.max(1, Integer.parseInt("0" + c.param("num").replaceAll("\\D", "")));
        List<JSONObject> cart = cart(c);
        JSONObject json = Json.ok();
        for (JSONObject line : cart) {
            if (line.getString("pid").equals(p.getString("pid")) && line.getString("act_id").equals(actId)) {
                if (line.getIntValue("num") + num > p.getIntValue("max_num")) {
                    throw new Call.ApiError(3, "已经达到最大订购数量");
                }
                line.put("num", line.getIntValue("num") + num);
                json.put("res", 2);
                json.put("msg", "该产品已经添加过, 数量加一");
                json.put("message", json.get("msg"));
                json.put("id", line.get("id"));
                return json;
            }
        }
        JSONObject line = new JSONObject(true);
        line.put("id", c.state.nextId());
        line.put("pid", p.getString("pid"));
        line.put("act_id", actId);
        line.put("num", Math.min(num, p.getIntValue("max_num")));
        line.put("select", "1");
        cart.add(0, line);
        json.put("message", "加入购物车成功");
        json.put("id", line.get("id"));
        return json;
    }

    static JSONObject delInCart(Call c) {
        List<JSONObject> cart = cart(c);
        String ids = c.param("pro_id");
        if ("all".equals(ids)) {
            cart.clear();
        } else {
            for (String id : ids.split(";")) {
                cart.remove(line(cart, id));
            }
        }
        JSONObject json = Json.ok();
        json.put("message", "删除成功");
        return json;
    }

    /** pro_id_num: "id|num|select;…", the numbers and checkout choices of the lines. */
    static JSONObject operateInCart(Call c) {
        List<JSONObject> cart = cart(c);
        for (String entry : c.param("pro_id_num").split(";")) {
            String[] f = entry.split("\\|");
            JSONObject line = line(cart, f[0]);
            int max = product(c, line.getString("pid")).getIntValue("max_num");
            line.put("num", Math.max(1, Math.min(max, Integer.parseInt(f[1]))));
            line.put("select", "1".equals(f[2]) ? "1" : "0");
        }
        return Json.ok();
    }

    /** The delivery types that serve the city of the request. */
    static JSONObject deliverList(Call c) {
        JSONArray types = new JSONArray();
        for (Object t : shop(c).getJSONObject("order").getJSONArray("deliver_type")) {
            String city = ((JSONObject) t).getString("city");
            if (city == null || city.equals(c.param("city"))) {
                types.add(t);
            }
        }
        JSONObject json = Json.ok();
        json.put("deliver_type", types);
        return json;
    }

    /**
     * The member's address of this id (its rid) in its address book (UserApi's), or its default
     * when id is null, under the order screens' names (id, tel).
     */
    private static JSONObject address(Call c, String id) {
        for (JSONObject a : UserApi.addresses(c)) {
            if (id == null ? "1".equals(a.getString("is_default")) : a.getString("rid").equals(id)) {
                JSONObject address = item(a, "name", "province", "city", "county", "addr", "zip");
                address.put("id", a.get("rid"));
                address.put("tel", a.get("mob"));
                return address;
            }
        }
        return null;
    }

    private static JSONArray cards(Call c, String uid) {
        JSONArray cards = new JSONArray();
        for (Object o : shop(c).getJSONArray("cards")) {
            JSONObject card = (JSONObject) o;
            if (card.getString("uid").equals(uid) && !card.getBooleanValue("used")) {
                cards.add(card);
            }
        }
        return cards;
    }

    static JSONObject orderConfirm(Call c) {
        State.Account account = c.user();
        List<JSONObject> cart = cart(c);
        for (String id : c.param("pro_id").split(";")) {
            line(cart, id);
        }
        JSONObject order = shop(c).getJSONObject("order");
        JSONObject json = Json.ok();
        JSONObject address = address(c, null);
        json.put("addr_id", address == null ? "" : address.get("id"));
        for (String key : new String[]{"name", "tel", "province", "city", "county", "addr", "zip"}) {
            json.put(key, address == null ? "" : address.get(key));
        }
        json.putAll(item(order, "deliver_money", "min_cash", "pay_type", "member_discount", "useful_money"));
        json.put("money", shop(c).getJSONObject("dots").getIntValue(account.uid));
        json.put("discount_card", cards(c, account.uid));
        return json;
    }

    /**
     * Orders the selected lines of the cart, for the address addr_id, paid by one of payTypes;
     * they leave the cart.
     */
    static JSONObject orderPost(Call c, JSONArray payTypes) {
        State.Account account = c.user();
        JSONObject address = address(c, c.param("addr_id"));
        if (c.param("addr_id").isEmpty() || address == null) {
            throw new Call.ApiError(2, "请添加收货地址");
        }
        List<JSONObject> cart = cart(c);
        JSONArray lines = new JSONArray();
        BigDecimal goods = BigDecimal.ZERO;
        for (JSONObject line : cart) {
            JSONObject shown = showLine(c, line);
            if ("1".equals(line.getString("select")) && "1".equals(shown.getString("status"))) {
                lines.add(shown);
                goods = goods.add(shown.getBigDecimal("price").multiply(new BigDecimal(line.getIntValue("num"))));
            }
        }
        if (lines.isEmpty()) {
            throw new Call.ApiError(2, "请选择要结算的商品");
        }
        boolean payType = false;
        for (Object t : payTypes) {
            payType |= ((JSONObject) t).getString("code").equals(c.param("pay_type"));
        }
        if (!payType) {
            throw new Call.ApiError(2, "请选择支付方式");
        }
        BigDecimal cardDiscount = BigDecimal.ZERO;
        if (!c.param("card").isEmpty()) {
            JSONObject card = null;
            for (Object o : cards(c, account.uid)) {
                card = ((JSONObject) o).getString("id").equals(c.param("card")) ? (JSONObject) o : card;
            }
            if (card == null || goods.compareTo(card.getBigDecimal("money")) < 0) {
                throw new Call.ApiError(2, "优惠券不可用");
            }
            card.put("used", true);
            cardDiscount = "cut".equals(card.getString("type")) ? card.getBigDecimal("amount") : BigDecimal.ZERO;
        }
        JSONObject dots = shop(c).getJSONObject("dots");
        int useDots = (int) number(c, "use_money");
        if (useDots > dots.getIntValue(account.uid)) {
            throw new Call.ApiError(2, "桔豆不足");
        }
        dots.put(account.uid, dots.getIntValue(account.uid) - useDots);
        BigDecimal money = goods.subtract(new BigDecimal(useDots)).subtract(cardDiscount)
                .subtract(BigDecimal.valueOf(number(c, "member_discount"))).subtract(BigDecimal.valueOf(number(c, "pay_discount")))
                .add(BigDecimal.valueOf(number(c, "deliver_fee"))).max(BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP);
        JSONObject order = new JSONObject(true);
        order.put("code", "D" + c.state.nextId());
        order.put("uid", account.uid);
        order.put("lines", lines);
        order.putAll(item(address, "name", "tel", "province", "city", "county", "addr"));
        order.put("total", goods.setScale(2, RoundingMode.HALF_UP).toPlainString());
        order.put("free_money", cardDiscount.add(BigDecimal.valueOf(number(c, "member_discount") + number(c, "pay_discount"))).setScale(2, RoundingMode.HALF_UP).toPlainString());
        order.put("use_money", String.valueOf(useDots));
        order.put("cash", money.toPlainString());
        order.put("msg", c.param("msg"));
        order.put("pay_type", c.param("pay_type"));
        order.put("deliver_type", c.param("deliver_type"));
        order.put("time", System.currentTimeMillis() / 1000);
        data(c.state).orders.add(order);
        for (Iterator<JSONObject> it = cart.iterator(); it.hasNext(); ) {
            JSONObject line = it.next();
            for (Object shown : lines) {
                if (((JSONObject) shown).getString("id").equals(line.getString("id"))) {
                    it.remove();
                }
            }
        }
        JSONObject json = Json.ok();
        json.put("code", order.get("code"));
        json.put("order_money", order.get("cash"));
        json.put("message", "下单成功");
        return json;
    }

    private static double number(Call c, String name) {
        try {
            return Double.parseDouble(c.param(name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The placed order id_code of this account: its receiver, amount and note. */
    private static JSONObject orderSummary(Call c) {
        State.Account account = c.user();
        for (JSONObject order : data(c.state).orders) {
            if (order.getString("code").equals(c.param("id_code")) && order.getString("uid").equals(account.uid)) {
                JSONObject json = Json.ok();
                json.putAll(item(order, "name", "tel", "province", "city", "county", "addr", "cash", "msg"));
                return json;
            }
        }
        throw new Call.ApiError(2, "订单不存在");
    }
}
