package server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** What the older member-screen tests read from the backend stand-in: a member's receiving addresses, blocks, deleted messages. */
public final class MemberApiAccess {

    /** Whether uid has blocked duid. */
    public static boolean blocks(State state, String uid, String duid) {
        return state.part(BbsPublishApi.Data.class, BbsPublishApi.Data::new).blocks.contains(uid + ">" + duid);
    }

    public static void block(State state, String uid, String duid) {
        state.part(BbsPublishApi.Data.class, BbsPublishApi.Data::new).blocks.add(uid + ">" + duid);
    }

    /** Whether uid deleted the message of this kind and id. */
    public static boolean deleted(State state, String uid, String kind, String id) {
        return UserApi.data(state).deleted.contains(uid + "/" + kind + "/" + id);
    }

    public static List<JSONObject> addresses(State state, String uid) {
        return UserApi.data(state).addresses.computeIfAbsent(uid, k -> new ArrayList<>());
    }
}
