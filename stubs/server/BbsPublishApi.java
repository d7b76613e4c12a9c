package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The forum's publishing and personal endpoints: new posts (text and pictures, articles, videos),
 * the video upload service (vod.example), the video challenge topics, a member's home page with
 * its posts, following and blocking, the followed users list and the reading history. Posts go
 * into {@link BbsApi.Data}, so what is published shows in the feeds and on the author's page.
 */
final class BbsPublishApi {

    /** Blocks, "uid>duid". */
    static final class Data {
        final Set<String> blocks = new HashSet<>();
    }

    static void register(BackendServer server) {
        server.route("article/add_art", BbsPublishApi::addArt);
        server.route("/vod/upload", BbsPublishApi::vodUpload);
        server.route("article/all_topic_list", c -> {
            JSONObject challenge = c.state.seed.getJSONObject("bbs").getJSONObject("challenge");
            JSONObject json = Json.ok();
            JSONObject topic = new JSONObject(true);
            for (String k : new String[]{"name", "rule", "des"}) topic.put(k, challenge.getString(k));
            json.put("challenge_topic", topic);
            JSONArray lists = new JSONArray();
            for (JSONObject t : BbsApi.topics(c, t -> challenge.getJSONArray("topics").contains(t.getString("topic_id")))) {
                JSONObject row = new JSONObject(true);
                for (String k : new String[]{"topic_id", "name", "topic_des", "is_join"}) row.put(k, t.getString(k));
                row.put("tstatus", t.getString("is_join"));
                lists.add(row);
            }
            json.put("lists", lists);
            return json;
        });
        server.route("member/home_page", BbsPublishApi::homePage);
        server.route("member/set_member_black", c -> {
            String key = c.user().uid + ">" + c.param("duid");
            if ("2".equals(c.param("type"))) data(c).blocks.remove(key); else data(c).blocks.add(key);
            return Json.ok();
        });
        server.route("common/history_list", c -> {
            JSONArray lists = new JSONArray();
            if ("article".equals(c.param("type"))) {
                for (String tid : c.param("id").split(";")) {
                    lists.addAll(BbsApi.feed(c, p -> p.getString("tid").equals(tid)));
                }
            }
            JSONObject json = Json.ok();
            json.put("lists", lists);
            return json;
        });
    }

    static Data data(Call c) {
        return c.state.part(Data.class, Data::new);
    }

    /** type circle (text and pictures), book (article) or video; thumb holds the picture links, ";" apart. */
    private static Object addArt(Call c) {
        State.Account account = c.user();
        if ("1".equals(account.profile.getString("black"))) throw new Call.ApiError(2, "您已被系统加入黑名单");
        String type = c.param("type");
        String content = c.param("content").trim();
        String thumb = c.param("thumb");
        switch (type) {
            case "circle":
                if (content.isEmpty() && thumb.isEmpty()) throw new Call.ApiError(2, "内容不能为空");
                break;
            case "book":
                if (content.isEmpty() || c.param("title").trim().isEmpty()) throw new Call.ApiError(2, "标题和内容不能为空");
                break;
            case "video":
                if (c.param("video").isEmpty()) throw new Call.ApiError(2, "视频上传失败，请重新发布");
                break;
            default:
                throw new Call.ApiError(2, "参数错误");
        }
        JSONObject post = new JSONObject(true);
        post.put("tid", "P" + c.state.nextId());
        post.put("uid", account.uid);
        post.put("type", type);
        String cid = "";
        for (JSONObject t : BbsApi.data(c).topics) {
            if (t.getString("topic_id").equals(c.param("topic_id"))) cid = t.getString("cid");
        }
        post.put("cid", cid);
        JSONArray img = new JSONArray();
        for (String url : thumb.split(";")) if (!url.isEmpty()) img.add(url);
        post.put("img", img);
        for (String k : new String[]{"title", "content", "video", "vid", "length", "at", "topic_id", "is_local", "is_comment", "watermark", "position"}) {
            post.put(k, c.param(k));
        }
        for (String k : new String[]{"orange_coin", "free_time", "toy", "reward"}) post.put(k, "0");
        BbsApi.data(c).posts.add(0, post);
        JSONObject json = Json.ok();
        json.put("msg", "发表成功");
        return json;
    }

    /** The upload service: a video and its cover, with a signature the backend gave (get_video_sign). */
    private static Object vodUpload(Call c) {
        JSONObject json = new JSONObject(true);
        Call.Upload video = c.files.get("video");
        if (!c.state.part(CommonApi.VideoSigns.class, CommonApi.VideoSigns::new).contains(c.param("signature"))) {
            json.put("code", 4001);
            json.put("message", "signature invalid");
            return json;
        }
        if (video == null) {
            json.put("code", 4002);
            json.put("message", "no video");
            return json;
        }
        String id = "V" + c.state.nextId();
        c.state.files.put("/vod/" + id + ".mp4", video.bytes);
        json.put("code", 0);
        json.put("message", "");
        json.put("fileId", id);
        json.put("videoUrl", "https://" + c.host + "/vod/" + id + ".mp4");
        Call.Upload cover = c.files.get("cover");
        if (cover != null) {
            c.state.files.put("/vod/" + id + ".jpg", cover.bytes);
            json.put("coverUrl", "https://" + c.host + "/vod/" + id + ".jpg");
        }
        return json;
    }

    /** A member (by duid, else imuid) with their counts, the viewer's follow and block, and a page of their posts. */
    private static Object homePage(Call c) {
        State.Account viewer = c.user();
        State.Account member = c.state.accounts.get(c.param("duid"));
        for (State.Account a : c.state.accounts.values()) {
            if (member == null && a.profile.getString("imuid").equals(c.param("imuid"))) member = a;
        }
        if (member == null) throw new Call.ApiError(2, "用户不存在");
        String uid = member.uid;
        List<JSONObject> posts = new ArrayList<>(BbsApi.feed(c, p -> p.getString("uid").equals(uid)));
        JSONObject json = BbsApi.page(c, posts);
        for (String k : new String[]{"identify_type", "sign", "sex", "gold", "charm", "experience", "nickname", "imuid", "thumb"}) {
            json.put(k, member.profile.getString(k) == null ? "" : member.profile.getString(k));
        }
        json.put("uid", uid);
        json.put("gstatus", UserApi.following(c, viewer.uid).contains(uid) ? "1" : "0");
        json.put("atte_num", String.valueOf(UserApi.following(c, uid).size()));
        json.put("fans_num", String.valueOf(UserApi.fans(c, uid).size()));
        json.put("shield", data(c).blocks.contains(viewer.uid + ">" + uid) ? "1" : "0");
        return json;
    }
}
