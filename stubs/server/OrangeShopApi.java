package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The older generation's shop and member tools (http://old.app-host.example/app.php?cl=app&act=..):
 * the cart, checkout and orders (the shop's own cart and orders, {@link ShopApi}, with the older
 * pay types of the seed's "orange_shop" key); coupons (the shop's, an expired one seeded, and codes
 * that give one); the VIP ranking (seeded); private messages between members; feedback (the mine
 * tab's, {@link UserApi}); the second verification by a code sent to the bound mobile; the daily
 * sign-in (see {@link Signs}; a seeded history) and the boxes it earns; love records (some of
 * another member seeded), the choices to pick for them (seeded) and their foreplay and afterplay
 * statistics.
 */
public final class OrangeShopApi {
    static final int PAGE = 10;

    /** The coupon codes redeemed. */
    public static final class Codes {
        final List<String> used = new ArrayList<>();
    }

    /**
     * The sign-ins: by member the days signed (1) or made up (2), points, make-ups used and the
     * boxes exchanged. Opening the sign-in page signs today; each day signed gives 5 points; a
     * make-up of a missed day of this week costs 10 points, a few a month; every seven days signed
     * earn a box.
     */
    public static final class Signs {
        /** The server's date, if set (a test's); else the clock's. */
        public LocalDate today;
        final Map<String, Map<String, Integer>> days = new HashMap<>();
        final Map<String, Integer> points = new HashMap<>();
        final Map<String, Integer> madeUp = new HashMap<>();
        public final Map<String, List<JSONObject>> received = new HashMap<>();

        LocalDate today() {
            return today != null ? today : LocalDate.now();
        }
    }

    /** The love records of each member (the seeded ones, then those added), with their ids. */
    public static final class Records {
        public final Map<String, List<JSONObject>> byMember = new HashMap<>();
    }

    /** The fields of a love record as the record screen sends and reads them. */
    static final String[] RECORD = {"date", "period", "spendtime", "partner", "condom_type", "mem_name", "monthly",
            "per_time", "cycle", "foreply", "after", "heat", "position", "place", "toy", "notes", "isManual"};

    /** The private messages sent, oldest first: from, to, content, date, read, and who deleted them. */
    public static final class Letters {
        public final List<JSONObject> all = new ArrayList<>();
    }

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
        OrangeApi.act("app/card_list", c -> cards(c, true));
        OrangeApi.act("app/old_card_list", c -> cards(c, false));
        OrangeApi.act("app/card_code", OrangeShopApi::redeem);
        OrangeApi.act("app/vip_lists", c -> {
            JSONObject vip = orange(c).getJSONObject("vip");
            JSONObject json = Json.ok();
            JSONObject lists = new JSONObject(true);
            for (String list : new String[]{"week", "month", "season"}) {
                json.put(list + "_title", vip.get(list + "_title"));
                JSONArray rows = new JSONArray();
                for (Object uid : vip.getJSONArray(list)) {
                    JSONObject row = member(c.state, (String) uid);
                    row.put("zuid", uid);
                    row.put("signature", c.state.accounts.get(uid).profile.getString("sign"));
                    rows.add(row);
                }
                lists.put(list, rows);
            }
            json.put("lists", lists);
            return json;
        });
        OrangeApi.act("app/feedback", c -> {
            State.Account me = c.user();
            if (c.param("content").trim().isEmpty()) {
                throw new Call.ApiError(2, "请完善反馈内容");
            }
            JSONObject entry = new JSONObject(true);
            for (String key : new String[]{"type", "content", "img", "img_size", "contact"}) {
                entry.put(key, c.param(key));
            }
            entry.put("time", now());
            UserApi.data(c).feedback.computeIfAbsent(me.uid, k -> new ArrayList<>()).add(0, entry);
            return Json.ok();
        });
        OrangeApi.act("app/feedback_list", c -> {
            JSONArray rows = new JSONArray();
            for (JSONObject entry : UserApi.data(c).feedback.getOrDefault(c.user().uid, new ArrayList<>())) {
                JSONObject row = (JSONObject) entry.clone();
                row.putIfAbsent("reply_list", new JSONArray());
                rows.add(row);
            }
            return page(c, rows, false);
        });
        OrangeApi.act("app/verification", c -> {
            State.Account me = c.user();
            if (!c.param("tel").equals(me.mobile)) {
                throw new Call.ApiError(2, "请输入您绑定的手机号");
            }
            c.state.smsCodes.put(me.mobile + "/verify", String.format("%06d", (int) (Math.random() * 1000000)));
            return Json.ok();
        });
        OrangeApi.act("app/verification_token", c -> {
            State.Account me = c.user();
            String sent = c.state.smsCodes.get(me.mobile + "/verify");
            if (!c.param("tel").equals(me.mobile) || sent == null || !sent.equals(c.param("code"))) {
                throw new Call.ApiError(2, "验证码错误");
            }
            c.state.smsCodes.remove(me.mobile + "/verify");
            me.token = Json.md5(me.uid + System.nanoTime());
            JSONObject json = Json.ok();
            json.put("token", me.token);
            return json;
        });
        OrangeApi.act("app/sign", c -> {
            State.Account me = c.user();
            Signs signs = signs(c.state);
            if (signed(c, me).putIfAbsent(signs.today().toString(), 1) == null) {
                signs.points.put(me.uid, points(c, me) + 5);
            }
            return signInfo(c, me);
        });
        OrangeApi.act("app/sign_forget", c -> {
            State.Account me = c.user();
            Signs signs = signs(c.state);
            LocalDate day = LocalDate.parse(c.param("date"));
            LocalDate today = signs.today();
            if (!day.isBefore(today) || day.isBefore(today.with(DayOfWeek.MONDAY)) || signed(c, me).containsKey(day.toString())) {
                throw new Call.ApiError(2, "该日无需补签");
            }
            if (fillDays(c, me) <= 0) {
                throw new Call.ApiError(2, "本月补签次数已用完");
            }
            if (points(c, me) < 10) {
                throw new Call.ApiError(2, "积分不足");
            }
            signed(c, me).put(day.toString(), 2);
            signs.points.put(me.uid, points(c, me) - 10);
            signs.madeUp.merge(me.uid + "/" + today.toString().substring(0, 7), 1, Integer::sum);
            return signInfo(c, me);
        });
        OrangeApi.act("app/sign_ismp", c -> {
            State.Account me = c.user();
            int boxes = boxes(c, me);
            if (boxes <= 0) {
                throw new Call.ApiError(2, "暂无可兑换的套套");
            }
            JSONObject json = Json.ok();
            json.put("condom", String.valueOf(boxes));
            json.put("weixin", orange(c).getJSONObject("sign").getString("weixin"));
            json.put("condom_code", String.format("%06d", (int) (Math.random() * 1000000)));
            receive(c, me, boxes, "未领取", signs(c.state).today().plusDays(30));
            return json;
        });
        OrangeApi.act("app/sign_nomp", c -> {
            State.Account me = c.user();
            int num = Integer.parseInt("0" + c.param("num").replaceAll("\\D", ""));
            if (num < 1 || num > boxes(c, me)) {
                throw new Call.ApiError(2, "可领取数量不足");
            }
            receive(c, me, num, "已领取", signs(c.state).today());
            return Json.ok();
        });
        OrangeApi.act("app/sign_log", c -> {
            State.Account me = c.user();
            JSONArray rows = new JSONArray();
            LocalDate today = signs(c.state).today();
            for (int i = 0; i < 60; i++) {
                LocalDate day = today.minusDays(i);
                Integer state = signed(c, me).get(day.toString());
                JSONObject row = new JSONObject(true);
                row.put("date", day.toString());
                row.put("w", WEEK[day.getDayOfWeek().getValue() - 1]);
                row.put("is_sign", state == null ? "未签到" : state == 1 ? "已签到" : "已补签");
                rows.add(row);
            }
            return signPage(c, rows);
        });
        OrangeApi.act("app/receive_log", c -> {
            List<JSONObject> rows = new ArrayList<>(signs(c.state).received.getOrDefault(c.user().uid, new ArrayList<>()));
            java.util.Collections.reverse(rows);
            return signPage(c, rows);
        });
        OrangeApi.act("app/tools_select_position", c -> {
            JSONObject json = Json.ok();
            json.put("lists", tools(c).getJSONArray(c.param("type")));
            return json;
        });
        OrangeApi.act("app/tools_date", c -> {
            List<JSONObject> mine = records(c, c.user());
            String month = c.param("year") + "-" + c.param("month") + "-";
            Map<String, Integer> days = new java.util.TreeMap<>();
            for (JSONObject record : mine) {
                if (record.getString("date").startsWith(month)) {
                    days.merge(record.getString("date"), 1, Integer::sum);
                }
            }
            JSONArray lists = new JSONArray();
            for (Map.Entry<String, Integer> day : days.entrySet()) {
                JSONObject row = new JSONObject(true);
                row.put("date", day.getKey());
                row.put("num", day.getValue());
                lists.add(row);
            }
            JSONObject json = Json.ok();
            json.put("monthly", mine.isEmpty() ? "0" : mine.get(mine.size() - 1).getString("monthly"));
            json.put("lists", lists);
            return json;
        });
        OrangeApi.act("app/tools_getlist", c -> {
            JSONArray lists = new JSONArray();
            for (JSONObject record : records(c, c.user())) {
                if (record.getString("date").equals(c.param("date"))) {
                    lists.add(record);
                }
            }
            lists.sort((a, b) -> ((JSONObject) a).getString("period").compareTo(((JSONObject) b).getString("period")));
            JSONObject json = Json.ok();
            json.put("lists", lists);
            return json;
        });
        OrangeApi.act("app/record_detail", c -> {
            JSONObject json = Json.ok();
            json.putAll(record(c, c.user()));
            return json;
        });
        OrangeApi.act("app/add_record", c -> {
            State.Account me = c.user();
            for (String required : new String[]{"date", "period", "spendtime", "partner", "condom_type", "position", "place"}) {
                if (c.param(required).isEmpty()) {
                    throw new Call.ApiError(2, "记录不完整");
                }
            }
            JSONObject record = new JSONObject(true);
            record.put("id", "R" + c.state.nextId());
            for (String key : RECORD) {
                record.put(key, c.param(key));
            }
            records(c, me).add(record);
            JSONObject json = Json.ok();
            json.put("id", record.get("id"));
            return json;
        });
        OrangeApi.act("app/modify_record", c -> {
            JSONObject record = record(c, c.user());
            for (String key : RECORD) {
                if (!"date".equals(key) && c.form.containsKey(key)) {
                    record.put(key, c.param(key));
                }
            }
            return Json.ok();
        });
        OrangeApi.act("app/tools_foreplay_detail", c -> playDetail(c, "foreply"));
        OrangeApi.act("app/tools_after_detail", c -> playDetail(c, "after"));
        OrangeApi.act("app/tools_index", OrangeShopApi::toolsIndex);
        OrangeApi.act("app/tools_interest_detail", c -> kindDetail(c, "toy"));
        OrangeApi.act("app/tools_position_detail", c -> kindDetail(c, "position"));
        OrangeApi.act("app/tools_place_detail", c -> kindDetail(c, "place"));
        OrangeApi.act("app/tools_spendtime_detail", c -> dayDetail(c, "spendtime"));
        OrangeApi.act("app/tools_hz_detail", c -> dayDetail(c, null));
        OrangeApi.act("app/tools_heat_detail", c -> dayDetail(c, "heat"));
        OrangeApi.act("app/msg_private", OrangeShopApi::conversations);
        OrangeApi.act("app/msg_private_detail", OrangeShopApi::conversation);
        OrangeApi.act("app/add_msg_private", c -> {
            State.Account me = c.user();
            if (c.state.accounts.get(c.param("touid")) == null) {
                throw new Call.ApiError(2, "用户不存在");
            }
            if (c.param("content").trim().isEmpty()) {
                throw new Call.ApiError(2, "内容不能为空");
            }
            JSONObject letter = new JSONObject(true);
            letter.put("from", me.uid);
            letter.put("to", c.param("touid"));
            letter.put("content", c.param("content"));
            letter.put("date", now());
            letter.put("read", false);
            letter.put("deleted", new JSONArray());
            letters(c.state).all.add(letter);
            return Json.ok();
        });
        OrangeApi.chain("app/del", c -> "letter".equals(c.param("type")), c -> {
            State.Account me = c.user();
            for (String uid : c.param("id").split(";")) {
                for (JSONObject letter : between(c.state, me.uid, uid)) {
                    letter.getJSONArray("deleted").add(me.uid);
                }
            }
            return Json.ok();
        });
    }

    private static JSONObject orange(Call c) {
        return c.state.seed.getJSONObject("orange_shop");
    }

    /** The shop's coupons (which the order screens offer) and the older ones of the seed. */
    private static List<JSONObject> allCards(Call c) {
        List<JSONObject> all = new ArrayList<>();
        for (JSONArray cards : new JSONArray[]{ShopApi.data(c.state).shop.getJSONArray("cards"), orange(c).getJSONArray("cards")}) {
            for (Object card : cards) {
                all.add((JSONObject) card);
            }
        }
        return all;
    }

    /** My coupons still to be used (valid), or those used or past their end (not valid). */
    private static Object cards(Call c, boolean valid) {
        State.Account me = c.user();
        String today = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        JSONArray list = new JSONArray();
        for (JSONObject card : allCards(c)) {
            boolean usable = !card.getBooleanValue("used") && card.getString("etime").compareTo(today) >= 0;
            if (me.uid.equals(card.getString("uid")) && usable == valid) {
                list.add(card);
            }
        }
        return cardAnswer(list);
    }

    private static JSONObject cardAnswer(JSONArray list) {
        JSONObject json = new JSONObject(true);
        json.put("success", true);
        json.put("dataList", list);
        return json;
    }

    /** A code, once, gives me its coupon for its days from now; an unknown or used code gives none. */
    private static Object redeem(Call c) {
        State.Account me = c.user();
        List<String> used = c.state.part(Codes.class, Codes::new).used;
        JSONArray list = new JSONArray();
        for (Object o : orange(c).getJSONArray("card_codes")) {
            JSONObject code = (JSONObject) o;
            if (code.getString("code").equalsIgnoreCase(c.param("code")) && !used.contains(code.getString("code"))) {
                used.add(code.getString("code"));
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                JSONObject card = new JSONObject(true);
                card.put("id", "K" + c.state.nextId());
                card.put("uid", me.uid);
                for (String key : new String[]{"name", "type", "amount", "money", "img"}) {
                    card.put(key, code.get(key));
                }
                card.put("stime", format.format(new Date()));
                card.put("etime", format.format(new Date(System.currentTimeMillis() + code.getLongValue("days") * 86400000L)));
                ShopApi.data(c.state).shop.getJSONArray("cards").add(card);
                list.add(card);
            }
        }
        return cardAnswer(list);
    }

    private static JSONObject tools(Call c) {
        return orange(c).getJSONObject("tools");
    }

    public static Records records(State state) {
        return state.part(Records.class, () -> {
            Records records = new Records();
            JSONObject seeded = state.seed.getJSONObject("orange_shop").getJSONObject("tools").getJSONObject("records");
            for (String uid : seeded.keySet()) {
                List<JSONObject> list = new ArrayList<>();
                for (Object o : seeded.getJSONArray(uid)) {
                    JSONObject record = (JSONObject) ((JSONObject) o).clone();
                    record.put("id", "R" + state.nextId());
                    list.add(record);
                }
                records.byMember.put(uid, list);
            }
            return records;
        });
    }

    private static List<JSONObject> records(Call c, State.Account me) {
        return records(c.state).byMember.computeIfAbsent(me.uid, k -> new ArrayList<>());
    }

    /** My record id (of the date given). */
    private static JSONObject record(Call c, State.Account me) {
        for (JSONObject record : records(c, me)) {
            if (record.getString("id").equals(c.param("id"))) {
                return record;
            }
        }
        throw new Call.ApiError(2, "记录不存在");
    }

    /**
     * The last 30 days' foreplay (or afterplay) statistics: how many of my times had it (num, and
     * my_per of my times), the members' average count (avg), the share of all times (all_per), and
     * the share of the other members with records whose count mine beats (per).
     */
    private static JSONObject playDetail(Call c, String flag) {
        State.Account me = c.user();
        Map<String, int[]> counts = new HashMap<>();
        Map<String, Integer> had = new HashMap<>();
        int all = 0, allTotal = 0;
        for (Map.Entry<String, List<JSONObject>> member : lastMonth(c).entrySet()) {
            int[] count = new int[2];
            for (JSONObject record : member.getValue()) {
                count[1]++;
                count[0] += "1".equals(record.getString(flag)) ? 1 : 0;
            }
            counts.put(member.getKey(), count);
            had.put(member.getKey(), count[0]);
            all += count[0];
            allTotal += count[1];
        }
        int[] mine = counts.getOrDefault(me.uid, new int[2]);
        JSONObject json = Json.ok();
        json.put("num", String.valueOf(mine[0]));
        json.put("my_per", String.valueOf(percent(mine[0], mine[1])));
        json.put("avg", String.valueOf(counts.isEmpty() ? 0 : Math.round((float) all / counts.size())));
        json.put("all_per", String.valueOf(percent(all, allTotal)));
        json.put("per", beats(me.uid, had));
        return json;
    }

    /** Each member's records of the last 30 days (members with none left out). */
    private static Map<String, List<JSONObject>> lastMonth(Call c) {
        String from = signs(c.state).today().minusDays(29).toString();
        String to = signs(c.state).today().toString();
        Map<String, List<JSONObject>> recent = new HashMap<>();
        for (Map.Entry<String, List<JSONObject>> member : records(c.state).byMember.entrySet()) {
            for (JSONObject record : member.getValue()) {
                String date = record.getString("date");
                if (date.compareTo(from) >= 0 && date.compareTo(to) <= 0) {
                    recent.computeIfAbsent(member.getKey(), k -> new ArrayList<>()).add(record);
                }
            }
        }
        return recent;
    }

    /** The share (percent) of the other members whose score is below mine. */
    private static String beats(String me, Map<String, Integer> scores) {
        int mine = scores.getOrDefault(me, 0), others = 0, beaten = 0;
        for (Map.Entry<String, Integer> member : scores.entrySet()) {
            if (!member.getKey().equals(me)) {
                others++;
                beaten += member.getValue() < mine ? 1 : 0;
            }
        }
        return String.valueOf(others == 0 ? 0 : Math.round(100f * beaten / others));
    }

    private static int percent(int part, int whole) {
        return whole == 0 ? 0 : Math.round(100f * part / whole);
    }

    /**
     * The eight scores (0..100) of a member's last 30 days: toys used (funny), positions and places
     * tried (20 each), times (10 each), after, heat and foreplay shares, minutes (30 = 100); the
     * sexual index is their mean, rec_per the share of the other members whose index is lower.
     */
    private static int[] scores(List<JSONObject> records) {
        int n = records.size(), toys = 0, after = 0, heat = 0, foreplay = 0, minutes = 0;
        java.util.Set<String> positions = new java.util.HashSet<>(), places = new java.util.HashSet<>();
        for (JSONObject record : records) {
            toys += record.getString("toy") == null || record.getString("toy").isEmpty() ? 0 : 1;
            after += "1".equals(record.getString("after")) ? 1 : 0;
            heat += "1".equals(record.getString("heat")) ? 1 : 0;
            foreplay += "1".equals(record.getString("foreply")) ? 1 : 0;
            minutes += record.getIntValue("spendtime");
            positions.add(record.getString("position"));
            places.add(record.getString("place"));
        }
        int[] s = {percent(toys, n), Math.min(100, 20 * positions.size()), Math.min(100, 10 * n), percent(after, n),
                percent(heat, n), Math.min(100, 20 * places.size()), n == 0 ? 0 : Math.min(100, minutes * 100 / 30 / n),
                percent(foreplay, n)};
        return n == 0 ? new int[8] : s;
    }

    private static JSONObject toolsIndex(Call c) {
        State.Account me = c.user();
        Map<String, Integer> indexes = new HashMap<>();
        int[] mine = new int[8];
        for (Map.Entry<String, List<JSONObject>> member : lastMonth(c).entrySet()) {
            int[] s = scores(member.getValue());
            indexes.put(member.getKey(), java.util.Arrays.stream(s).sum() / 8);
            mine = member.getKey().equals(me.uid) ? s : mine;
        }
        JSONObject json = Json.ok();
        String[] keys = {"funny", "position", "hz", "after", "heat", "place", "spendtime", "foreplay"};
        for (int i = 0; i < keys.length; i++) {
            json.put(keys[i], String.valueOf(mine[i]));
        }
        json.put("sex_index", String.valueOf(indexes.getOrDefault(me.uid, 0)));
        json.put("rec_per", beats(me.uid, indexes));
        return json;
    }

    /**
     * The last 30 days by kind (toy, position or place): each kind's times of mine (num) against
     * the members' average (avg), most of mine first; the share of my times with a toy (toy_per);
     * per: the share of the other members who tried fewer kinds.
     */
    private static JSONObject kindDetail(Call c, String field) {
        State.Account me = c.user();
        Map<String, List<JSONObject>> recent = lastMonth(c);
        Map<String, int[]> kinds = new LinkedHashMap<>();
        Map<String, Integer> tried = new HashMap<>();
        for (Map.Entry<String, List<JSONObject>> member : recent.entrySet()) {
            java.util.Set<String> own = new java.util.HashSet<>();
            for (JSONObject record : member.getValue()) {
                String kind = record.getString(field);
                if (kind != null && !kind.isEmpty()) {
                    int[] count = kinds.computeIfAbsent(kind, k -> new int[2]);
                    count[member.getKey().equals(me.uid) ? 0 : 1]++;
                    own.add(kind);
                }
            }
            tried.put(member.getKey(), own.size());
        }
        JSONArray lists = new JSONArray();
        kinds.entrySet().stream().sorted((a, b) -> b.getValue()[0] - a.getValue()[0]).forEach(kind -> {
            JSONObject row = new JSONObject(true);
            row.put("name", kind.getKey());
            row.put("num", String.valueOf(kind.getValue()[0]));
            row.put("avg", String.valueOf(Math.round((kind.getValue()[0] + kind.getValue()[1]) / (float) recent.size())));
            lists.add(row);
        });
        List<JSONObject> mine = recent.getOrDefault(me.uid, new ArrayList<>());
        JSONObject json = Json.ok();
        json.put("per", beats(me.uid, tried));
        if ("toy".equals(field)) {
            json.put("toy_per", String.valueOf(scores(mine)[0]));
        }
        json.put("lists", mine.isEmpty() ? new JSONArray() : lists);
        return json;
    }

    /**
     * The last 30 days day by day, oldest first: my minutes (spendtime), times (field null) or times
     * with heat, and the members' average of that day (my, avg, date); none if I have no record;
     * per: the share of the other members whose 30-day total is below mine.
     */
    private static JSONObject dayDetail(Call c, String field) {
        State.Account me = c.user();
        Map<String, List<JSONObject>> recent = lastMonth(c);
        Map<String, Integer> totals = new HashMap<>();
        JSONArray lists = new JSONArray();
        for (int d = 29; d >= 0; d--) {
            String date = signs(c.state).today().minusDays(d).toString();
            int all = 0, my = 0;
            for (Map.Entry<String, List<JSONObject>> member : recent.entrySet()) {
                int value = 0;
                for (JSONObject record : member.getValue()) {
                    if (record.getString("date").equals(date)) {
                        value += field == null ? 1 : "heat".equals(field) ? ("1".equals(record.getString(field)) ? 1 : 0)
                                : record.getIntValue(field);
                    }
                }
                all += value;
                my += member.getKey().equals(me.uid) ? value : 0;
                totals.merge(member.getKey(), value, Integer::sum);
            }
            JSONObject row = new JSONObject(true);
            row.put("date", date);
            row.put("my", String.valueOf(my));
            row.put("avg", String.valueOf(Math.round((float) all / recent.size())));
            lists.add(row);
        }
        JSONObject json = Json.ok();
        json.put("per", beats(me.uid, totals));
        json.put("lists", recent.containsKey(me.uid) ? lists : new JSONArray());
        return json;
    }

    static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    public static Signs signs(State state) {
        return state.part(Signs.class, () -> {
            Signs signs = new Signs();
            JSONObject history = state.seed.getJSONObject("orange_shop").getJSONObject("sign").getJSONObject("history");
            for (String uid : history.keySet()) {
                Map<String, Integer> days = new HashMap<>();
                for (Object day : history.getJSONArray(uid)) {
                    days.put((String) day, 1);
                }
                signs.days.put(uid, days);
            }
            return signs;
        });
    }

    private static Map<String, Integer> signed(Call c, State.Account me) {
        return signs(c.state).days.computeIfAbsent(me.uid, k -> new HashMap<>());
    }

    private static int points(Call c, State.Account me) {
        return signs(c.state).points.getOrDefault(me.uid, orange(c).getJSONObject("sign").getIntValue("points"));
    }

    private static int fillDays(Call c, State.Account me) {
        Signs signs = signs(c.state);
        return orange(c).getJSONObject("sign").getIntValue("fill_days")
                - signs.madeUp.getOrDefault(me.uid + "/" + signs.today().toString().substring(0, 7), 0);
    }

    private static int received(Call c, State.Account me) {
        int num = 0;
        for (JSONObject row : signs(c.state).received.getOrDefault(me.uid, new ArrayList<>())) {
            num += row.getIntValue("num");
        }
        return num;
    }

    /** The boxes earned (one for each seven days signed) and not exchanged yet. */
    private static int boxes(Call c, State.Account me) {
        return signed(c, me).size() / 7 - received(c, me);
    }

    private static void receive(Call c, State.Account me, int num, String status, LocalDate until) {
        JSONObject row = new JSONObject(true);
        row.put("date", signs(c.state).today().toString());
        row.put("num", String.valueOf(num));
        row.put("status", status);
        row.put("edate", until.toString());
        signs(c.state).received.computeIfAbsent(me.uid, k -> new ArrayList<>()).add(row);
    }

    /** The sign-in page: this week's days up to today, the counts and what can be exchanged. */
    private static JSONObject signInfo(Call c, State.Account me) {
        LocalDate today = signs(c.state).today();
        Map<String, Integer> signed = signed(c, me);
        JSONArray lists = new JSONArray();
        int unsign = 0;
        for (LocalDate day = today.with(DayOfWeek.MONDAY); !day.isAfter(today); day = day.plusDays(1)) {
            Integer state = signed.get(day.toString());
            unsign += state == null ? 1 : 0;
            JSONObject row = new JSONObject(true);
            row.put("date", day.toString());
            row.put("day", String.valueOf(day.getDayOfMonth()));
            row.put("issign", String.valueOf(state == null ? 0 : state));
            lists.add(row);
        }
        int continuous = 0;
        while (signed.containsKey(today.minusDays(continuous).toString())) {
            continuous++;
        }
        int boxes = boxes(c, me);
        JSONObject json = Json.ok();
        json.put("unsign", unsign);
        json.put("fill_days", fillDays(c, me));
        json.put("continuous_days", String.valueOf(continuous));
        json.put("integral", points(c, me));
        json.put("condom_num", String.valueOf(boxes));
        json.put("condom_get", String.valueOf(received(c, me)));
        json.put("is_condom", boxes > 0 ? "1" : "0");
        json.put("share_list", orange(c).getJSONObject("sign").getJSONObject("share"));
        json.put("lists", lists);
        return json;
    }

    /** A page of a sign-in log, ten a page: page.pageCount and the rows (orangers). */
    private static JSONObject signPage(Call c, List<?> rows) {
        JSONObject json = page(c, rows, false);
        JSONObject page = new JSONObject();
        page.put("pageCount", json.remove("page_num"));
        json.put("page", page);
        json.put("orangers", json.remove("lists"));
        return json;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    public static Letters letters(State state) {
        return state.part(Letters.class, Letters::new);
    }

    /** The messages between me and another member that I haven't deleted, oldest first. */
    private static List<JSONObject> between(State state, String me, String other) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject letter : letters(state).all) {
            boolean ours = me.equals(letter.getString("from")) && other.equals(letter.getString("to"))
                    || other.equals(letter.getString("from")) && me.equals(letter.getString("to"));
            if (ours && !letter.getJSONArray("deleted").contains(me)) {
                list.add(letter);
            }
        }
        return list;
    }

    /** My conversations, the latest first: the other member, the last date, how many unread. */
    private static Object conversations(Call c) {
        State.Account me = c.user();
        Map<String, JSONObject> rows = new LinkedHashMap<>();
        List<JSONObject> all = letters(c.state).all;
        for (int i = all.size() - 1; i >= 0; i--) {
            JSONObject letter = all.get(i);
            String other = me.uid.equals(letter.getString("from")) ? letter.getString("to") : letter.getString("from");
            if (!me.uid.equals(letter.getString("from")) && !me.uid.equals(letter.getString("to"))
                    || letter.getJSONArray("deleted").contains(me.uid)) {
                continue;
            }
            JSONObject row = rows.get(other);
            if (row == null) {
                row = member(c.state, other);
                row.put("date", letter.getString("date"));
                row.put("num", 0);
                rows.put(other, row);
            }
            if (other.equals(letter.getString("from")) && !letter.getBooleanValue("read")) {
                row.put("num", row.getIntValue("num") + 1);
            }
        }
        return page(c, new ArrayList<>(rows.values()), false);
    }

    /** A page of the conversation with touid (page 1 the latest); the other's messages are read now. */
    private static Object conversation(Call c) {
        State.Account me = c.user();
        JSONArray rows = new JSONArray();
        for (JSONObject letter : between(c.state, me.uid, c.param("touid"))) {
            boolean mine = me.uid.equals(letter.getString("from"));
            if (!mine) {
                letter.put("read", true);
            }
            JSONObject row = new JSONObject(true);
            row.put("type", mine ? "1" : "2");
            row.put("content", letter.getString("content"));
            row.put("date", letter.getString("date"));
            row.put("thumb", member(c.state, letter.getString("from")).getString("thumb"));
            row.put("illegal", "0");
            rows.add(row);
        }
        return page(c, rows, true);
    }

    /** A member as the older lists show one. */
    static JSONObject member(State state, String uid) {
        State.Account account = state.accounts.get(uid);
        JSONObject row = new JSONObject(true);
        row.put("uid", uid);
        for (String key : new String[]{"nickname", "thumb", "sex", "vip"}) {
            Object value = account == null ? null : account.profile.get(key);
            row.put(key, value == null ? "" : value);
        }
        return row;
    }

    /** Page "page" (from 1) of rows, ten a page, with page_num; fromEnd counts the pages from the last row. */
    static JSONObject page(Call c, List<?> rows, boolean fromEnd) {
        int page = Math.max(1, Integer.parseInt("0" + c.param("page").replaceAll("\\D", "")));
        int from = Math.min(rows.size(), (page - 1) * PAGE);
        int to = Math.min(rows.size(), from + PAGE);
        JSONObject json = Json.ok();
        json.put("page_num", (rows.size() + PAGE - 1) / PAGE);
        json.put("lists", new JSONArray(new ArrayList<>(fromEnd ? rows.subList(rows.size() - to, rows.size() - from) : rows.subList(from, to))));
        return json;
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
