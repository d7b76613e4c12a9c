package server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** What the older member-screen tests read from the backend stand-in: a member's receiving addresses. */
public final class MemberApiAccess {

    public static List<JSONObject> addresses(State state, String uid) {
        return state.part(UserApi.Data.class, UserApi.Data::new).addresses.computeIfAbsent(uid, k -> new ArrayList<>());
    }
}
