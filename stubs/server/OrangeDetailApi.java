package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The older generation's post details and comments (http://old.app-host.example/app.php?cl=app&act=..):
 * circle posts, articles and tests (type book), questions (qa), shops and topics, read by id; their
 * comments and replies, praise, feel (agree / no feel, also the review cards' verdicts), rewards,
 * favourites (kept with OrangePublishApi's, which lists them), deleting, and the read counts of the two
 * fixed ooh.htm URLs. The posts, shops and topics and the first comments come from seed.json
 * ("orange_detail"), and are also those the member pages list (OrangeMemberApi); members' points and
 * beans for rewards ("wallets") too. Keys of a record starting with "_" are kept here and never sent.
 */
public final class OrangeDetailApi {
    static final int PAGE_SIZE = 10;

    /** This API's data. */
    public static final class Data {
        /** Posts by id; a post's type is circle, book, qa, shop or topic. */
        public final Map<String, JSONObject> posts = new LinkedHashMap<>();
        /** Each post's comments by post id, oldest first; a comment's replies are in its "_replies". */
        public final Map<String, List<JSONObject>> comments = new HashMap<>();
        /** Each member's points (integral) and beans (money) to reward with. */
        public final Map<String, JSONObject> wallets = new HashMap<>();

        Data(State state) {
            JSONObject seed = JSON.parseObject(state.seed.getJSONObject("orange_detail").toJSONString());
            for (Object o : seed.getJSONArray("posts")) {
                JSONObject post = (JSONObject) o;
                posts.put(post.getString("id"), post);
                comments.put(post.getString("id"), new ArrayList<>());
            }
            JSONObject seeded = seed.getJSONObject("comments");
            for (String id : seeded.keySet()) {
                for (Object o : seeded.getJSONArray(id)) comments.get(id).add((JSONObject) o);
            }
            JSONObject w = seed.getJSONObject("wallets");
            for (String uid : w.keySet()) wallets.put(uid, w.getJSONObject(uid));
        }

        /** A comment or a reply by its id, or null. */
        JSONObject comment(String id) {
            for (List<JSONObject> list : comments.values()) {
                for (JSONObject c : list) {
                    if (c.getString("id").equals(id)) return c;
                    for (JSONObject r : replies(c)) {
                        if (r.getString("id").equals(id)) return r;
                    }
                }
            }
            return null;
        }

        /** The post a comment or reply is on, or null. */
        JSONObject postOf(JSONObject comment) {
            for (Map.Entry<String, List<JSONObject>> post : comments.entrySet()) {
                for (JSONObject c : post.getValue()) {
                    if (c == comment || replies(c).contains(comment)) return posts.get(post.getKey());
                }
            }
            return null;
        }
    }

    public static Data data(State state) {
        return state.part(Data.class, () -> new Data(state));
    }

    static void register(BackendServer server) {
        OrangeApi.act("app/circle", c -> detail(c, c.param("id")));
        OrangeApi.act("app/detail_info", c -> detail(c, c.param("tid")));
        OrangeApi.act("app/detail", c -> detail(c, c.param("id")));
        OrangeApi.act("app/detail_accurate", c -> {
            JSONObject json = detail(c, c.param("id"));
            JSONArray others = new JSONArray();
            for (JSONObject p : data(c.state).posts.values()) {
                if ("book".equals(p.getString("type")) && p.containsKey("title") && !p.getString("id").equals(c.param("id"))) {
                    others.add(pick(p, "id", "title", "date"));
                }
            }
            json.put("art_list", others);
            return json;
        });
        OrangeApi.act("app/list_qa_detail", c -> detail(c, c.param("id")));
        OrangeApi.act("app/comment_art", OrangeDetailApi::commentedArticles);
        OrangeApi.act("app/shop", c -> {
            JSONObject json = detail(c, c.param("id"));
            double km = OrangeMemberApi.kilometres(c, post(c, c.param("id")));
            if (km >= 0) json.put("distance", String.format("%.1fkm", km));
            return json;
        });
        OrangeApi.act("app/topic", c -> {
            JSONObject json = detail(c, c.param("id"));
            List<String> writers = new ArrayList<>();
            for (JSONObject p : topicPosts(c, c.param("id"))) {
                if (!writers.contains(p.getString("uid"))) writers.add(p.getString("uid"));
            }
            json.put("comment_num", topicPosts(c, c.param("id")).size());
            json.put("participate_num", writers.size());
            return json;
        });
        OrangeApi.act("app/get_shop_number", c -> {
            JSONObject json = Json.ok();
            json.put("shop_phone", post(c, c.param("shop_id")).getString("tel"));
            return json;
        });
        for (String list : new String[]{"circle_comment", "detail_comment", "qa_comment", "shop_comment", "book_comment"}) {
            OrangeApi.act("app/" + list, OrangeDetailApi::commentPage);
        }
        OrangeApi.act("app/topic_comment", c -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject p : topicPosts(c, c.param("id"))) {
                JSONObject row = detail(c, p.getString("id"));
                row.put("tid", p.getString("id"));
                rows.add(row);
            }
            return page(c, rows);
        });
        OrangeApi.act("app/add_comment", OrangeDetailApi::addComment);
        OrangeApi.act("app/comment_reply", c -> {
            JSONObject comment = data(c.state).comment(c.param("id"));
            if (comment == null) throw new Call.ApiError(2, "评论不存在");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject r : replies(comment)) rows.add(strip(r));
            JSONObject json = page(c, rows);
            json.put("replynew", json.getJSONArray("lists"));
            json.put("count", String.valueOf(rows.size()));
            return json;
        });
        OrangeApi.act("app/praise", c -> {
            State.Account member = c.user();
            JSONObject target = "comment".equals(c.param("type")) ? data(c.state).comment(c.param("id")) : post(c, c.param("id"));
            if (target == null) throw new Call.ApiError(0, "评论不存在");
            if (!addUid(target, "_praised", member.uid)) throw new Call.ApiError(2, "已经赞过了");
            target.put("praise_num", target.getIntValue("praise_num") + 1);
            tell(c, target, "agreed", "赞了你的");
            return Json.ok();
        });
        OrangeApi.act("app/circle_agree", OrangeDetailApi::agree);
        OrangeApi.act("app/peep", c -> {
            addUid(post(c, c.param("tid")), "_peeped", c.user().uid);
            return Json.ok();
        });
        OrangeApi.act("app/give", OrangeDetailApi::give);
        OrangeApi.act("app/fav", c -> {
            State.Account member = c.user();
            post(c, c.param("id"));
            List<JSONObject> favs = OrangePublishApi.data(c.state).favs;
            for (JSONObject f : favs) {
                if (f.getString("uid").equals(member.uid) && f.getString("tid").equals(c.param("id"))) throw new Call.ApiError(2, "已经收藏过了");
            }
            favs.add(new JSONObject(true).fluentPut("cid", c.state.nextId()).fluentPut("uid", member.uid)
                    .fluentPut("type", c.param("type")).fluentPut("tid", c.param("id")));
            return Json.ok();
        });
        OrangeApi.chain("app/del", OrangeDetailApi::keeps, OrangeDetailApi::delete);
        OrangeApi.act("app/qa_best", c -> {
            State.Account member = c.user();
            JSONObject question = post(c, c.param("id"));
            if (!member.uid.equals(question.getString("uid")) && !isManager(member)) throw new Call.ApiError(2, "没有权限");
            question.put("best_id", c.param("comment_id"));
            return Json.ok();
        });
        OrangeApi.act("app/list_check", c -> {
            State.Account member = c.user();
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject p : data(c.state).posts.values()) {
                if ("0".equals(p.getString("check")) && !member.uid.equals(p.getString("uid"))
                        && !votes(p).containsKey(member.uid)) {
                    JSONObject row = detail(c, p.getString("id"));
                    row.put("tid", p.getString("id"));
                    rows.add(row);
                }
            }
            return page(c, rows);
        });
        server.route("/ooh.htm", c -> {
            if (!"set_read_num".equals(c.param("act"))) throw new Call.ApiError(0, "no such act");
            JSONObject p = post(c, c.param("id"));
            p.put("read_num", p.getIntValue("read_num") + 1);
            return Json.ok();
        });
    }

    private static JSONObject post(Call c, String id) {
        Data data = data(c.state);
        JSONObject p = data.posts.get(id);
        if (p == null) {
            // A post published from the older editors (OrangePublishApi) opens on these screens too:
            // its one record is kept here as well, under the names these screens read.
            p = OrangePublishApi.data(c.state).posts.stream().filter(x -> id.equals(x.getString("tid"))).findFirst().orElse(null);
            if (p == null) throw new Call.ApiError(2, "内容不存在");
            p.put("id", id);
            p.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(p.getLongValue("time") * 1000)));
            p.putIfAbsent("read_num", 0);
            p.putIfAbsent("praise_num", 0);
            p.putIfAbsent("comment_img", new JSONArray());
            data.posts.put(id, p);
            data.comments.put(id, new ArrayList<>());
        }
        return p;
    }

    private static List<JSONObject> topicPosts(Call c, String topicId) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject p : data(c.state).posts.values()) {
            if ("circle".equals(p.getString("type")) && topicId.equals(p.getString("topic_id"))) rows.add(0, p);
        }
        return rows;
    }

    /** A member as the older screens show one (the account's sex 1 is 男, 0 女; a member without a photo has the default one). */
    static JSONObject member(State state, String uid) {
        State.Account account = state.accounts.get(uid);
        JSONObject m = new JSONObject(true);
        m.put("uid", uid);
        JSONObject p = account == null ? new JSONObject() : account.profile;
        m.put("nickname", p.getString("nickname") == null ? "" : p.getString("nickname"));
        String thumb = p.getString("thumb");
        m.put("thumb", thumb == null || thumb.isEmpty() ? "http://img.service.example/orange/avatar.png" : thumb);
        String sex = p.getString("sex") == null ? "" : p.getString("sex");
        m.put("sex", "1".equals(sex) ? "男" : "0".equals(sex) ? "女" : sex);
        m.put("level", p.getString("level") == null ? "1" : p.getString("level"));
        m.put("vip", "1".equals(p.getString("vip")) ? "1" : "0");
        return m;
    }

    private static boolean isManager(State.Account account) {
        return "1".equals(account.profile.getString("manager")) || "2".equals(account.profile.getString("manager"));
    }

    /**
     * A post as its detail screen reads it: its fields and its writer's, the counts, the viewer's
     * feel and rewards, the members who felt or rewarded, and the share texts.
     */
    private static JSONObject detail(Call c, String id) {
        JSONObject p = post(c, id);
        State.Account viewer = c.userOrNull();
        String me = viewer == null ? "" : viewer.uid;
        JSONObject json = Json.ok();
        json.putAll(member(c.state, p.getString("uid")));
        json.putAll(strip(p));
        json.put("comment_num", data(c.state).comments.get(id).size());
        JSONArray img = p.getJSONArray("img") == null ? new JSONArray() : p.getJSONArray("img");
        json.put("img", img);
        json.put("yimg", img);
        if (p.getJSONArray("img_size") == null) {
            JSONArray sizes = new JSONArray();
            for (int i = 0; i < img.size(); i++) sizes.add("");
            json.put("img_size", sizes);
        }
        if (p.containsKey("topic_id") && data(c.state).posts.containsKey(p.getString("topic_id"))) {
            json.put("topic_name", data(c.state).posts.get(p.getString("topic_id")).getString("title"));
        }
        JSONObject votes = votes(p);
        JSONArray agreed = new JSONArray(), notAgreed = new JSONArray();
        boolean peeped = list(p, "_peeped").contains(me);
        for (String uid : votes.keySet()) {
            JSONObject vote = votes.getJSONObject(uid);
            JSONObject row = pick(member(c.state, uid), "uid", "thumb", "vip");
            if (vote.getIntValue("agreed") == 1) {
                agreed.add(row);
            } else {
                row.put("see", vote.getBooleanValue("public") || peeped || uid.equals(me) ? "1" : "0");
                notAgreed.add(row);
            }
        }
        json.put("agreed", String.valueOf(agreed.size()));
        json.put("not_agreed", String.valueOf(notAgreed.size()));
        json.put("agreed_list", agreed);
        json.put("not_agreed_list", notAgreed);
        json.put("astatus", votes.containsKey(me) ? votes.getJSONObject(me).getString("agreed") : "0");
        JSONArray integral = new JSONArray(), money = new JSONArray();
        for (Object o : list(p, "_rewards")) {
            JSONObject reward = (JSONObject) o;
            (reward.getIntValue("type") == 1 ? integral : money).add(pick(member(c.state, reward.getString("uid")), "uid", "thumb", "vip"));
        }
        json.put("integral_list", integral);
        json.put("money_list", money);
        json.put("ireward_num", String.valueOf(integral.size()));
        json.put("mreward_num", String.valueOf(money.size()));
        json.put("integral_status", rewarded(p, me, 1) ? "1" : "0");
        json.put("money_status", rewarded(p, me, 2) ? "1" : "0");
        String link = "http://old.app-host.example/app/show_app.php?act=share&id=" + id;
        String title = p.getString("title") != null ? p.getString("title") : json.getString("nickname") + "的动态";
        JSONObject share = new JSONObject(true);
        share.put("s_title", title);
        share.put("s_content", p.getString("content"));
        share.put("s_img", img.isEmpty() ? "" : img.getString(0));
        share.put("s_url", link);
        json.putAll(share);
        json.put("s_list", share);
        return json;
    }

    private static boolean rewarded(JSONObject post, String uid, int type) {
        for (Object o : list(post, "_rewards")) {
            JSONObject reward = (JSONObject) o;
            if (reward.getString("uid").equals(uid) && reward.getIntValue("type") == type) return true;
        }
        return false;
    }

    /** A comment as the comment lists read it, with its latest three replies and the viewer's feel. */
    private static JSONObject comment(Call c, JSONObject comment, int layer) {
        State.Account viewer = c.userOrNull();
        JSONObject json = member(c.state, comment.getString("uid"));
        json.put("local", "");
        json.putAll(strip(comment));
        json.put("layer", layer);
        JSONArray img = comment.getJSONArray("img") == null ? new JSONArray() : comment.getJSONArray("img");
        json.put("img", img);
        json.put("yimg", img);
        List<JSONObject> replies = replies(comment);
        JSONArray latest = new JSONArray();
        for (JSONObject r : replies.subList(Math.max(0, replies.size() - 3), replies.size())) latest.add(strip(r));
        json.put("reply_list", latest);
        json.put("reply_num", replies.size());
        json.put("praise_num", comment.getIntValue("praise_num"));
        JSONObject votes = votes(comment);
        json.put("agreed", String.valueOf(votes.size()));
        json.put("astatus", viewer != null && votes.containsKey(viewer.uid) ? "1" : "0");
        return json;
    }

    /** One page of a post's comments (page_num pages of PAGE_SIZE), with the post writer's uid as muid. */
    private static Object commentPage(Call c) {
        JSONObject p = post(c, c.param("id"));
        List<JSONObject> all = data(c.state).comments.get(p.getString("id"));
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < all.size(); i++) rows.add(comment(c, all.get(i), i + 1));
        JSONObject json = page(c, rows);
        json.put("comment_num", all.size());
        json.put("muid", p.getString("uid"));
        return json;
    }

    /** A new comment on a post, or a reply (parent_id) to a comment; the answer's lists holds the comment. */
    private static Object addComment(Call c) {
        State.Account member = c.user();
        JSONObject p = post(c, c.param("obj_id"));
        String content = c.param("content").trim();
        if (content.isEmpty() && c.param("img").isEmpty()) throw new Call.ApiError(2, "请输入评论内容");
        List<JSONObject> comments = data(c.state).comments.get(p.getString("id"));
        JSONObject record = new JSONObject(true);
        record.put("id", c.state.nextId());
        record.put("uid", member.uid);
        record.put("content", content);
        record.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        JSONObject answer;
        if (c.param("parent_id").isEmpty()) {
            JSONArray img = new JSONArray();
            for (String url : c.param("img").split(",")) {
                if (!url.isEmpty()) img.add(url);
            }
            record.put("img", img);
            record.put("praise_num", 0);
            comments.add(record);
            answer = comment(c, record, comments.size());
            OrangeMemberApi.tell(c, p.getString("uid"), "comment", p, content);
        } else {
            JSONObject parent = data(c.state).comment(c.param("parent_id"));
            if (parent == null || !comments.contains(parent)) throw new Call.ApiError(2, "评论不存在");
            record.put("nickname", member(c.state, member.uid).getString("nickname"));
            record.put("replyname", c.param("reply_id").isEmpty() ? c.param("parent_nickname") : c.param("reply_nickname"));
            replies(parent).add(record);
            answer = comment(c, parent, comments.indexOf(parent) + 1);
            JSONObject to = c.param("reply_id").isEmpty() ? null : data(c.state).comment(c.param("reply_id"));
            OrangeMemberApi.tell(c, (to != null ? to : parent).getString("uid"), "reply", p, content);
        }
        JSONObject json = Json.ok();
        JSONArray lists = new JSONArray();
        lists.add(answer);
        json.put("lists", lists);
        return json;
    }

    /**
     * Feel on a post, a question or a comment (agreed 1 agree, 2 no feel; is_public 0 anonymous):
     * reset 0 takes the member's feel back; the same feel twice, or a comment's, is refused.
     */
    private static Object agree(Call c) {
        State.Account member = c.user();
        boolean comment = "comment".equals(c.param("type"));
        JSONObject target = comment ? data(c.state).comment(c.param("id")) : post(c, c.param("id"));
        if (target == null) throw new Call.ApiError(0, "评论不存在");
        JSONObject votes = votes(target);
        JSONObject mine = votes.getJSONObject(member.uid);
        if ("0".equals(c.param("reset"))) {
            if (mine == null) throw new Call.ApiError(0, "还没有表态");
            votes.remove(member.uid);
            return Json.ok();
        }
        if (mine != null && (comment || mine.getString("agreed").equals(c.param("agreed")))) {
            throw new Call.ApiError(2, "不可重复提交");
        }
        JSONObject vote = new JSONObject(true);
        vote.put("agreed", "2".equals(c.param("agreed")) ? "2" : "1");
        vote.put("public", !"0".equals(c.param("is_public")));
        votes.put(member.uid, vote);
        if ("1".equals(vote.getString("agreed"))) tell(c, target, "agreed", "同感了你的");
        return Json.ok();
    }

    /** A reward of points (type 1) or beans (type 2) to a post's writer, out of the giver's wallet. */
    private static Object give(Call c) {
        State.Account member = c.user();
        JSONObject p = post(c, c.param("tid"));
        if (member.uid.equals(p.getString("uid"))) throw new Call.ApiError(2, "不能打赏自己");
        String kind = "1".equals(c.param("type")) ? "integral" : "money";
        int num;
        try {
            num = Integer.parseInt(c.param("num"));
        } catch (NumberFormatException e) {
            num = 0;
        }
        JSONObject mine = data(c.state).wallets.computeIfAbsent(member.uid, k -> new JSONObject());
        if (num <= 0 || mine.getIntValue(kind) < num) throw new Call.ApiError(2, "integral".equals(kind) ? "积分不足" : "桔豆不足");
        mine.put(kind, mine.getIntValue(kind) - num);
        JSONObject theirs = data(c.state).wallets.computeIfAbsent(p.getString("uid"), k -> new JSONObject());
        theirs.put(kind, theirs.getIntValue(kind) + num);
        JSONObject reward = new JSONObject(true);
        reward.put("uid", member.uid);
        reward.put("type", "integral".equals(kind) ? 1 : 2);
        reward.put("num", num);
        list(p, "_rewards").add(reward);
        OrangeMemberApi.tell(c, p.getString("uid"), "reward", p, "打赏了" + num + ("integral".equals(kind) ? "积分" : "桔豆"));
        return Json.ok();
    }

    /** Deleting a post (its writer or a manager) or a comment (its writer, the post's writer or a manager). */
    private static Object delete(Call c) {
        State.Account member = c.user();
        Data data = data(c.state);
        String id = c.param("id");
        if ("comment".equals(c.param("type"))) {
            for (Map.Entry<String, List<JSONObject>> post : data.comments.entrySet()) {
                for (JSONObject comment : post.getValue()) {
                    JSONObject target = comment.getString("id").equals(id) ? comment : null;
                    for (JSONObject r : replies(comment)) {
                        if (r.getString("id").equals(id)) target = r;
                    }
                    if (target == null) continue;
                    String writer = data.posts.get(post.getKey()).getString("uid");
                    if (!member.uid.equals(target.getString("uid")) && !member.uid.equals(writer) && !isManager(member)) {
                        throw new Call.ApiError(2, "没有权限");
                    }
                    if (target == comment) post.getValue().remove(comment);
                    else replies(comment).remove(target);
                    return Json.ok();
                }
            }
            throw new Call.ApiError(2, "评论不存在");
        }
        JSONObject p = post(c, id);
        if (!member.uid.equals(p.getString("uid")) && !isManager(member)) throw new Call.ApiError(2, "没有权限");
        data.posts.remove(id);
        data.comments.remove(id);
        OrangePublishApi.data(c.state).favs.removeIf(f -> f.getString("tid").equals(id));
        return Json.ok();
    }

    /** One page of rows (page, PAGE_SIZE a page) with the number of pages and a gtime. */
    private static JSONObject page(Call c, List<JSONObject> rows) {
        int page;
        try {
            page = Math.max(1, Integer.parseInt(c.param("page")));
        } catch (NumberFormatException e) {
            page = 1;
        }
        JSONArray lists = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(rows.size(), page * PAGE_SIZE); i++) lists.add(rows.get(i));
        JSONObject json = Json.ok();
        json.put("page_num", (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        json.put("gtime", String.valueOf(System.currentTimeMillis() / 1000));
        json.put("lists", lists);
        return json;
    }

    /** Whether the post or comment to delete is one of these details' own (the other older lists keep theirs). */
    private static boolean keeps(Call c) {
        Data data = data(c.state);
        String id = c.param("id");
        return "comment".equals(c.param("type")) ? data.comment(id) != null : data.posts.containsKey(id);
    }

    @SuppressWarnings("unchecked")
    private static List<JSONObject> replies(JSONObject comment) {
        return (List<JSONObject>) (List<?>) list(comment, "_replies");
    }

    private static JSONArray list(JSONObject record, String key) {
        if (record.getJSONArray(key) == null) record.put(key, new JSONArray());
        return record.getJSONArray(key);
    }

    private static JSONObject votes(JSONObject record) {
        if (record.containsKey("tid")) {
            // A published post's feelings are the publishing part's, who answers its feel requests.
            JSONObject votes = new JSONObject(true);
            for (JSONObject f : OrangePublishApi.feelings(record).values()) {
                votes.put(f.getString("uid"), new JSONObject(true).fluentPut("agreed", f.getString("agreed"))
                        .fluentPut("public", !"0".equals(f.getString("is_public"))));
            }
            return votes;
        }
        if (record.getJSONObject("_votes") == null) record.put("_votes", new JSONObject(true));
        return record.getJSONObject("_votes");
    }

    /** Adds a uid to a list kept in a record; false when it is there already. */
    private static boolean addUid(JSONObject record, String key, String uid) {
        JSONArray uids = list(record, key);
        return !uids.contains(uid) && uids.add(uid);
    }

    /** Tells a post's or comment's writer that the caller praised or felt with it (what, then 帖子 or 评论). */
    private static void tell(Call c, JSONObject target, String kind, String what) {
        boolean comment = "comment".equals(c.param("type"));
        JSONObject post = comment ? data(c.state).postOf(target) : target;
        OrangeMemberApi.tell(c, target.getString("uid"), kind, post, what + (comment ? "评论" : "帖子"));
    }

    /** A post as the older lists show it (a member's home page, the favourites): its detail, with tid, sid, share_list and a question's answer. */
    static JSONObject card(Call c, String id) {
        JSONObject row = detail(c, id);
        row.remove("res");
        row.remove("msg");
        row.put("tid", id);
        row.put("sid", "book".equals(row.getString("type")) ? id : "");
        row.put("share_list", row.get("s_list"));
        if ("qa".equals(row.getString("type"))) { // the best answer, else the first
            List<JSONObject> answers = data(c.state).comments.get(id);
            JSONObject answer = answers.stream().filter(a -> a.getString("id").equals(row.getString("best_id"))).findFirst()
                    .orElse(answers.isEmpty() ? null : answers.get(0));
            row.put("answer", answer == null ? "" : answer.getString("content"));
            row.put("answer_name", answer == null ? "" : member(c.state, answer.getString("uid")).getString("nickname"));
        }
        return row;
    }

    /** A member's comments on posts as their home page lists them, each with its post's id (obj_id), type and title. */
    static List<JSONObject> comments(Call c, String uid) {
        Data data = data(c.state);
        List<JSONObject> rows = new ArrayList<>();
        for (Map.Entry<String, List<JSONObject>> post : data.comments.entrySet()) {
            JSONObject p = data.posts.get(post.getKey());
            for (JSONObject comment : post.getValue()) {
                if (p == null || !uid.equals(comment.getString("uid"))) continue;
                JSONObject row = strip(comment);
                row.put("obj_id", p.getString("id"));
                row.put("type", p.getString("type"));
                row.put("title", p.getString("title") != null ? p.getString("title") : p.getString("content"));
                rows.add(row);
            }
        }
        return rows;
    }

    /** The member's comments on articles, newest first, each with its article's id and title and up to three of its pictures. */
    private static Object commentedArticles(Call c) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject comment : comments(c, c.user().uid)) {
            if (!"book".equals(comment.getString("type"))) continue;
            JSONObject row = pick(comment, "content", "date");
            row.put("tid", comment.getString("obj_id"));
            row.put("title", comment.getString("title"));
            JSONArray img = comment.getJSONArray("img");
            for (int i = 0; img != null && i < Math.min(3, img.size()); i++) row.put("img" + (i + 1), img.getString(i));
            rows.add(row);
        }
        rows.sort((a, b) -> b.getString("date").compareTo(a.getString("date")));
        return page(c, rows);
    }

    private static JSONObject pick(Map<String, ?> from, String... keys) {
        JSONObject json = new JSONObject(true);
        for (String key : keys) json.put(key, from.get(key));
        return json;
    }

    /** The record without its kept ("_") keys. */
    private static JSONObject strip(JSONObject record) {
        JSONObject json = new JSONObject(true);
        for (Map.Entry<String, Object> e : record.entrySet()) {
            if (!e.getKey().startsWith("_")) json.put(e.getKey(), e.getValue());
        }
        return json;
    }
}
