/*
 * Wallet routes work on two stores: counters in the caller's profile, and a Data part of the
 * shared State whose payee and withdrawal lists are keyed by uid. Only redeem and withdraw change
 * orange_total directly, and given() caps orange_zcoin at that total, so the bought share is never
 * negative. The payment routes price a package or an order, then add an unpaid record to
 * Data.payments.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The wallet of the "mine" tab: petals (the profile's orange_total, of which orange_zcoin were
 * given, the rest bought), the member's shop coupons, voucher codes (seed "wallet.vouchers"), the
 * petal packages and gift packages for sale (seed "wallet"), the pay password, payee accounts,
 * withdrawals of bought petals to cash and their records, and the WeChat and Alipay payments of
 * packages and orders. Payments are kept unpaid: WeChat and Alipay can't be reached to confirm one.
 */
final class WalletApi {
    /** Petals a yuan of withdrawal takes. */
    static final int PETALS_PER_YUAN = 10;
    static final int MIN_WITHDRAWAL = 5;
    private static final int PAGE = 10;

    static final class Data {
        final Set<String> vouchersUsed = new HashSet<>();
        final Map<String, List<JSONObject>> payees = new LinkedHashMap<>();
        final Map<String, List<JSONObject>> withdrawals = new LinkedHashMap<>();
        /** Payments asked of WeChat or Alipay; none is ever confirmed here. */
        final List<JSONObject> payments = new ArrayList<>();
    }

    static Data data(Call c) {
        return c.state.part(Data.class, Data::new);
    }

    static void register(BackendServer server) {
        server.route("member/disabled_ticket_list", c -> {
            JSONObject json = Json.ok();
            json.put("card_list", cards(c, false));
            return json;
        });
        server.route("member/card_code", WalletApi::redeem);
        server.route("common/buy_orange_coin", c -> {
            JSONObject wallet = c.state.seed.getJSONObject("wallet");
            JSONObject json = Json.ok();
            json.put("coin_list", wallet.get("coin_list"));
            if ("product".equals(c.param("type"))) {
                JSONArray packages = new JSONArray();
                for (Object o : wallet.getJSONArray("product_lists")) {
                    JSONObject p = (JSONObject) ((JSONObject) o).clone();
                    JSONObject product = OrdersApi.shopProduct(c, p.getString("pid"));
                    JSONObject shown = new JSONObject(true);
                    shown.put("pid", product.get("pid"));
                    shown.put("pro_img", product.get("img"));
                    shown.put("name", product.get("name"));
                    shown.put("price", product.get("price"));
                    p.put("product", shown);
                    packages.add(p);
                }
                json.put("product_lists", packages);
            }
            return json;
        });
        // The partner id, prepay id, nonce and sign are made locally from the payment record
        // rather than issued by WeChat Pay, so they are not values WeChat Pay would have signed.
        server.route("cart/wx_pay", c -> {
            JSONObject payment = payment(c, "wx");
            JSONObject json = Json.ok();
            json.put("partnerid", "1900000109");
            json.put("prepayid", payment.get("id"));
            json.put("noncestr", Json.md5(payment.getString("id")).substring(0, 16));
            json.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            json.put("package", "Sign=WXPay");
            json.put("sign", Json.md5(payment.getString("id") + payment.getString("money")).toUpperCase());
            return json;
        });
        // The orderString uses a fixed app id and an MD5 of the payment id in place of an Alipay
        // RSA signature, so Alipay would not have signed it.
        server.route("cart/ali_pay", c -> {
            JSONObject payment = payment(c, "ali");
            JSONObject json = Json.ok();
            json.put("orderString", "app_id=2021000000000000&out_trade_no=" + payment.get("id")
                    + "&total_amount=" + payment.get("money") + "&sign=" + Json.md5(payment.getString("id")));
            return json;
        });
        server.route("member/coin_propose", c -> {
            State.Account me = c.user();
            JSONObject json = Json.ok();
            json.put("is_passwd", me.profile.containsKey("pay_passwd") ? "1" : "0");
            List<JSONObject> payees = new ArrayList<>(payees(c));
            payees.sort((a, b) -> b.getString("default").compareTo(a.getString("default")));
            json.put("payee_list", payees);
            json.put("orange_coin", String.valueOf(bought(me)));
            json.put("cash", String.valueOf(bought(me) / PETALS_PER_YUAN));
            return json;
        });
        server.route("member/propose_post", WalletApi::withdraw);
        server.route("member/propose_record", c -> {
            List<JSONObject> records = new ArrayList<>(withdrawals(c));
            Collections.reverse(records);
            return ImApi.paged(c, records, "list", PAGE);
        });
        server.route("member/add_pay_passwd", c -> {
            State.Account me = c.user();
            CommonApi.checkCode(c, me.mobile, "paypasswd");
            if (c.param("passwd").isEmpty()) {
                throw new Call.ApiError(2, "密码不能为空");
            }
            me.profile.put("pay_passwd", c.param("passwd"));
            JSONObject json = Json.ok();
            json.put("msg", "支付密码设置成功");
            return json;
        });
        server.route("member/payee_list", c -> {
            JSONObject json = Json.ok();
            json.put("lists", payees(c));
            return json;
        });
        server.route("member/mod_payee_default", c -> {
            JSONObject chosen = payee(c, c.param("pid"));
            for (JSONObject p : payees(c)) {
                p.put("default", p == chosen ? "1" : "0");
            }
            return Json.ok();
        });
        server.route("member/add_payee", c -> {
            checkPayPassword(c);
            if (c.param("code").isEmpty() || c.param("name").isEmpty()) {
                throw new Call.ApiError(2, "请填写收款账号");
            }
            List<JSONObject> payees = payees(c);
            JSONObject payee = new JSONObject(true);
            payee.put("pid", c.state.nextId());
            payee.put("type", c.param("type"));
            payee.put("name", c.param("name"));
            payee.put("code", c.param("code"));
            payee.put("default", payees.isEmpty() ? "1" : "0");
            payees.add(payee);
            JSONObject json = Json.ok();
            json.put("msg", "绑定成功");
            return json;
        });
    }

    /** The wallet: petals all, given and bought, and the coupons that can still be used. */
    static JSONObject wallet(Call c) {
        State.Account me = c.user();
        JSONObject json = Json.ok();
        json.put("orange_total", String.valueOf(total(me)));
        json.put("orange_zcoin", String.valueOf(given(me)));
        json.put("orange_coin", String.valueOf(bought(me)));
        json.put("card_list", cards(c, true));
        return json;
    }

    static int total(State.Account me) {
        return me.profile.getIntValue("orange_total");
    }

    /** Given petals (vouchers, gift packages); spending takes these first. */
    static int given(State.Account me) {
        return Math.min(total(me), me.profile.getIntValue("orange_zcoin"));
    }

    static int bought(State.Account me) {
        return total(me) - given(me);
    }

    /** Takes num petals, the given ones first. */
    static void spend(State.Account me, int num) {
        int given = given(me);
        BbsApi.spend(me, num);
        me.profile.put("orange_zcoin", Math.max(0, given - num));
    }

    /** The member's shop coupons (ShopApi's): those still usable, or the used and expired ones. */
    private static JSONArray cards(Call c, boolean usable) {
        String uid = c.user().uid;
        String today = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        JSONArray list = new JSONArray();
        for (Object o : ShopApi.data(c.state).shop.getJSONArray("cards")) {
            JSONObject card = (JSONObject) o;
            boolean open = !card.getBooleanValue("used") && today.compareTo(card.getString("etime")) <= 0;
            if (card.getString("uid").equals(uid) && open == usable) {
                JSONObject shown = new JSONObject(true);
                shown.put("use_time", card.getString("stime").substring(0, 10));
                shown.put("disable", card.getString("etime").substring(0, 10));
                shown.put("img", card.get("img"));
                list.add(shown);
            }
        }
        return list;
    }

    /** A voucher code gives its petals once. */
    private static JSONObject redeem(Call c) {
        State.Account me = c.user();
        String code = c.param("code").trim();
        for (Object o : c.state.seed.getJSONObject("wallet").getJSONArray("vouchers")) {
            JSONObject voucher = (JSONObject) o;
            if (voucher.getString("code").equalsIgnoreCase(code)) {
                if (!data(c).vouchersUsed.add(voucher.getString("code"))) {
                    throw new Call.ApiError(2, "该兑换码已被使用");
                }
                int coin = voucher.getIntValue("coin");
                me.profile.put("orange_total", total(me) + coin);
                me.profile.put("orange_zcoin", given(me) + coin);
                JSONObject json = Json.ok();
                json.put("msg", "兑换成功，获得" + coin + "桔瓣");
                return json;
            }
        }
        throw new Call.ApiError(2, "兑换码无效");
    }

    private static List<JSONObject> payees(Call c) {
        return data(c).payees.computeIfAbsent(c.user().uid, k -> new ArrayList<>());
    }

    private static JSONObject payee(Call c, String pid) {
        for (JSONObject p : payees(c)) {
            if (p.getString("pid").equals(pid)) {
                return p;
            }
        }
        throw new Call.ApiError(2, "请先绑定提现账户");
    }

    private static List<JSONObject> withdrawals(Call c) {
        return data(c).withdrawals.computeIfAbsent(c.user().uid, k -> new ArrayList<>());
    }

    private static void checkPayPassword(Call c) {
        String set = c.user().profile.getString("pay_passwd");
        if (set == null) {
            throw new Call.ApiError(2, "请先设置支付密码");
        }
        if (!set.equals(c.param("passwd"))) {
            throw new Call.ApiError(2, "支付密码错误");
        }
    }

    /** Withdraws cash yuan of bought petals to the payee pid; the record waits for review. */
    private static JSONObject withdraw(Call c) {
        State.Account me = c.user();
        checkPayPassword(c);
        JSONObject payee = payee(c, c.param("pid"));
        int cash;
        try {
            cash = Integer.parseInt(c.param("cash"));
        } catch (NumberFormatException e) {
            throw new Call.ApiError(2, "请输入正确的金额");
        }
        if (cash < MIN_WITHDRAWAL) {
            throw new Call.ApiError(2, "满" + MIN_WITHDRAWAL + "元才可以提现");
        }
        if (cash * PETALS_PER_YUAN > bought(me)) {
            throw new Call.ApiError(2, "可提现桔瓣不足");
        }
        me.profile.put("orange_total", total(me) - cash * PETALS_PER_YUAN);
        JSONObject record = new JSONObject(true);
        record.put("cash", String.valueOf(cash));
        record.put("code", "T" + c.state.nextId());
        record.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        record.put("status", "审核中");
        record.put("pid", payee.get("pid"));
        withdrawals(c).add(record);
        JSONObject json = Json.ok();
        json.put("msg", "提现申请已提交");
        return json;
    }

    /**
     * A payment of what id_code names: type "coin" a petal package (coin_type "coin") or gift
     * packages ("product", ids joined by "_"), "coin_orders" a petal-shop order, else a shop or
     * chat order. It is kept unpaid.
     */
    private static JSONObject payment(Call c, String channel) {
        State.Account me = c.user();
        String type = c.param("type");
        String id = c.param("id_code");
        BigDecimal money;
        if ("coin".equals(type)) {
            JSONObject wallet = c.state.seed.getJSONObject("wallet");
            boolean products = "product".equals(c.param("coin_type"));
            money = BigDecimal.ZERO;
            for (String one : id.split("_")) {
                money = money.add(new BigDecimal(forSale(wallet.getJSONArray(products ? "product_lists" : "coin_list"), one).getString("money")));
            }
        } else {
            JSONObject order = "coin_orders".equals(type) ? OrdersApi.petalOrder(c, id) : OrdersApi.order(c, id);
            if (order == null) {
                throw new Call.ApiError(2, "订单不存在");
            }
            if ("1".equals(order.getString("is_pay")) || "1".equals(order.getString("pay"))) {
                throw new Call.ApiError(2, "该订单已支付");
            }
            money = new BigDecimal(order.getString("coin_orders".equals(type) ? "pay_money" : "cash"));
        }
        JSONObject payment = new JSONObject(true);
        payment.put("id", channel + c.state.nextId());
        payment.put("uid", me.uid);
        payment.put("type", type);
        payment.put("id_code", id);
        payment.put("coin_type", c.param("coin_type"));
        payment.put("money", money.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        payment.put("paid", false);
        data(c).payments.add(payment);
        return payment;
    }

    private static JSONObject forSale(JSONArray list, String id) {
        for (Object o : list) {
            if (((JSONObject) o).getString("id").equals(id)) {
                return (JSONObject) o;
            }
        }
        throw new Call.ApiError(2, "商品不存在");
    }
}
