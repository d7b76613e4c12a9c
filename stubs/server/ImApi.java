/*
 * Serves the chat's product lists, quick orders and the seller's customer tools from the seeded
 * im_products and im_tools, keeping changes in a Data object fetched through c.state.part. page()
 * cuts products ten to a page and paged() cuts several tool lists, both giving page_num as the
 * rounded-up page count. quickOrder totals member or list prices times quantities into an unpaid
 * order that customerOrders lists later. Recommendations are recorded per seller, customer and
 * day, and chancesLeft counts distinct sends against daily_recommend, so one send of up to five
 * videos uses one chance.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * The endpoints of the chat: the products a seller recommends (seeded under "im_products"; listed
 * ten a page, by category or by a search word) and the quick order a customer places from a product
 * or product video card, unpaid until the pay screen pays it; and a new team's picture.
 * And the seller's customer tools (seeded under "im_tools"): the staff and franchisee address
 * books, common teams, common phrases, a customer's profile, remark and tags, the videos the
 * customer watched, their orders, the product videos recommended to them (a few a day) and the
 * service log.
 */
final class ImApi {
    private static final int PAGE = 10;
    /** Product videos come six a page: a first page of fewer is the whole list to the app. */
    private static final int VIDEO_PAGE = 6;

    /** The quick orders placed (after the seeded ones), oldest first, and the seller's tools' data. */
    static final class Data {
        final List<JSONObject> orders = new ArrayList<>();
        /** by account: its common phrases {id, content} */
        final Map<String, List<JSONObject>> phrases = new HashMap<>();
        /** by account: the teams kept as common */
        final Map<String, Set<String>> commonTeams = new HashMap<>();
        /** by seller: its contact tags {tid, name}, the seeded ones first */
        final Map<String, List<JSONObject>> tags = new HashMap<>();
        /** by seller/customer: the tids of the customer's tags, the remark {remark_name, phone, remark}, the service log */
        final Map<String, List<String>> contactTags = new HashMap<>();
        final Map<String, JSONObject> remarks = new HashMap<>();
        final Map<String, List<JSONObject>> serviceLogs = new HashMap<>();
        /** the videos recommended {uid, duid, tid, day} */
        final List<JSONObject> recommended = new ArrayList<>();
        final JSONObject tools;

        Data(JSONObject seed) {
            tools = seed.getJSONObject("im_tools");
            for (Object o : tools.getJSONArray("orders")) {
                orders.add((JSONObject) ((JSONObject) o).clone());
            }
            JSONObject seeded = tools.getJSONObject("phrases");
            for (String uid : seeded.keySet()) {
                for (Object content : seeded.getJSONArray(uid)) {
                    addPhrase(uid, (String) content);
                }
            }
        }

        private int nextPhrase = 1;

        void addPhrase(String uid, String content) {
            JSONObject phrase = new JSONObject(true);
            phrase.put("id", String.valueOf(nextPhrase++));
            phrase.put("content", content);
            phrases.computeIfAbsent(uid, k -> new ArrayList<>()).add(0, phrase);
        }

        List<JSONObject> tags(String seller) {
            return tags.computeIfAbsent(seller, k -> {
                List<JSONObject> list = new ArrayList<>();
                for (Object o : tools.getJSONArray("tags")) {
                    list.add((JSONObject) ((JSONObject) o).clone());
                }
                return list;
            });
        }

        /** How many more videos the seller may recommend to the customer today. */
        int chancesLeft(String seller, String customer) {
            String today = LocalDate.now().toString();
            long used = recommended.stream().filter(r -> r.getString("uid").equals(seller)
                    && r.getString("duid").equals(customer) && r.getString("day").equals(today))
                    .map(r -> r.getString("sent")).distinct().count();
            return (int) Math.max(0, tools.getIntValue("daily_recommend") - used);
        }
    }

    static Data data(Call c) {
        return c.state.part(Data.class, () -> new Data(c.state.seed));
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
        server.route("mall/im_product_category", c -> {
            c.user();
            JSONObject json = Json.ok();
            json.put("list", data(c).tools.getJSONArray("categories"));
            return json;
        });
        registerTools(server);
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
        order.put("status", 1);
        data(c).orders.add(order);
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

    // ---- the seller's customer tools

    private static void registerTools(BackendServer server) {
        server.route("im/employee_list", c -> {
            c.user();
            return paged(c, data(c).tools.getJSONArray("employees"), "employee_list", PAGE);
        });
        server.route("im/customer_list", c -> {
            c.user();
            JSONArray list = new JSONArray();
            for (Object o : data(c).tools.getJSONArray("customers")) {
                JSONObject row = new JSONObject(true);
                for (String key : new String[]{"cus_code", "name", "ext_kind", "province", "city", "thumb"}) {
                    row.put(key, ((JSONObject) o).getString(key));
                }
                list.add(row);
            }
            return paged(c, list, "customer_list", PAGE);
        });
        server.route("im/customer_detail", c -> {
            c.user();
            for (Object o : data(c).tools.getJSONArray("customers")) {
                JSONObject customer = (JSONObject) o;
                if (customer.getString("cus_code").equals(c.param("cus_code"))) {
                    JSONObject json = Json.ok();
                    for (String key : new String[]{"imuid", "nickname", "thumb", "waiter_list", "leader_list"}) {
                        json.put(key, customer.get(key));
                    }
                    return json;
                }
            }
            throw new Call.ApiError(2, "客户不存在");
        });
        server.route("im/exist_group", c -> {
            boolean kept = data(c).commonTeams.getOrDefault(c.user().uid, new LinkedHashSet<>()).contains(c.param("group_id"));
            return kept ? Json.ok() : Json.fail(0, "不是常用群");
        });
        server.route("im/save_group", c -> {
            Set<String> kept = data(c).commonTeams.computeIfAbsent(c.user().uid, k -> new LinkedHashSet<>());
            if ("1".equals(c.param("save"))) {
                kept.add(c.param("group_id"));
            } else {
                kept.remove(c.param("group_id"));
            }
            return Json.ok();
        });
        server.route("im/common_words_list", c -> paged(c, new JSONArray(new ArrayList<>(
                data(c).phrases.getOrDefault(c.user().uid, new ArrayList<>()))), "list", PAGE));
        server.route("im/add_common_words", c -> {
            String content = c.param("content").trim();
            if (content.isEmpty()) {
                throw new Call.ApiError(2, "请输入常用语");
            }
            data(c).addPhrase(c.user().uid, content);
            return Json.ok();
        });
        server.route("im/del_common_words", c -> {
            if (!data(c).phrases.getOrDefault(c.user().uid, new ArrayList<>()).removeIf(p -> p.getString("id").equals(c.param("id")))) {
                throw new Call.ApiError(2, "常用语不存在");
            }
            return Json.ok();
        });
        server.route("im/get_friend_info", c -> {
            State.Account me = c.user();
            State.Account customer = customer(c, c.param("dimuid"));
            JSONObject json = Json.ok();
            json.put("duid", customer.uid);
            json.put("nickname", customer.profile.getString("nickname"));
            json.put("remark_name", remark(c, me, customer).getString("remark_name"));
            json.put("tnum", data(c).chancesLeft(me.uid, customer.uid));
            return json;
        });
        server.route("im/get_friend_remark", c -> {
            State.Account me = c.user();
            State.Account customer = customer(c, c.param("duid"));
            JSONObject json = Json.ok();
            json.putAll(remark(c, me, customer));
            json.put("dmember_tags", contactTags(c, me.uid, customer.uid));
            return json;
        });
        server.route("im/add_friend_remark", c -> {
            State.Account me = c.user();
            JSONObject remark = remark(c, me, customer(c, c.param("dimuid")));
            for (String key : new String[]{"remark_name", "remark", "phone"}) {
                remark.put(key, c.param(key).trim());
            }
            return Json.ok();
        });
        server.route("im/im_tags", c -> {
            State.Account me = c.user();
            State.Account customer = customer(c, c.param("duid"));
            JSONObject json = Json.ok();
            json.put("tags_list", data(c).tags(me.uid));
            json.put("dmember_tags", contactTags(c, me.uid, customer.uid));
            return json;
        });
        server.route("im/add_im_tags", ImApi::saveTags);
        server.route("find/recommend_find_video_list", ImApi::recommendVideos);
        server.route("find/find_search", c -> {
            c.user();
            JSONArray list = new JSONArray();
            for (Object o : data(c).tools.getJSONArray("videos")) {
                JSONObject video = (JSONObject) o;
                if (!c.param("key").isEmpty() && (video.getString("title") + video.getString("main_name")).contains(c.param("key"))) {
                    list.add(videoRow(video, "1"));
                }
            }
            JSONObject json = Json.ok();
            json.put("list", list);
            return json;
        });
        server.route("find/recommend_find_num", c -> {
            JSONObject json = Json.ok();
            json.put("num", data(c).chancesLeft(c.user().uid, customer(c, c.param("duid")).uid));
            return json;
        });
        server.route("find/add_recommend_find_video", ImApi::recommend);
        server.route("find/find_record", ImApi::watchRecords);
        server.route("im/im_orders_list", ImApi::customerOrders);
        server.route("im/add_im_service_log", c -> {
            State.Account me = c.user();
            State.Account customer = customer(c, c.param("duid"));
            if (c.param("content").trim().isEmpty()) {
                throw new Call.ApiError(2, "请输入服务内容");
            }
            JSONObject log = new JSONObject(true);
            log.put("content", c.param("content").trim());
            log.put("time", System.currentTimeMillis() / 1000);
            data(c).serviceLogs.computeIfAbsent(me.uid + "/" + customer.uid, k -> new ArrayList<>()).add(0, log);
            return Json.ok();
        });
        server.route("im/service_log_list", c -> {
            State.Account me = c.user();
            JSONObject json = Json.ok();
            json.put("list", data(c).serviceLogs.getOrDefault(me.uid + "/" + customer(c, c.param("duid")).uid, new ArrayList<>()));
            return json;
        });
        server.route("im/file_list", c -> {
            c.user();
            JSONArray list = new JSONArray();
            for (Object o : data(c).tools.getJSONArray("files")) {
                JSONObject file = (JSONObject) ((JSONObject) o).clone();
                String path = "/im/files/" + Json.md5(file.getString("file_name")) + "/" + file.getString("file_name");
                c.state.files.put(path, file.remove("content").toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
                file.put("url", "http://img.service.example" + path);
                list.add(file);
            }
            JSONObject json = Json.ok();
            json.put("list", list);
            return json;
        });
    }

    /** Page page_num of the rows, with the number of pages. */
    static JSONObject paged(Call c, List<?> rows, String key, int size) {
        int page = Math.max(1, Integer.parseInt(c.param("page").isEmpty() ? "1" : c.param("page")));
        JSONObject json = Json.ok();
        json.put(key, new JSONArray(new ArrayList<>(rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size)))));
        json.put("page_num", (rows.size() + size - 1) / size);
        return json;
    }

    /** A member by uid or by IM account (the screens pass either). */
    private static State.Account customer(Call c, String id) {
        for (State.Account account : c.state.accounts.values()) {
            if (account.uid.equals(id) || id.equals(account.profile.getString("imuid"))) {
                return account;
            }
        }
        throw new Call.ApiError(2, "用户不存在");
    }

    private static JSONObject remark(Call c, State.Account me, State.Account customer) {
        return data(c).remarks.computeIfAbsent(me.uid + "/" + customer.uid, k -> {
            JSONObject remark = new JSONObject(true);
            remark.put("remark_name", "");
            remark.put("phone", "");
            remark.put("remark", "");
            return remark;
        });
    }

    private static JSONArray contactTags(Call c, String seller, String customer) {
        JSONArray list = new JSONArray();
        for (String tid : data(c).contactTags.getOrDefault(seller + "/" + customer, new ArrayList<>())) {
            for (JSONObject tag : data(c).tags(seller)) {
                if (tag.getString("tid").equals(tid)) {
                    list.add(tag);
                }
            }
        }
        return list;
    }

    /** The JSON posts come without the app's login parameters: the seller is the body's uid. */
    private static State.Account poster(Call c, JSONObject body) {
        State.Account me = c.state.accounts.get(body.getString("uid"));
        if (me == null || me.token == null) {
            throw new Call.ApiError(2, "请先登录");
        }
        return me;
    }

    /** The customer's tags become those of add_list (new names become the seller's tags); del_list names those dropped. */
    private static JSONObject saveTags(Call c) {
        JSONObject body = c.json();
        State.Account me = poster(c, body);
        State.Account customer = customer(c, body.getString("duid"));
        List<JSONObject> mine = data(c).tags(me.uid);
        List<String> tids = new ArrayList<>();
        for (Object o : body.getJSONArray("add_list")) {
            JSONObject wanted = (JSONObject) o;
            String name = wanted.getString("name").trim();
            JSONObject tag = mine.stream().filter(t -> t.getString("name").equals(name)).findFirst().orElse(null);
            if (tag == null) {
                tag = new JSONObject(true);
                tag.put("tid", "T" + c.state.nextId());
                tag.put("name", name);
                mine.add(tag);
            }
            if (!tids.contains(tag.getString("tid"))) {
                tids.add(tag.getString("tid"));
            }
        }
        tids.removeAll(body.getJSONArray("del_list").toJavaList(String.class));
        data(c).contactTags.put(me.uid + "/" + customer.uid, tids);
        return Json.ok();
    }

    private static JSONObject videoRow(JSONObject video, String status) {
        JSONObject row = (JSONObject) video.clone();
        row.remove("tags");
        row.remove("uid");
        row.put("status", status);
        return row;
    }

    /** The tags with their videos; those already recommended to the customer can't be picked again ("0"). */
    private static JSONObject recommendVideos(Call c) {
        State.Account me = c.user();
        State.Account customer = customer(c, c.param("duid"));
        Set<String> tags = new LinkedHashSet<>();
        JSONArray found = new JSONArray();
        for (Object o : data(c).tools.getJSONArray("videos")) {
            JSONObject video = (JSONObject) o;
            tags.add(video.getString("tags"));
            if (c.param("tags").isEmpty() || c.param("tags").equals(video.getString("tags"))) {
                boolean sent = data(c).recommended.stream().anyMatch(r -> r.getString("uid").equals(me.uid)
                        && r.getString("duid").equals(customer.uid) && r.getString("tid").equals(video.getString("tid")));
                found.add(videoRow(video, sent ? "0" : "1"));
            }
        }
        JSONObject json = paged(c, found, "list", VIDEO_PAGE);
        json.put("tags_list", new ArrayList<>(tags));
        return json;
    }

    /** At most five videos at a time, each once to a customer, within today's chances. */
    private static JSONObject recommend(Call c) {
        JSONObject body = c.json();
        State.Account me = poster(c, body);
        State.Account customer = customer(c, body.getString("duid"));
        List<String> tids = body.getJSONArray("tid").toJavaList(String.class);
        if (tids.isEmpty() || tids.size() > 5) {
            throw new Call.ApiError(2, "每次推荐1到5条视频");
        }
        if (data(c).chancesLeft(me.uid, customer.uid) == 0) {
            throw new Call.ApiError(2, "今日推荐次数已用完");
        }
        String sent = c.state.nextId();
        for (String tid : tids) {
            if (data(c).tools.getJSONArray("videos").stream().noneMatch(v -> ((JSONObject) v).getString("tid").equals(tid))) {
                throw new Call.ApiError(2, "视频不存在");
            }
        }
        for (String tid : tids) {
            JSONObject record = new JSONObject(true);
            record.put("uid", me.uid);
            record.put("duid", customer.uid);
            record.put("tid", tid);
            record.put("day", LocalDate.now().toString());
            record.put("sent", sent);
            data(c).recommended.add(record);
        }
        return Json.ok();
    }

    /** The videos the customer watched ("all", or "dislike": those they turned down), with who made each. */
    private static JSONObject watchRecords(Call c) {
        c.user();
        State.Account customer = customer(c, c.param("duid"));
        JSONArray rows = new JSONArray();
        for (Object o : data(c).tools.getJSONArray("watched")) {
            JSONObject record = (JSONObject) o;
            if (!record.getString("uid").equals(customer.uid) || "dislike".equals(c.param("type")) && "0".equals(record.getString("not_agreed"))) {
                continue;
            }
            JSONObject video = (JSONObject) data(c).tools.getJSONArray("videos").stream()
                    .filter(v -> ((JSONObject) v).getString("tid").equals(record.getString("tid"))).findFirst().get();
            JSONObject row = new JSONObject(true);
            State.Account author = c.state.accounts.get(video.getString("uid"));
            for (String key : new String[]{"thumb", "uid", "vip", "nickname", "sex", "gold", "charm", "experience"}) {
                row.put(key, author.profile.getString(key));
            }
            for (String key : new String[]{"tid", "title", "img", "video"}) {
                row.put(key, video.getString(key));
            }
            for (String key : new String[]{"num", "watch_finish", "w_length", "not_agreed"}) {
                row.put(key, record.getString(key));
            }
            rows.add(row);
        }
        return paged(c, rows, "list", PAGE);
    }

    /** The customer's orders with this seller, paid ("1") or not ("0"), the last placed first. */
    private static JSONObject customerOrders(Call c) {
        State.Account me = c.user();
        State.Account customer = customer(c, c.param("duid"));
        JSONArray rows = new JSONArray();
        for (JSONObject order : data(c).orders) {
            if (!order.getString("uid").equals(customer.uid) || !order.getString("duid").equals(me.uid) || !order.getString("pay").equals(c.param("pay"))) {
                continue;
            }
            JSONObject row = new JSONObject(true);
            row.put("id_code", order.getString("id_code"));
            row.put("cash", order.getString("cash"));
            row.put("status", order.getIntValue("status"));
            JSONArray products = new JSONArray();
            int count = 0;
            for (Object o : order.getJSONArray("product_list")) {
                JSONObject item = (JSONObject) o;
                JSONObject product = product(c, item.getString("pid"));
                JSONObject line = new JSONObject(true);
                line.put("img", product.getString("pro_img"));
                line.put("pname", product.getString("pname"));
                line.put("pprice", item.getString("price"));
                line.put("pnum", item.getString("num"));
                products.add(line);
                count += item.getIntValue("num");
            }
            row.put("product_num", count);
            row.put("product_list", products);
            rows.add(0, row);
        }
        return paged(c, rows, "list", PAGE);
    }
}
