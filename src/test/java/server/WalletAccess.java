/*
 * Read and set up the wallet and order data kept in the shared State, handing each part's
 * constructor to State.part. A missing uid gives a fresh empty list from withdrawals, which is not
 * stored, so adding to it changes nothing; payees stores the empty list it creates, so a test can
 * add payees before the app reads them.
 */
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** What the wallet and order tests read from (or set up in) the backend stand-in. */
public final class WalletAccess {

    public static List<JSONObject> payments(State state) {
        return state.part(WalletApi.Data.class, WalletApi.Data::new).payments;
    }

    public static List<JSONObject> withdrawals(State state, String uid) {
        List<JSONObject> list = state.part(WalletApi.Data.class, WalletApi.Data::new).withdrawals.get(uid);
        return list == null ? new ArrayList<>() : list;
    }

    public static List<JSONObject> payees(State state, String uid) {
        return state.part(WalletApi.Data.class, WalletApi.Data::new).payees.computeIfAbsent(uid, k -> new ArrayList<>());
    }

    public static List<JSONObject> petalOrders(State state) {
        return state.part(OrdersApi.Data.class, OrdersApi.Data::new).petalOrders;
    }
}
