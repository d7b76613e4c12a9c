package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * The discover endpoints ("find"): the video feed a member is served a few new videos at a time
 * (with the contact assigned to chat with), the videos by their ids, a video's products and related
 * videos, the watch times, the hot people and words, search for people, videos and products, and a
 * product's videos. The videos, the assigned contact and the hot words come from seed.json
 * ("discover"); the products are the seeded "im_products". Votes and follows are those the app makes
 * through common/agreed and member/set_member_attention ({@link BbsApi}), so they count here too.
 */
final class DiscoverApi {
    /** Videos served per refresh of the feed. */
    static final int BATCH = 4;

    /** The videos (newest first), what each member was served, and the seconds each member watched. */
    static final class Data {
        final List<JSONObject> videos = new ArrayList<>();
        final Map<String, Set<String>> served = new HashMap<>();
        /** tid to (uid to the longest time watched, in seconds). */
        final Map<String, Map<String, Integer>> watched = new HashMap<>();

        Data(State state) {
            for (Object o : state.seed.getJSONObject("discover").getJSONArray("videos")) videos.add((JSONObject) o);
        }

        JSONObject video(String tid) {
            for (JSONObject v : videos) {
                if (v.getString("tid").equals(tid)) return v;
            }
            return null;
        }
    }

    static void register(BackendServer server) {
        server.route("find/find_list", c -> {
            String me = viewer(c);
            Set<String> served = data(c).served.computeIfAbsent(me, k -> new HashSet<>());
            JSONArray list = new JSONArray();
            for (JSONObject v : data(c).videos) {
                if (list.size() < BATCH && served.add(v.getString("tid"))) list.add(row(c, v, me));
            }
            JSONObject json = Json.ok();
            json.put("list", list);
            json.put("im_info", contact(c));
            return json;
        });
        server.route("find/find_list_detail", c -> {
            JSONObject body = c.json();
            JSONArray list = new JSONArray();
            for (Object tid : body.getJSONArray("tid")) {
                JSONObject v = data(c).video(String.valueOf(tid));
                if (v != null) list.add(row(c, v, body.getString("uid")));
            }
            JSONObject json = Json.ok();
            json.put("list", list);
            return json;
        });
        server.route("find/find_watch_count", c -> {
            JSONObject body = c.json();
            for (Object o : body.getJSONArray("list")) {
                JSONObject w = (JSONObject) o;
                data(c).watched.computeIfAbsent(w.getString("tid"), k -> new HashMap<>())
                        .merge(body.getString("uid"), w.getIntValue("length"), Math::max);
            }
            return Json.ok();
        });
        server.route("find/find_detail", DiscoverApi::detail);
        server.route("find/find_video_search", c -> {
            JSONObject json = Json.ok();
            JSONArray list = new JSONArray();
            if ("member".equals(c.param("type"))) {
                List<State.Account> people = new ArrayList<>(c.state.accounts.values());
                people.sort((a, b) -> fans(c, b) - fans(c, a));
                for (State.Account a : people) {
                    if (!a.uid.equals(viewer(c))) list.add(person(c, a, "nickname", "address", "thumb", "uid", "imuid"));
                }
            } else {
                list.addAll(c.state.seed.getJSONObject("discover").getJSONObject("hot_words").getJSONArray(c.param("type")));
            }
            json.put("list", list);
            return json;
        });
        server.route("find/find_video_search_post", DiscoverApi::search);
        server.route("find/find_product_video", c -> {
            String pid = c.param("pid");
            return page(c, videos(c, v -> v.getJSONArray("pids").contains(pid), pid));
        });
    }

    static Data data(Call c) {
        return c.state.part(Data.class, () -> new Data(c.state));
    }

    /** The uid of the member asking ("" for a guest). */
    private static String viewer(Call c) {
        State.Account account = c.userOrNull();
        return account == null ? "" : account.uid;
    }

    private static JSONObject contact(Call c) {
        JSONObject seeded = c.state.seed.getJSONObject("discover").getJSONObject("contact");
        JSONObject info = person(c, c.state.accounts.get(seeded.getString("uid")), "uid", "imuid", "nickname", "thumb");
        info.putAll(seeded);
        return info;
    }

    private static int fans(Call c, State.Account account) {
        return UserApi.fans(c, account.uid).size();
    }

    /** A member's profile fields, with "follow" ("1" when the viewer follows them). */
    private static JSONObject person(Call c, State.Account account, String... keys) {
        JSONObject p = new JSONObject(true);
        for (String k : keys) p.put(k, account.profile.getString(k) == null ? "" : account.profile.getString(k));
        p.put("follow", UserStartApi.following(c.state, viewer(c)).contains(account.uid) ? "1" : "0");
        return p;
    }

    /** A video as the member uid sees it: its author, its 同感/无感 counts and the member's own vote. */
    static JSONObject row(Call c, JSONObject video, String uid) {
        State.Account author = c.state.accounts.get(video.getString("uid"));
        JSONObject row = new JSONObject(true);
        for (String k : new String[]{"tid", "uid", "title", "img", "video"}) row.put(k, video.getString(k));
        for (String k : new String[]{"nickname", "sex", "thumb", "vip", "gold", "charm", "experience"}) {
            row.put(k, author.profile.getString(k) == null ? "" : author.profile.getString(k));
        }
        Map<String, String> votes = BbsApi.data(c.state).votes.getOrDefault(video.getString("tid"), new HashMap<>());
        row.put("agreed", String.valueOf(votes.values().stream().filter("1"::equals).count()));
        row.put("not_agreed", String.valueOf(votes.values().stream().filter("2"::equals).count()));
        row.put("is_agreed", votes.getOrDefault(uid, "0"));
        return row;
    }

    private static JSONObject product(Call c, String pid) {
        for (Object o : c.state.seed.getJSONArray("im_products")) {
            if (((JSONObject) o).getString("pid").equals(pid)) return (JSONObject) o;
        }
        throw new Call.ApiError(2, "商品不存在");
    }

    /** A video's products and its related videos (the others of its author or with one of its products). */
    private static JSONObject detail(Call c) {
        JSONObject video = data(c).video(c.param("tid"));
        JSONObject json = Json.ok();
        if (video == null) {
            // a forum video post
            JSONArray products = BbsApi.data(c.state).post(c.param("tid")).getJSONArray("products");
            json.put("product_list", products == null ? new JSONArray() : products);
            return json;
        }
        JSONArray products = new JSONArray();
        for (Object pid : video.getJSONArray("pids")) {
            JSONObject p = product(c, (String) pid);
            JSONObject item = new JSONObject(true);
            item.put("name", p.getString("pname"));
            item.put("price", p.getString("price"));
            item.put("pid", new JSONArray(Collections.singletonList(pid)));
            products.add(item);
        }
        JSONArray related = new JSONArray();
        for (JSONObject v : data(c).videos) {
            boolean sharesProduct = v.getJSONArray("pids").stream().anyMatch(video.getJSONArray("pids")::contains);
            if (v != video && (v.getString("uid").equals(video.getString("uid")) || sharesProduct)) {
                related.add(row(c, v, viewer(c)));
            }
        }
        json.put("product_list", products);
        json.put("video_recommend_list", related);
        return json;
    }

    /** The videos that pass, each with the product pid (or its first product) as pro_*. */
    private static List<JSONObject> videos(Call c, Predicate<JSONObject> which, String pid) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject v : data(c).videos) {
            if (!which.test(v)) continue;
            JSONObject row = row(c, v, viewer(c));
            JSONArray pids = v.getJSONArray("pids");
            if (pid != null || !pids.isEmpty()) {
                JSONObject p = product(c, pid != null ? pid : pids.getString(0));
                row.put("pro_pid", p.getString("pid"));
                row.put("pro_name", p.getString("pname"));
                row.put("pro_img", p.getString("pro_img"));
                row.put("pro_price", p.getString("price"));
            }
            rows.add(row);
        }
        return rows;
    }

    /** type member: people by nickname; video: videos by title; product: for each product by name, its newest video. */
    private static JSONObject search(Call c) {
        String key = c.param("key").trim();
        if (key.isEmpty()) throw new Call.ApiError(2, "请输入搜索内容");
        switch (c.param("type")) {
            case "member":
                List<JSONObject> people = new ArrayList<>();
                for (State.Account a : c.state.accounts.values()) {
                    String name = a.profile.getString("nickname");
                    if (name != null && name.contains(key)) {
                        people.add(person(c, a, "thumb", "uid", "nickname", "sign", "sex", "gold", "charm", "imuid"));
                    }
                }
                return page(c, people);
            case "video":
                return page(c, videos(c, v -> v.getString("title").contains(key), null));
            case "product":
                List<JSONObject> rows = new ArrayList<>();
                for (Object o : c.state.seed.getJSONArray("im_products")) {
                    JSONObject p = (JSONObject) o;
                    if (!p.getString("pname").contains(key)) continue;
                    List<JSONObject> found = videos(c, v -> v.getJSONArray("pids").contains(p.getString("pid")), p.getString("pid"));
                    if (!found.isEmpty()) rows.add(found.get(0));
                }
                return page(c, rows);
            default:
                throw new Call.ApiError(2, "参数错误");
        }
    }

    /** One page of rows under "list", with page_num (the forum's paging). */
    private static JSONObject page(Call c, List<JSONObject> rows) {
        JSONObject json = BbsApi.page(c, rows);
        json.put("list", json.remove("lists"));
        return json;
    }
}
