package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * The older generation's posts and topics (http://old.app-host.example/app.php?cl=app&act=..):
 * publishing posts, articles and topics, the topics (their posts, members, information, editing,
 * joining), the tabbed lists (topics by category, tests, the members' bar, favourites), the city
 * square, the featured list, a member's favourites and topics, the @ and # pickers, and the feel,
 * praise, follow and peep buttons of the post cards and member lists, the questions asked (their detail). Seeded under
 * "orange_publish" (topics, posts, favourites, ads, feelings, rewards); what is published shows in
 * the lists. "del" and "circle_agree" pass the kinds they don't keep (comments, letters, messages)
 * to an earlier handler of the same act, if one is registered.
 */
public final class OrangePublishApi {
    static final int PAGE = 10;

    /** This API's data: topics with their members, posts with their feelings, praise and rewards, favourites. */
    public static final class Data {
        public final List<JSONObject> topics = new ArrayList<>();
        public final List<JSONObject> posts = new ArrayList<>();
        public final List<JSONObject> favs = new ArrayList<>();
        /** Seen members of a no-feeling list, as viewer/tid/uid. */
        public final Set<String> peeped = new LinkedHashSet<>();
        final JSONObject ads;
        int next = 1000;

        Data(JSONObject seed) {
            JSONObject s = seed.getJSONObject("orange_publish");
            for (Object t : s.getJSONArray("topics")) {
                topics.add((JSONObject) t);
            }
            for (Object p : s.getJSONArray("posts")) {
                posts.add(0, (JSONObject) p);
            }
            for (Object f : s.getJSONArray("favs")) {
                favs.add((JSONObject) f);
            }
            ads = s.getJSONObject("ads");
        }

        public JSONObject post(String tid) {
            for (JSONObject p : posts) {
                if (p.getString("tid").equals(tid)) {
                    return p;
                }
            }
            throw new Call.ApiError(2, "内容不存在");
        }

        public JSONObject topic(String id) {
            for (JSONObject t : topics) {
                if (t.getString("topic_id").equals(id)) {
                    return t;
                }
            }
            throw new Call.ApiError(2, "话题不存在");
        }
    }

    public static Data data(State state) {
        return state.part(Data.class, () -> new Data(state.seed));
    }

    static Data data(Call c) {
        return data(c.state);
    }

    static void register(BackendServer server) {
        OrangeApi.act("app/add_article", OrangePublishApi::addArticle);
        OrangeApi.act("app/add_topic", OrangePublishApi::addTopic);
        OrangeApi.act("app/add_friend", c -> {
            Set<String> members = members(data(c).topic(c.param("topic_id")));
            if ("1".equals(c.param("type"))) {
                members.add(c.user().uid);
            } else {
                members.remove(c.user().uid);
            }
            return Json.ok();
        });
        OrangeApi.act("app/topic_list", OrangePublishApi::topicList);
        OrangeApi.act("app/topic_desc", OrangePublishApi::topicDesc);
        OrangeApi.act("topic/topic_mod", c -> {
            JSONObject topic = data(c).topic(c.param("topic_id"));
            if (!topic.getString("uid").equals(c.user().uid)) {
                throw new Call.ApiError(2, "只有话题的创建者可以修改");
            }
            topic.put("content".equals(c.param("type")) ? "des" : "notice", c.param("value"));
            return Json.ok();
        });
        OrangeApi.act("app/my_topic", c -> {
            String me = c.user().uid;
            JSONArray rows = new JSONArray();
            for (JSONObject t : page(data(c).topics, x -> members(x).contains(me), c)) {
                JSONObject row = new JSONObject(true);
                row.put("topic_id", t.getString("topic_id"));
                row.put("name", "#" + t.getString("name") + "#");
                row.put("img", t.getString("img"));
                row.put("is_img", t.getString("is_img"));
                row.put("circle_num", count(data(c), t.getString("topic_id")));
                row.put("read_num", t.getIntValue("read_num"));
                rows.add(row);
            }
            return new BackendServer.Reply(200, "application/json; charset=utf-8", rows.toJSONString().getBytes(StandardCharsets.UTF_8));
        });
        OrangeApi.act("app/getall_topic", c -> {
            String me = c.userOrNull() == null ? "" : c.userOrNull().uid;
            JSONArray lists = new JSONArray();
            for (JSONObject t : data(c).topics) {
                JSONObject row = new JSONObject(true);
                row.put("topic_id", t.getString("topic_id"));
                row.put("name", t.getString("name"));
                row.put("img", t.getString("img"));
                row.put("tstatus", members(t).contains(me) ? "1" : "0");
                lists.add(row);
            }
            return Json.ok().fluentPut("lists", lists);
        });
        OrangeApi.act("app/getall_attention", c -> {
            JSONArray list = new JSONArray();
            for (String uid : UserStartApi.following(c.state, c.user().uid)) {
                list.add(author(c, uid));
            }
            return Json.ok().fluentPut("verification", true).fluentPut("list", list);
        });
        OrangeApi.act("app/all_member", c -> {
            Set<String> members = members(data(c).topic(c.param("topic_id")));
            return members(c, new ArrayList<>(members), uid -> null);
        });
        OrangeApi.act("app/feel_member", c -> feelers(c, 1));
        OrangeApi.act("app/nofeel_member", c -> feelers(c, 2));
        OrangeApi.act("app/integral_member", c -> rewarders(c, 1));
        OrangeApi.act("app/orange_dot_member", c -> rewarders(c, 2));
        OrangeApi.chain("app/peep", c -> keeps(c, c.param("tid")), c -> {
            data(c).peeped.add(c.user().uid + "/" + c.param("tid") + "/" + c.param("see_uid"));
            return Json.ok();
        });
        // Following is the member part's (OrangeMemberApi, registered first); the lists read the new state back.
        BackendServer.Handler follow = OrangeApi.ACTS.get("app/set_attention");
        OrangeApi.act("app/set_attention", c -> ((JSONObject) follow.handle(c))
                .fluentPut("gstatus", attention(c, c.user().uid, c.param("duid"))));
        OrangeApi.chain("app/circle_agree", c -> !"comment".equals(c.param("type")) && keeps(c, c.param("id")), OrangePublishApi::agree);
        OrangeApi.chain("app/del", c -> "fav".equals(c.param("type"))
                ? data(c).favs.stream().anyMatch(f -> f.getString("cid").equals(c.param("id")))
                : !"comment".equals(c.param("type")) && keeps(c, c.param("id")), OrangePublishApi::delete);
        // Praise on a published post is OrangeDetailApi's, which keeps the published record too.
        // A question asked here (AddQaActivity) opens in the question screen; its answers start empty.
        OrangeApi.chain("app/list_qa_detail", c -> keeps(c, c.param("id")),
                c -> Json.ok().fluentPutAll(card(c, data(c).post(c.param("id")))).fluentPut("id", c.param("id")));
        OrangeApi.chain("app/qa_comment", c -> keeps(c, c.param("id")), c -> Json.ok().fluentPut("lists", new JSONArray())
                .fluentPut("comment_num", 0).fluentPut("muid", data(c).post(c.param("id")).getString("uid")));
        OrangeApi.act("app/adv", c -> Json.ok().fluentPut("lists", data(c).ads.getJSONArray(c.param("type"))));
        OrangeApi.act("app/list_topic", OrangePublishApi::listTopic);
        OrangeApi.act("app/list_test", c -> tabList(c, posts(c, "test", c.param("index")), OrangePublishApi::bar));
        OrangeApi.act("app/list_book", c -> tabList(c, posts(c, "book", c.param("index")), OrangePublishApi::bar));
        OrangeApi.act("app/list_book_my", c -> {
            String me = c.user().uid;
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject p : posts(c, "book", "all")) {
                if (p.getString("uid").equals(me)) {
                    mine.add(p);
                }
            }
            return tabList(c, mine, OrangePublishApi::bar);
        });
        OrangeApi.act("app/list_fav", OrangePublishApi::listFav);
        OrangeApi.act("app/collect_list", OrangePublishApi::collectList);
        OrangeApi.act("app/city_list", OrangePublishApi::cityList);
        OrangeApi.act("app/list_accurate", OrangePublishApi::listAccurate);
    }

    /** Whether the post is one this API keeps (the post details' own posts are OrangeDetailApi's). */
    private static boolean keeps(Call c, String tid) {
        return data(c).posts.stream().anyMatch(p -> p.getString("tid").equals(tid));
    }

    // ---- publishing ----

    private static Object addArticle(Call c) {
        State.Account me = c.user();
        String content = c.param("content");
        if (content.replaceAll("<[^>]*>|&nbsp;|\\s", "").isEmpty()) {
            throw new Call.ApiError(2, "内容不能为空");
        }
        JSONObject post = new JSONObject(true);
        Data data = data(c);
        post.put("tid", String.valueOf(++data.next));
        post.put("type", c.param("type").isEmpty() ? "circle" : c.param("type"));
        post.put("uid", me.uid);
        post.put("title", c.param("title"));
        post.put("content", content);
        JSONArray img = new JSONArray();
        for (String url : c.param("thumb").split(";")) {
            if (!url.isEmpty()) {
                img.add(url);
            }
        }
        post.put("img", img);
        post.put("img_size", c.param("img_size"));
        post.put("is_public", c.param("is_public").isEmpty() ? "1" : c.param("is_public"));
        post.put("is_comment", c.param("is_comment").isEmpty() ? "1" : c.param("is_comment"));
        post.put("local", "1".equals(c.param("is_local")) ? c.param("local") : "");
        if (!c.param("topic_id").isEmpty()) {
            JSONObject topic = data.topic(c.param("topic_id"));
            if ("1".equals(topic.getString("is_img")) && img.isEmpty()) {
                throw new Call.ApiError(2, "此话题必须上传图片才能发表");
            }
            post.put("topic_id", c.param("topic_id"));
        }
        post.put("time", System.currentTimeMillis() / 1000);
        data.posts.add(0, post);
        return Json.ok().fluentPut("tid", post.getString("tid"));
    }

    /** A new topic (title, content), or, with a topic_id, joining that topic. */
    private static Object addTopic(Call c) {
        State.Account me = c.user();
        Data data = data(c);
        if (!c.param("topic_id").isEmpty()) {
            members(data.topic(c.param("topic_id"))).add(me.uid);
            return Json.ok();
        }
        for (JSONObject t : data.topics) {
            if (t.getString("name").equals(c.param("title"))) {
                throw new Call.ApiError(2, "话题已存在");
            }
        }
        JSONObject topic = new JSONObject(true);
        topic.put("topic_id", String.valueOf(++data.next));
        topic.put("name", c.param("title"));
        topic.put("des", c.param("content"));
        topic.put("notice", "");
        topic.put("uid", me.uid);
        topic.put("cid", "1");
        topic.put("is_img", "0");
        topic.put("img", "http://old.app-host.example/img/topic.png");
        topic.put("time", System.currentTimeMillis() / 1000);
        topic.put("members", new JSONArray());
        members(topic).add(me.uid);
        data.topics.add(topic);
        return Json.ok().fluentPut("topic_id", topic.getString("topic_id"));
    }

    // ---- topics ----

    private static Object topicList(Call c) {
        Data data = data(c);
        String id = c.param("topic_id");
        JSONObject topic = data.topic(id);
        boolean essence = "index".equals(c.param("index"));
        if ("1".equals(c.param("page"))) {
            topic.put("read_num", topic.getIntValue("read_num") + 1);
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject p : data.posts) {
            if (id.equals(p.getString("topic_id")) && (!essence || p.getIntValue("is_essence") == 1)) {
                rows.add(p);
            }
        }
        String me = viewer(c);
        JSONArray lists = new JSONArray();
        for (JSONObject p : page(rows, x -> true, c)) {
            JSONObject row = card(c, p);
            row.put("is_adv", "0");
            row.put("gstatus", attention(c, me, p.getString("uid")));
            row.put("astatus", String.valueOf(feeling(p, me)));
            lists.add(row);
        }
        JSONObject json = Json.ok();
        json.put("page_num", pages(rows.size()));
        json.put("gtime", System.currentTimeMillis() / 1000);
        json.put("gstatus", members(topic).contains(me) ? "1" : "0");
        json.put("topic_name", topic.getString("name"));
        json.put("topic_des", topic.getString("des"));
        json.put("lists", lists);
        return json;
    }

    private static Object topicDesc(Call c) {
        Data data = data(c);
        JSONObject topic = data.topic(c.param("topic_id"));
        JSONObject json = new JSONObject(true);
        json.put("state", "ok");
        json.put("topic_img", topic.getString("img"));
        json.put("topic_name", topic.getString("name"));
        json.put("topic_date", date(topic.getLongValue("time")));
        json.put("topic_circle_num", count(data, topic.getString("topic_id")));
        json.put("topic_read_num", topic.getIntValue("read_num"));
        json.put("topic_des", topic.getString("des"));
        json.put("topic_notice", topic.getString("notice"));
        JSONObject creator = author(c, topic.getString("uid"));
        json.put("topic_uid", creator.getString("uid"));
        json.put("thumb", creator.getString("thumb"));
        json.put("topic_vip", creator.getString("vip"));
        json.put("nickname", creator.getString("nickname"));
        json.put("signature", creator.getString("signature"));
        JSONArray list = new JSONArray();
        for (String uid : members(topic)) {
            JSONObject member = author(c, uid);
            list.add(new JSONObject(true).fluentPut("mem_thumb", member.getString("thumb")).fluentPut("uid", uid)
                    .fluentPut("vip", member.getString("vip")));
        }
        json.put("member_list", list);
        json.put("topic_member_num", list.size());
        return json;
    }

    @SuppressWarnings("unchecked")
    static Set<String> members(JSONObject topic) {
        Object members = topic.get("member_set");
        if (members == null) {
            members = new LinkedHashSet<>(topic.getJSONArray("members").toJavaList(String.class));
            topic.put("member_set", members);
        }
        return (Set<String>) members;
    }

    private static int count(Data data, String topicId) {
        int n = 0;
        for (JSONObject p : data.posts) {
            n += topicId.equals(p.getString("topic_id")) ? 1 : 0;
        }
        return n;
    }

    // ---- member lists ----

    interface Extra {
        JSONObject of(String uid);
    }

    /** A page of members as AllMemberActivity reads it (orangers, count, page.pageCount). */
    private static Object members(Call c, List<String> uids, Extra extra) {
        String me = viewer(c);
        JSONArray orangers = new JSONArray();
        for (String uid : page(uids, x -> true, c)) {
            JSONObject friend = author(c, uid);
            friend.put("is_attention", attention(c, me, uid));
            friend.put("see", "1");
            JSONObject more = extra.of(uid);
            if (more != null) {
                friend.putAll(more);
            }
            orangers.add(friend);
        }
        JSONObject json = Json.ok();
        json.put("orangers", orangers);
        json.put("count", uids.size());
        json.put("page", new JSONObject().fluentPut("pageCount", pages(uids.size())));
        return json;
    }

    /** Who felt (1) or felt nothing (2) about a post; anonymous no-feelings hide until peeped. */
    private static Object feelers(Call c, int agreed) {
        JSONObject post = data(c).post(c.param("tid"));
        String me = viewer(c);
        Map<String, JSONObject> feelings = feelings(post);
        List<String> uids = new ArrayList<>();
        for (Map.Entry<String, JSONObject> f : feelings.entrySet()) {
            if (f.getValue().getIntValue("agreed") == agreed) {
                uids.add(f.getKey());
            }
        }
        return members(c, uids, uid -> "0".equals(feelings.get(uid).getString("is_public"))
                && !data(c).peeped.contains(me + "/" + post.getString("tid") + "/" + uid)
                ? new JSONObject().fluentPut("see", "0") : null);
    }

    /** Who rewarded a post with points (1) or beans (2), and how much. */
    private static Object rewarders(Call c, int type) {
        JSONObject post = data(c).post(c.param("tid"));
        Map<String, Integer> given = new LinkedHashMap<>();
        JSONArray rewards = post.getJSONArray("rewards");
        for (int i = 0; rewards != null && i < rewards.size(); i++) {
            JSONObject r = rewards.getJSONObject(i);
            if (r.getIntValue("type") == type) {
                given.merge(r.getString("uid"), r.getIntValue("num"), Integer::sum);
            }
        }
        List<String> uids = new ArrayList<>(given.keySet());
        uids.sort((a, b) -> given.get(b) - given.get(a));
        return members(c, uids, uid -> new JSONObject().fluentPut("num", String.valueOf(given.get(uid))));
    }

    /** Whether me follows uid: 0 no, 1 yes, 2 both ways. */
    static String attention(Call c, String me, String uid) {
        if (!UserStartApi.following(c.state, me).contains(uid)) {
            return "0";
        }
        return UserStartApi.following(c.state, uid).contains(me) ? "2" : "1";
    }

    // ---- feelings, praise, deleting ----

    @SuppressWarnings("unchecked")
    public static Map<String, JSONObject> feelings(JSONObject post) {
        Object feelings = post.get("feeling_map");
        if (feelings == null) {
            Map<String, JSONObject> map = new LinkedHashMap<>();
            JSONArray seeded = post.getJSONArray("feelings");
            for (int i = 0; seeded != null && i < seeded.size(); i++) {
                map.put(seeded.getJSONObject(i).getString("uid"), seeded.getJSONObject(i));
            }
            post.put("feeling_map", map);
            feelings = map;
        }
        return (Map<String, JSONObject>) feelings;
    }

    /** The viewer's feeling about a post: 0 none, 1 feels, 2 feels nothing. */
    public static int feeling(JSONObject post, String uid) {
        JSONObject f = feelings(post).get(uid);
        return f == null ? 0 : f.getIntValue("agreed");
    }

    private static Object agree(Call c) {
        String me = c.user().uid;
        JSONObject post = data(c).post(c.param("id"));
        if (feeling(post, me) != 0) {
            throw new Call.ApiError(2, "不可重复提交");
        }
        feelings(post).put(me, new JSONObject().fluentPut("uid", me).fluentPut("agreed", Integer.parseInt(c.param("agreed")))
                .fluentPut("is_public", c.param("is_public")));
        if (feeling(post, me) == 1) {
            OrangeMemberApi.tell(c, post.getString("uid"), "agreed", post, "同感了你的帖子");
        }
        return Json.ok();
    }

    /** A favourite (type fav, its cid) or a post (its tid): by its owner, or a manager. */
    private static Object delete(Call c) {
        State.Account me = c.user();
        Data data = data(c);
        if ("fav".equals(c.param("type"))) {
            boolean removed = data.favs.removeIf(f -> f.getString("cid").equals(c.param("id")) && f.getString("uid").equals(me.uid));
            if (!removed) {
                throw new Call.ApiError(2, "收藏不存在");
            }
            return Json.ok().fluentPut("verification", true);
        }
        JSONObject post = data.post(c.param("id"));
        if (!post.getString("uid").equals(me.uid) && !"1".equals(me.profile.getString("manager"))) {
            throw new Call.ApiError(2, "没有删除的权限");
        }
        data.posts.remove(post);
        data.favs.removeIf(f -> f.getString("tid").equals(post.getString("tid")));
        OrangeDetailApi.data(c.state).posts.remove(post.getString("tid")); // the record the details kept of it
        return Json.ok().fluentPut("verification", true);
    }

    // ---- lists ----

    /** The posts of a type, newest first; index hot puts the most read first, index my/all/new keep the order. */
    private static List<JSONObject> posts(Call c, String type, String index) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject p : data(c).posts) {
            if (type.equals(p.getString("type"))) {
                rows.add(p);
            }
        }
        if ("hot".equals(index)) {
            rows.sort((a, b) -> b.getIntValue("read_num") - a.getIntValue("read_num"));
        }
        return rows;
    }

    interface Row {
        JSONObject of(Call c, JSONObject item);
    }

    /** A page of a tabbed list as TabListView reads it: gtime, page_num, lists. */
    private static Object tabList(Call c, List<JSONObject> items, Row row) {
        JSONArray lists = new JSONArray();
        for (JSONObject item : page(items, x -> true, c)) {
            lists.add(row.of(c, item));
        }
        JSONObject json = Json.ok();
        json.put("gtime", System.currentTimeMillis() / 1000);
        json.put("page_num", pages(items.size()));
        json.put("lists", lists);
        return json;
    }

    /** A members' bar or test row: author, title, pictures (img and yimg), reads, comments. */
    private static JSONObject bar(Call c, JSONObject p) {
        JSONObject row = card(c, p);
        row.put("yimg", p.getJSONArray("img"));
        return row;
    }

    /** The topics of a category; with no category (the member screens' pickers) all of them, newest first, with the member's joins. */
    private static Object listTopic(Call c) {
        boolean all = c.param("cid").isEmpty();
        List<JSONObject> topics = new ArrayList<>();
        for (JSONObject t : data(c).topics) {
            if (all) {
                topics.add(0, t);
            } else if (t.getString("cid").equals(c.param("cid"))) {
                topics.add(t);
            }
        }
        return tabList(c, topics, all ? OrangePublishApi::joinRow : OrangePublishApi::topicRow);
    }

    private static JSONObject joinRow(Call c, JSONObject t) {
        State.Account me = c.userOrNull();
        return topicRow(c, t).fluentPut("id", t.getString("topic_id"))
                .fluentPut("is_join", me != null && members(t).contains(me.uid) ? "1" : "0");
    }

    private static JSONObject topicRow(Call c, JSONObject t) {
        JSONObject row = new JSONObject(true);
        row.put("tid", t.getString("topic_id"));
        row.put("topic_thumb", t.getString("img"));
        row.put("title", t.getString("name"));
        row.put("comment_num", String.valueOf(count(data(c), t.getString("topic_id"))));
        row.put("read_num", String.valueOf(t.getIntValue("read_num")));
        return row;
    }

    /** A favourite post: this part's own as the row makes it, else the post details' card (OrangeDetailApi keeps it). */
    private static JSONObject favourite(Call c, String tid, Row row) {
        return keeps(c, tid) ? row.of(c, data(c).post(tid)) : OrangeDetailApi.card(c, tid);
    }

    /** A member's favourites of a type (book, test, topic) for the tabbed lists, each with its cid. */
    private static Object listFav(Call c) {
        String me = c.user().uid;
        Data data = data(c);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject f : data.favs) {
            if (f.getString("uid").equals(me) && f.getString("type").equals(c.param("type"))) {
                String tid = f.getString("tid");
                JSONObject row = "topic".equals(f.getString("type")) && data.topics.stream().anyMatch(t -> t.getString("topic_id").equals(tid))
                        ? topicRow(c, data.topic(tid)) : favourite(c, tid, OrangePublishApi::bar);
                rows.add(row.fluentPut("cid", f.getString("cid")));
            }
        }
        return tabList(c, rows, (call, row) -> row);
    }

    /** A member's favourite posts, questions or articles (list, number of pages). */
    private static Object collectList(Call c) {
        String me = c.user().uid;
        Data data = data(c);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject f : data.favs) {
            String type = f.getString("type");
            if (f.getString("uid").equals(me) && type.equals(c.param("type"))) {
                JSONObject row = favourite(c, f.getString("tid"), OrangePublishApi::card);
                row.put("cid", f.getString("cid"));
                row.put("img_type", row.getJSONArray("img").size() >= 3 ? "3" : row.getJSONArray("img").isEmpty() ? "0" : "1");
                rows.add(row);
            }
        }
        JSONObject json = Json.ok();
        json.put("list", page(rows, x -> true, c));
        json.put("number", pages(rows.size()));
        return json;
    }

    /** Posts from the member's city (the place the request carries) or from elsewhere. */
    private static Object cityList(Call c) {
        String here = c.param("local");
        boolean city = "city".equals(c.param("type"));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject p : data(c).posts) {
            boolean local = !here.isEmpty() && here.equals(p.getString("local"));
            if ("circle".equals(p.getString("type")) && local == city) {
                rows.add(card(c, p));
            }
        }
        JSONObject json = Json.ok();
        json.put("lists", page(rows, x -> true, c));
        json.put("totalPage", String.valueOf(pages(rows.size())));
        return json;
    }

    /** The featured articles; the first page also counts those newer than the last one seen (first_id). */
    private static Object listAccurate(Call c) {
        List<JSONObject> fine = new ArrayList<>();
        int newer = 0;
        for (JSONObject p : posts(c, "book", "all")) {
            if (p.getIntValue("is_essence") == 1) {
                JSONObject row = card(c, p);
                row.put("img_type", p.getJSONArray("img").size() >= 3 ? "3" : p.getJSONArray("img").isEmpty() ? "0" : "1");
                fine.add(row);
                newer += !c.param("first_id").isEmpty() && p.getIntValue("tid") > Integer.parseInt(c.param("first_id")) ? 1 : 0;
            }
        }
        JSONObject json = Json.ok();
        json.put("lists", page(fine, x -> true, c));
        json.put("page_num", pages(fine.size()));
        json.put("gtime", String.valueOf(System.currentTimeMillis() / 1000));
        if ("1".equals(c.param("event"))) {
            json.put("upnum", String.valueOf(newer));
        }
        return json;
    }

    // ---- rows ----

    /** A post as the lists show it: its fields, its author's, the counts. */
    static JSONObject card(Call c, JSONObject p) {
        JSONObject row = author(c, p.getString("uid"));
        for (String key : new String[]{"tid", "type", "title", "content", "local", "topic_id"}) {
            row.put(key, p.get(key) == null ? "" : p.get(key));
        }
        row.put("is_essence", p.getIntValue("is_essence"));
        row.put("is_top", p.getIntValue("is_top"));
        row.put("sid", "book".equals(p.getString("type")) ? p.getString("tid") : "");
        row.put("date", date(p.getLongValue("time")));
        row.put("img", p.getJSONArray("img"));
        row.put("yimg", p.getJSONArray("img"));
        int agreed = 0;
        int notAgreed = 0;
        for (JSONObject f : feelings(p).values()) {
            agreed += f.getIntValue("agreed") == 1 ? 1 : 0;
            notAgreed += f.getIntValue("agreed") == 2 ? 1 : 0;
        }
        row.put("agreed", String.valueOf(agreed));
        row.put("not_agreed", String.valueOf(notAgreed));
        row.put("praise_num", p.getIntValue("praise_num"));
        // its seeded count and the comments made since on the detail screens (OrangeDetailApi keeps those)
        row.put("comment_num", p.getIntValue("comment_num") + OrangeDetailApi.data(c.state).comments.getOrDefault(p.getString("tid"), new ArrayList<>()).size());
        row.put("read_num", p.getIntValue("read_num"));
        String url = "http://old.app-host.example/share/" + p.getString("tid") + ".html";
        row.put("share_list", new JSONObject(true).fluentPut("s_title", row.getString("nickname") + "的动态")
                .fluentPut("s_content", p.getString("content")).fluentPut("s_img", row.getString("thumb")).fluentPut("s_url", url));
        return row;
    }

    /** A member as the older lists show one. */
    static JSONObject author(Call c, String uid) {
        State.Account a = c.state.accounts.get(uid);
        JSONObject p = a == null ? new JSONObject() : a.profile;
        JSONObject row = new JSONObject(true);
        row.put("uid", uid);
        row.put("nickname", or(p, "nickname", ""));
        row.put("thumb", or(p, "thumb", "http://old.app-host.example/img/avatar.png"));
        row.put("sex", "1".equals(p.getString("sex")) ? "男" : "女");
        row.put("vip", "1".equals(p.getString("vip")) ? "1" : "0");
        row.put("level", or(p, "experience", "1"));
        row.put("signature", or(p, "sign", ""));
        return row;
    }

    private static String or(JSONObject profile, String key, String otherwise) {
        String value = profile.getString(key);
        return value == null || value.isEmpty() ? otherwise : value;
    }

    private static String viewer(Call c) {
        State.Account me = c.userOrNull();
        return me == null ? "" : me.uid;
    }

    static String date(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000));
    }

    static int pages(int n) {
        return Math.max(1, (n + PAGE - 1) / PAGE);
    }

    /** The request's page (page, from 1) of the items that pass. */
    static <T> List<T> page(List<T> items, Predicate<T> keep, Call c) {
        List<T> kept = new ArrayList<>();
        for (T item : items) {
            if (keep.test(item)) {
                kept.add(item);
            }
        }
        int page = c.param("page").isEmpty() ? 1 : Integer.parseInt(c.param("page"));
        return new ArrayList<>(kept.subList(Math.min(kept.size(), (page - 1) * PAGE), Math.min(kept.size(), page * PAGE)));
    }
}
