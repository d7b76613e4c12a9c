/*
 * Each handler takes the forum Data from the call's State through state.part, built from the seed
 * by Data's constructor, and builds its rows anew per request. row merges a post with its author's
 * profile fields and computes the vote counts, the comment count and the viewer's vote, reward,
 * follow and payment flags. topics computes each topic's join state, member count and post count.
 * page slices any row list into pages of five, using a 1-based page parameter. Deleting only marks
 * a post is_del, which feed then skips. Rewards and paid posts take coins from orange_total
 * through spend, which fails when the balance is too small.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * The forum's endpoints: the post feeds, post detail, comments and replies, votes, rewards and paid
 * posts, follows, deleting and reporting, circles and topics. Posts, comments, votes, follows and
 * joins are kept in {@link Data}; the circles, topics and the first posts come from seed.json
 * ("bbs"), as the app has no way to make circles or topics.
 */
public final class BbsApi {
    static final int PAGE_SIZE = 5;

    /** The forum's data. */
    public static final class Data {
        public final List<JSONObject> posts = new ArrayList<>();
        public final List<JSONObject> comments = new ArrayList<>();
        public final List<JSONObject> circles = new ArrayList<>();
        public final List<JSONObject> topics = new ArrayList<>();
        /** tid to (uid to "1" agreed or "2" not agreed). */
        public final Map<String, Map<String, String>> votes = new HashMap<>();
        /** "uid/topic_id" for each joined topic, "uid/tid" for each paid or rewarded post (follows: UserStartApi). */
        public final Set<String> joins = new HashSet<>();
        public final Set<String> paid = new HashSet<>();
        public final Set<String> rewarded = new HashSet<>();
        public final List<JSONObject> reports = new ArrayList<>();

        Data(State state) {
            JSONObject seed = state.seed.getJSONObject("bbs");
            for (Object o : seed.getJSONArray("circles")) circles.add((JSONObject) o);
            for (Object o : seed.getJSONArray("topics")) topics.add((JSONObject) o);
            for (Object o : seed.getJSONArray("posts")) posts.add(0, (JSONObject) o);
            for (Object o : seed.getJSONArray("comments")) comments.add((JSONObject) o);
            for (Object o : seed.getJSONArray("joins")) joins.add((String) o);
        }

        JSONObject post(String tid) {
            for (JSONObject p : posts) {
                if (p.getString("tid").equals(tid)) return p;
            }
            throw new Call.ApiError(2, "帖子不存在");
        }

        JSONObject comment(String id) {
            for (JSONObject c : comments) {
                if (c.getString("id").equals(id)) return c;
            }
            return null;
        }
    }

    static void register(BackendServer server) {
        server.route("article/index_list", c -> {
            JSONObject json = page(c, feed(c, p -> true));
            json.put("list", json.remove("lists"));
            return json;
        });
        server.route("article/article_index_list", BbsApi::articleIndexList);
        server.route("article/toy_test", c -> page(c, feed(c, p -> "1".equals(p.getString("toy")))));
        server.route("member/my_circle_list", c -> {
            String uid = c.user().uid;
            return page(c, feed(c, p -> p.getString("uid").equals(uid)));
        });
        server.route("article/article_detail", BbsApi::articleDetail);
        server.route("article/article_comment", BbsApi::articleComment);
        server.route("article/add_comment", BbsApi::addComment);
        server.route("article/add_reply", BbsApi::addReply);
        server.route("article/reply_comment_list", c -> {
            JSONObject root = data(c).comment(c.param("id"));
            List<JSONObject> replies = new ArrayList<>();
            if (root != null) for (Object r : root.getJSONArray("replies")) replies.add((JSONObject) r);
            return page(c, replies);
        });
        server.route("common/agreed", BbsApi::agreed);
        server.route("common/reward", BbsApi::reward);
        server.route("common/pay", BbsApi::pay);
        server.route("common/del", c -> {
            JSONObject post = data(c).post(c.param("id"));
            if (!post.getString("uid").equals(c.user().uid)) throw new Call.ApiError(2, "只能删除自己的帖子");
            post.put("is_del", "1");
            return Json.ok();
        });
        server.route("common/report", c -> {
            JSONObject report = new JSONObject(true);
            report.put("uid", c.user().uid);
            for (String k : new String[]{"id", "type", "content_type", "report_uid"}) report.put(k, c.param(k));
            data(c).reports.add(report);
            return Json.ok();
        });
        server.route("article/coterie_category_list", c -> {
            JSONArray lists = new JSONArray();
            for (JSONObject circle : data(c).circles) lists.add(pick(circle, "cid", "name"));
            JSONObject json = Json.ok();
            json.put("lists", lists);
            return json;
        });
        server.route("article/coterie_list", BbsApi::coterieList);
        server.route("article/coterie_detail", c -> {
            JSONObject json = Json.ok();
            json.putAll(circle(c, c.param("cid")));
            return json;
        });
        server.route("article/new_topic_list", c -> {
            String cid = c.param("cid");
            JSONObject json = page(c, topics(c, t -> t.getString("cid").equals(cid)));
            JSONArray recommend = new JSONArray();
            if (json.getJSONArray("lists").isEmpty()) recommend.addAll(topics(c, t -> "1".equals(t.getString("is_hot"))));
            json.put("recommend_list", recommend);
            return json;
        });
        server.route("article/topic_list", c -> {
            String uid = c.userOrNull() == null ? "" : c.userOrNull().uid;
            String cid = c.param("cid");
            JSONObject json = Json.ok();
            json.put("lists", "my".equals(c.param("type"))
                    ? topics(c, t -> data(c).joins.contains(uid + "/" + t.getString("topic_id")))
                    : topics(c, t -> t.getString("cid").equals(cid)));
            return json;
        });
        server.route("article/topic_detail", c -> {
            JSONObject json = Json.ok();
            json.putAll(topics(c, t -> t.getString("topic_id").equals(c.param("topic_id"))).get(0));
            return json;
        });
        server.route("article/join_topic", c -> {
            String key = c.user().uid + "/" + c.param("topic_id");
            if ("2".equals(c.param("type"))) data(c).joins.remove(key); else data(c).joins.add(key);
            return Json.ok();
        });
        server.route("log/article_check_log", c -> {
            JSONObject log = new JSONObject(true);
            log.put("kind", "read");
            log.putAll(c.form);
            c.state.logs.add(log);
            return Json.ok();
        });
    }

    static Data data(Call c) {
        return data(c.state);
    }

    public static Data data(State state) {
        return state.part(Data.class, () -> new Data(state));
    }

    static JSONObject pick(JSONObject from, String... keys) {
        JSONObject to = new JSONObject(true);
        for (String k : keys) to.put(k, from.get(k));
        return to;
    }

    private static int coins(State.Account account) {
        return account.profile.getIntValue("orange_total");
    }

    /** One page (page_num pages of PAGE_SIZE rows) of rows, with gtime. */
    static JSONObject page(Call c, List<JSONObject> rows) {
        int page = Math.max(1, c.param("page").isEmpty() ? 1 : Integer.parseInt(c.param("page")));
        JSONObject json = Json.ok();
        JSONArray lists = new JSONArray();
        lists.addAll(rows.subList(Math.min(rows.size(), (page - 1) * PAGE_SIZE), Math.min(rows.size(), page * PAGE_SIZE)));
        json.put("lists", lists);
        json.put("page_num", String.valueOf(Math.max(1, (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE)));
        json.put("gtime", c.param("gtime").isEmpty() ? String.valueOf(System.currentTimeMillis() / 1000) : c.param("gtime"));
        return json;
    }

    /** The posts that pass, newest first, each as the viewer sees it. */
    static List<JSONObject> feed(Call c, Predicate<JSONObject> which) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject post : data(c).posts) {
            if (!"1".equals(post.getString("is_del")) && which.test(post)) rows.add(row(c, post));
        }
        return rows;
    }

    private static Object articleIndexList(Call c) {
        Data data = data(c);
        State.Account viewer = c.userOrNull();
        switch (c.param("type")) {
            case "attention":
                String uid = c.user().uid;
                return page(c, feed(c, p -> UserStartApi.following(c.state, uid).contains(p.getString("uid"))));
            case "vip":
                return page(c, feed(c, p -> "1".equals(author(c, p).profile.getString("vip"))));
            case "video":
                return page(c, feed(c, p -> "video".equals(p.getString("type"))));
            case "topic":
                String topicId = c.param("topic_id");
                List<JSONObject> rows = feed(c, p -> topicId.equals(p.getString("topic_id")));
                if ("hot".equals(c.param("topic_type"))) {
                    rows.sort(Comparator.comparingInt((JSONObject r) -> r.getIntValue("agreed") + r.getIntValue("comment_num")).reversed());
                }
                JSONObject json = page(c, rows);
                json.put("is_img", "0");
                return json;
            default:
                throw new Call.ApiError(2, "参数错误");
        }
    }

    private static State.Account author(Call c, JSONObject post) {
        return c.state.accounts.get(post.getString("uid"));
    }

    /** A post with its author, its counts and the viewer's vote, follow and payment. */
    static JSONObject row(Call c, JSONObject post) {
        Data data = data(c);
        State.Account viewer = c.userOrNull();
        String me = viewer == null ? "" : viewer.uid;
        State.Account author = author(c, post);
        JSONObject row = new JSONObject(true);
        row.putAll(post);
        row.remove("products");
        for (String k : new String[]{"nickname", "sex", "thumb", "identify_type", "gold", "charm", "experience", "vip"}) {
            row.put(k, author.profile.getString(k) == null ? "" : author.profile.getString(k));
        }
        row.put("effect", "");
        Map<String, String> votes = data.votes.getOrDefault(post.getString("tid"), new HashMap<>());
        row.put("agreed", String.valueOf(votes.values().stream().filter("1"::equals).count()));
        row.put("not_agreed", String.valueOf(votes.values().stream().filter("2"::equals).count()));
        row.put("astatus", votes.getOrDefault(me, "0"));
        int comments = 0;
        for (JSONObject comment : data.comments) {
            if (comment.getString("tid").equals(post.getString("tid"))) comments++;
        }
        row.put("comment_num", String.valueOf(comments));
        row.put("reward", post.getString("reward") == null ? "0" : post.getString("reward"));
        row.put("coin_status", data.rewarded.contains(me + "/" + post.getString("tid")) ? "1" : "0");
        row.put("gstatus", UserStartApi.following(c.state, me).contains(post.getString("uid")) ? "1" : "0");
        boolean free = post.getIntValue("orange_coin") <= 0 || me.equals(post.getString("uid"));
        row.put("is_pay", free || data.paid.contains(me + "/" + post.getString("tid")) ? "1" : "0");
        String topicId = post.getString("topic_id");
        row.put("topic_name", "");
        for (JSONObject t : data.topics) {
            if (t.getString("topic_id").equals(topicId)) row.put("topic_name", t.getString("name"));
        }
        return row;
    }

    private static Object articleDetail(Call c) {
        JSONObject post = data(c).post(c.param("tid"));
        JSONObject json = Json.ok();
        json.put("tid", post.getString("tid"));
        json.put("uid", post.getString("uid"));
        JSONObject lists = row(c, post);
        lists.put("is_del", "1".equals(post.getString("is_del")) ? "1" : "0");
        json.put("lists", lists);
        return json;
    }

    private static JSONObject commentRow(Call c, JSONObject comment, boolean withReplies) {
        JSONObject row = new JSONObject(true);
        State.Account author = c.state.accounts.get(comment.getString("uid"));
        for (String k : new String[]{"thumb", "identify_type", "sex", "gold", "charm"}) row.put(k, author.profile.getString(k));
        for (String k : new String[]{"id", "uid", "nickname", "replyname", "content", "date"}) {
            if (comment.containsKey(k)) row.put(k, comment.getString(k));
        }
        if (withReplies) {
            JSONArray replies = comment.getJSONArray("replies");
            JSONArray shown = new JSONArray();
            for (int i = 0; i < Math.min(2, replies.size()); i++) shown.add(replies.get(i));
            row.put("reply_list", shown);
            row.put("reply_num", String.valueOf(replies.size()));
        }
        return row;
    }

    private static Object articleComment(Call c) {
        List<JSONObject> rows = new ArrayList<>();
        for (int i = data(c).comments.size() - 1; i >= 0; i--) {
            JSONObject comment = data(c).comments.get(i);
            if (comment.getString("tid").equals(c.param("tid"))) rows.add(commentRow(c, comment, true));
        }
        return page(c, rows);
    }

    private static void checkText(Call c, State.Account account) {
        if ("1".equals(account.profile.getString("black"))) throw new Call.ApiError(2, "您已被禁言");
        if (c.param("content").trim().isEmpty()) throw new Call.ApiError(2, "请输入评论内容");
    }

    private static Object addComment(Call c) {
        State.Account account = c.user();
        checkText(c, account);
        data(c).post(c.param("tid"));
        JSONObject comment = new JSONObject(true);
        comment.put("id", "C" + c.state.nextId());
        comment.put("tid", c.param("tid"));
        comment.put("uid", account.uid);
        comment.put("nickname", account.profile.getString("nickname"));
        comment.put("content", c.param("content"));
        comment.put("date", "刚刚");
        comment.put("replies", new JSONArray());
        data(c).comments.add(comment);
        return Json.ok();
    }

    /** A reply to a comment, or to a reply (then it joins that reply's comment). */
    private static Object addReply(Call c) {
        State.Account account = c.user();
        checkText(c, account);
        Data data = data(c);
        JSONObject root = data.comment(c.param("reply_id"));
        if (root == null) {
            for (JSONObject comment : data.comments) {
                for (Object r : comment.getJSONArray("replies")) {
                    if (((JSONObject) r).getString("id").equals(c.param("reply_id"))) root = comment;
                }
            }
        }
        if (root == null) throw new Call.ApiError(2, "评论不存在");
        JSONObject reply = new JSONObject(true);
        reply.put("id", "R" + c.state.nextId());
        reply.put("uid", account.uid);
        reply.put("nickname", account.profile.getString("nickname"));
        reply.put("replyname", c.param("reply_nickname"));
        reply.put("reply_uid", c.param("reply_uid"));
        reply.put("content", c.param("content"));
        reply.put("date", "刚刚");
        root.getJSONArray("replies").add(reply);
        return Json.ok();
    }

    /** agreed 1 (同感) or 2 (无感); reset 1 votes, 2 takes the vote back. One vote per user and post. */
    private static Object agreed(Call c) {
        State.Account account = c.user();
        Map<String, String> votes = data(c).votes.computeIfAbsent(c.param("id"), k -> new LinkedHashMap<>());
        String mine = votes.get(account.uid);
        if ("1".equals(c.param("reset"))) {
            if (mine != null) throw new Call.ApiError(2, "1".equals(mine) ? "你已经对TA同感了" : "你已经对TA无感了");
            votes.put(account.uid, c.param("agreed"));
        } else if (c.param("agreed").equals(mine)) {
            votes.remove(account.uid);
        } else {
            throw new Call.ApiError(2, "操作失败");
        }
        JSONObject json = Json.ok();
        json.put("coin_msg", "0");
        return json;
    }

    static void spend(State.Account account, int num) {
        if (num <= 0) throw new Call.ApiError(2, "数量错误");
        if (coins(account) < num) throw new Call.ApiError(2, "桔瓣不足");
        account.profile.put("orange_total", coins(account) - num);
    }

    private static Object reward(Call c) {
        State.Account account = c.user();
        JSONObject post = data(c).post(c.param("tid"));
        if (post.getString("uid").equals(account.uid)) throw new Call.ApiError(2, "自己不能给自己打赏哦");
        int num = c.param("num").matches("\\d+") ? Integer.parseInt(c.param("num")) : 0;
        spend(account, num);
        post.put("reward", String.valueOf(post.getIntValue("reward") + num));
        data(c).rewarded.add(account.uid + "/" + post.getString("tid"));
        JSONObject json = Json.ok();
        json.put("msg", "打赏成功");
        return json;
    }

    private static Object pay(Call c) {
        State.Account account = c.user();
        JSONObject post = data(c).post(c.param("tid"));
        spend(account, post.getIntValue("orange_coin"));
        data(c).paid.add(account.uid + "/" + post.getString("tid"));
        return Json.ok();
    }

    private static JSONObject circle(Call c, String cid) {
        for (JSONObject circle : data(c).circles) {
            if (circle.getString("cid").equals(cid)) return circle;
        }
        throw new Call.ApiError(2, "圈子不存在");
    }

    /** The topics that pass, each with the viewer's join, its members and posts. */
    static List<JSONObject> topics(Call c, Predicate<JSONObject> which) {
        Data data = data(c);
        String me = c.userOrNull() == null ? "" : c.userOrNull().uid;
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject topic : data.topics) {
            if (!which.test(topic)) continue;
            JSONObject row = new JSONObject(true);
            row.putAll(topic);
            String id = topic.getString("topic_id");
            row.put("is_join", data.joins.contains(me + "/" + id) ? "1" : "0");
            row.put("read_num", String.valueOf(data.joins.stream().filter(j -> j.endsWith("/" + id)).count()));
            row.put("article_num", String.valueOf(feed(c, p -> id.equals(p.getString("topic_id"))).size()));
            row.put("new_time", "今天");
            rows.add(row);
        }
        return rows;
    }

    private static Object coterieList(Call c) {
        String cid = c.param("cid");
        JSONObject circle = circle(c, cid);
        JSONObject json = page(c, feed(c, p -> cid.equals(p.getString("cid"))));
        for (String k : new String[]{"big_thumb", "url", "notice"}) json.put(k, circle.getString(k));
        JSONArray topicList = new JSONArray();
        topicList.addAll(topics(c, t -> t.getString("cid").equals(cid)));
        json.put("topic_list", topicList);
        return json;
    }
}
