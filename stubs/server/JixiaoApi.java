package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The rest of libraryuser: an adviser's performance (cl=o2o) and the experience the app's counter
 * reports (member&act=add_experience). An adviser's sales are the orders its members placed in the
 * shop and did not cancel (ShopApi's orders of the accounts bound to it, waiter_id) and the sales
 * seeded under "jixiao.sales" (earlier months, sales in the store: no buyer). Its targets, basic
 * wage, commission and product awards are seeded under "jixiao.advisers"; every figure of a month
 * is computed from them and that month's sales.
 */
final class JixiaoApi {
    private static final int AWARD_PAGE = 5;
    private static final int SALES_PAGE = 10;
    private static final ZoneId ZONE = ZoneId.systemDefault();

    /** The seeded sales (dated relative to today) and the experience members collected. */
    static final class Data {
        final JSONObject advisers;
        final List<JSONObject> sales = new ArrayList<>();
        /** The days each member signed in on (epoch days). */
        final Map<String, Set<Long>> signedDays = new HashMap<>();
        /** The online minutes each member's app reported (its running total). */
        final Map<String, Long> onlineMinutes = new HashMap<>();
        /** Each member's experience before it signed in here. */
        final Map<String, Integer> baseExperience = new HashMap<>();

        Data(JSONObject seed) {
            advisers = seed.getJSONObject("advisers");
            ZonedDateTime thisMonth = YearMonth.now(ZONE).atDay(1).atStartOfDay(ZONE);
            long now = System.currentTimeMillis() / 1000;
            for (Object o : seed.getJSONArray("sales")) {
                JSONObject sale = (JSONObject) ((JSONObject) o).clone();
                ZonedDateTime at = thisMonth.minusMonths(sale.getIntValue("months_ago"))
                        .plusDays(sale.getIntValue("day") - 1).plusHours(10);
                sale.put("time", Math.min(at.toEpochSecond(), now));
                sales.add(sale);
            }
        }
    }

    private static Data data(Call c) {
        return c.state.part(Data.class, () -> new Data(c.state.seed.getJSONObject("jixiao")));
    }

    static void register(BackendServer server) {
        server.route("o2o/wages", c -> wages(c, c.user(), month(c)));
        server.route("o2o/wages_detail", c -> wages(c, c.user(), month(c)));
        server.route("o2o/near_june_wages", c -> {
            State.Account me = c.user();
            JSONArray list = new JSONArray();
            for (int i = 0; i < 6; i++) {
                YearMonth m = month(c).minusMonths(i);
                JSONObject row = new JSONObject(true);
                row.put("money", wages(c, me, m).get("wages"));
                row.put("month", m.getYear() + "-" + m.getMonthValue());
                list.add(row);
            }
            JSONObject json = Json.ok();
            json.put("list", list);
            return json;
        });
        server.route("o2o/o_detail", c -> wages(c, c.user(), month(c)));
        server.route("o2o/b_detail", c -> {
            JSONObject wages = wages(c, c.user(), month(c));
            JSONObject json = Json.ok();
            for (String key : new String[]{"product_list", "complete_list"}) {
                json.put(key, wages.get(key));
            }
            json.put("product_num", String.valueOf(wages.getIntValue("product_num")));
            json.put("complete_num", String.valueOf(wages.getIntValue("shop_product_num")));
            return json;
        });
        server.route("o2o/single_award_detail", c -> {
            JSONArray awards = wages(c, c.user(), month(c)).getJSONArray("awards");
            return page(c, awards, AWARD_PAGE);
        });
        server.route("o2o/shop_orders_list", c -> {
            State.Account me = c.user();
            JSONArray list = new JSONArray();
            for (JSONObject sale : sales(c, me.uid)) {
                if (in(sale, month(c))) {
                    list.add(0, shown(c, sale));
                }
            }
            return page(c, list, SALES_PAGE);
        });
        server.route("member/add_experience", JixiaoApi::addExperience);
    }

    /** Param month ("yyyy-M"); this month when it is missing. */
    private static YearMonth month(Call c) {
        String[] parts = c.param("month").split("-");
        try {
            return YearMonth.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
        } catch (RuntimeException e) {
            return YearMonth.now(ZONE);
        }
    }

    private static YearMonth monthOf(long seconds) {
        return YearMonth.from(Instant.ofEpochSecond(seconds).atZone(ZONE));
    }

    private static boolean in(JSONObject sale, YearMonth month) {
        return monthOf(sale.getLongValue("time")).equals(month);
    }

    /**
     * All sales of the adviser, oldest first, each as {code, time, buyer, cash, lines[pid, name,
     * img, price, num]}.
     */
    private static List<JSONObject> sales(Call c, String adviser) {
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject seeded : data(c).sales) {
            if (seeded.getString("seller").equals(adviser)) {
                JSONObject sale = new JSONObject(true);
                sale.put("code", seeded.get("code"));
                sale.put("time", seeded.get("time"));
                sale.put("buyer", seeded.getString("buyer"));
                JSONArray lines = new JSONArray();
                BigDecimal cash = BigDecimal.ZERO;
                for (Object o : seeded.getJSONArray("lines")) {
                    JSONObject line = (JSONObject) o;
                    JSONObject p = product(c, line.getString("pid"));
                    JSONObject shown = new JSONObject(true);
                    for (String key : new String[]{"pid", "name", "img", "price"}) {
                        shown.put(key, p.get(key));
                    }
                    shown.put("num", line.getIntValue("num"));
                    lines.add(shown);
                    cash = cash.add(p.getBigDecimal("price").multiply(new BigDecimal(line.getIntValue("num"))));
                }
                sale.put("lines", lines);
                sale.put("cash", cash.setScale(2, RoundingMode.HALF_UP).toPlainString());
                all.add(sale);
            }
        }
        for (JSONObject order : ShopApi.data(c.state).orders) {
            State.Account buyer = c.state.accounts.get(order.getString("uid"));
            if (buyer != null && adviser.equals(buyer.profile.getString("waiter_id")) && !order.getBooleanValue("cancelled")) {
                JSONObject sale = new JSONObject(true);
                sale.put("code", order.get("code"));
                sale.put("time", order.get("time"));
                sale.put("buyer", buyer.uid);
                sale.put("lines", order.get("lines"));
                sale.put("cash", order.get("cash"));
                all.add(sale);
            }
        }
        all.sort((a, b) -> Long.compare(a.getLongValue("time"), b.getLongValue("time")));
        return all;
    }

    private static JSONObject product(Call c, String pid) {
        for (Object o : ShopApi.data(c.state).shop.getJSONArray("products")) {
            if (((JSONObject) o).getString("pid").equals(pid)) {
                return (JSONObject) o;
            }
        }
        throw new IllegalStateException("no product " + pid);
    }

    /** A sale as the sales list shows it, with the buyer to chat with (none for a sale in the store). */
    private static JSONObject shown(Call c, JSONObject sale) {
        JSONObject row = new JSONObject(true);
        JSONArray products = new JSONArray();
        for (Object o : sale.getJSONArray("lines")) {
            JSONObject line = (JSONObject) o;
            JSONObject p = new JSONObject(true);
            for (String key : new String[]{"img", "name", "price", "num", "pid"}) {
                p.put(key, line.get(key));
            }
            products.add(p);
        }
        row.put("pro_list", products);
        row.put("pay_money", sale.get("cash"));
        row.put("code", sale.get("code"));
        row.put("time", sale.getString("time"));
        State.Account buyer = c.state.accounts.get(sale.getString("buyer"));
        row.put("imuid", buyer == null ? "" : buyer.profile.getString("imuid"));
        row.put("nickname", buyer == null ? "" : buyer.profile.getString("nickname"));
        return row;
    }

    /**
     * The adviser's figures of a month: the JixiaoDetailBean fields (wages and their parts, targets
     * and what was reached, rates), plus the 百花 products (reached or not) and the product awards.
     */
    private static JSONObject wages(Call c, State.Account adviser, YearMonth month) {
        JSONObject terms = data(c).advisers.getJSONObject(adviser.uid);
        if (terms == null) {
            terms = new JSONObject();
        }
        List<JSONObject> all = sales(c, adviser.uid);
        BigDecimal shopMoney = BigDecimal.ZERO;
        Map<String, Integer> sold = new HashMap<>();
        Set<String> buyers = new LinkedHashSet<>();
        Set<String> earlierBuyers = new LinkedHashSet<>();
        for (JSONObject sale : all) {
            if (monthOf(sale.getLongValue("time")).isBefore(month)) {
                earlierBuyers.add(sale.getString("buyer"));
            } else if (in(sale, month)) {
                shopMoney = shopMoney.add(sale.getBigDecimal("cash"));
                for (Object o : sale.getJSONArray("lines")) {
                    JSONObject line = (JSONObject) o;
                    sold.merge(line.getString("pid"), line.getIntValue("num"), Integer::sum);
                }
                if (!sale.getString("buyer").isEmpty()) {
                    buyers.add(sale.getString("buyer"));
                }
            }
        }
        int oldBuyers = 0;
        for (String buyer : buyers) {
            oldBuyers += earlierBuyers.contains(buyer) ? 1 : 0;
        }
        int drawn = 0;
        for (State.Account member : c.state.accounts.values()) {
            if (adviser.uid.equals(member.profile.getString("waiter_id"))
                    && monthOf(member.profile.getLongValue("reg_time")).equals(month)) {
                drawn++;
            }
        }
        JSONArray reached = new JSONArray();
        JSONArray toReach = new JSONArray();
        JSONArray awards = new JSONArray();
        BigDecimal singleAward = BigDecimal.ZERO;
        JSONArray targets = terms.containsKey("products") ? terms.getJSONArray("products") : new JSONArray();
        for (Object o : targets) {
            JSONObject target = (JSONObject) o;
            JSONObject p = product(c, target.getString("pid"));
            int n = sold.getOrDefault(target.getString("pid"), 0);
            JSONObject bean = new JSONObject(true);
            bean.put("pid", p.get("pid"));
            bean.put("img", p.get("img"));
            bean.put("name", p.get("name"));
            bean.put("money", p.get("price"));
            bean.put("shop_num", String.valueOf(n));
            bean.put("num", target.getString("num"));
            boolean done = n >= target.getIntValue("num");
            (done ? reached : toReach).add(bean);
            if (n > 0 && target.getBigDecimal("award") != null) {
                BigDecimal award = done ? target.getBigDecimal("award").multiply(new BigDecimal(n)) : BigDecimal.ZERO;
                JSONObject row = (JSONObject) bean.clone();
                row.put("money", award.setScale(2, RoundingMode.HALF_UP).toPlainString());
                awards.add(row);
                singleAward = singleAward.add(award);
            }
        }
        BigDecimal basic = money(terms, "basic_wage");
        BigDecimal achievements = shopMoney.multiply(money(terms, "rate")).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
        BigDecimal target = money(terms, "shop_target");
        int o2oTargets = terms.getIntValue("new_app_num") + terms.getIntValue("new_num") + terms.getIntValue("old_num");
        int o2oDone = drawn + buyers.size();

        JSONObject json = Json.ok();
        json.put("basic_wage", basic);
        json.put("achievements", achievements);
        json.put("single_award", singleAward.setScale(2, RoundingMode.HALF_UP));
        json.put("wages", basic.add(achievements).add(singleAward).setScale(2, RoundingMode.HALF_UP));
        json.put("shop_money", shopMoney.setScale(2, RoundingMode.HALF_UP));
        json.put("shop_profit", target);
        json.put("shop_profits", money(terms, "personal_target"));
        json.put("new_app_num", terms.getIntValue("new_app_num"));
        json.put("shop_new_app_num", drawn);
        json.put("new_num", terms.getIntValue("new_num"));
        json.put("shop_new_num", buyers.size() - oldBuyers);
        json.put("old_num", terms.getIntValue("old_num"));
        json.put("shop_old_num", oldBuyers);
        json.put("product_num", targets.size());
        json.put("shop_product_num", reached.size());
        json.put("reach_rate", target.signum() > 0 ? percent(shopMoney, target) : "");
        json.put("ob_rate", o2oTargets + targets.size() > 0
                ? percent(new BigDecimal(o2oDone + reached.size()), new BigDecimal(o2oTargets + targets.size())) : "");
        json.put("product_list", toReach);
        json.put("complete_list", reached);
        json.put("awards", awards);
        return json;
    }

    private static BigDecimal money(JSONObject terms, String key) {
        BigDecimal value = terms.getBigDecimal(key);
        return value == null ? BigDecimal.ZERO : value;
    }

    private static String percent(BigDecimal part, BigDecimal whole) {
        return part.multiply(new BigDecimal(100)).divide(whole, 0, RoundingMode.HALF_UP).toPlainString();
    }

    /** Page "page" (from 1) of the rows under "list", with page_num. */
    private static JSONObject page(Call c, JSONArray rows, int size) {
        int page = Math.max(1, (int) parse(c.param("page")));
        JSONObject json = Json.ok();
        json.put("page_num", (rows.size() + size - 1) / size);
        json.put("list", new JSONArray(rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size))));
        return json;
    }

    private static long parse(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * type "day": the daily sign-in, once a day; type "min": the member's online minutes (the app
     * sends its running total). Experience is what the member had, one per day signed in and one
     * per hour online.
     */
    private static Object addExperience(Call c) {
        State.Account me = c.user();
        Data data = data(c);
        data.baseExperience.computeIfAbsent(me.uid, k -> (int) parse(me.profile.getString("experience")));
        if ("day".equals(c.param("type"))) {
            long today = LocalDate.now(ZONE).toEpochDay();
            if (!data.signedDays.computeIfAbsent(me.uid, k -> new LinkedHashSet<>()).add(today)) {
                throw new Call.ApiError(2, "今天已经签到过了");
            }
        } else if ("min".equals(c.param("type"))) {
            data.onlineMinutes.put(me.uid, Math.max(0, parse(c.param("num"))));
        } else {
            throw new Call.ApiError(2, "参数错误");
        }
        long experience = data.baseExperience.get(me.uid)
                + data.signedDays.getOrDefault(me.uid, new LinkedHashSet<>()).size()
                + data.onlineMinutes.getOrDefault(me.uid, 0L) / 60;
        me.profile.put("experience", String.valueOf(experience));
        JSONObject json = Json.ok();
        json.put("experience", String.valueOf(experience));
        return json;
    }
}
