/*
 * Fills the route table of the "user" group. Each put keys a path to a RouteMeta that names the
 * activity to start and repeats the path and group. Screens that take extras also get a map from
 * each extra's name to its type code. ARouter calls loadInto once, the first time a path of this
 * group is requested, after the root has mapped "user" to this class. Lookup is by exact string
 * key, so callers must spell each path as it is written here.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dortator.libraryuser.activity.BindPhoneActivity;
import com.dortator.libraryuser.activity.BuyingOrangePetalsActivity;
import com.dortator.libraryuser.activity.CashWithdrawalActivity;
import com.dortator.libraryuser.activity.CollectionAccountListActivity;
import com.dortator.libraryuser.activity.ExchangeVoucherActivity;
import com.dortator.libraryuser.activity.ExtractRecordsActivity;
import com.dortator.libraryuser.activity.FeedbackAndSuggestionActivity;
import com.dortator.libraryuser.activity.InteractiveMessageActivity;
import com.dortator.libraryuser.activity.LoginActivity;
import com.dortator.libraryuser.activity.MineAddAddressActivity;
import com.dortator.libraryuser.activity.MineBindingWalletActivity;
import com.dortator.libraryuser.activity.MineInfoModifiActivity;
import com.dortator.libraryuser.activity.MineQRCodeActivity;
import com.dortator.libraryuser.activity.MineReceivingAddressActivity;
import com.dortator.libraryuser.activity.MineRegionalSelectionActivity;
import com.dortator.libraryuser.activity.MineWalletActivity;
import com.dortator.libraryuser.activity.MineWalletUnUsedActivity;
import com.dortator.libraryuser.activity.NewFeaturesActivity;
import com.dortator.libraryuser.activity.OfficialInfoActivity;
import com.dortator.libraryuser.activity.OrderListActivity;
import com.dortator.libraryuser.activity.PerfectingPersonalInformationAvtivity;
import com.dortator.libraryuser.activity.RankingListActivity;
import com.dortator.libraryuser.activity.RealTimeLogisticsInformationActivity;
import com.dortator.libraryuser.activity.RecommendedUsersActivity;
import com.dortator.libraryuser.activity.RegidtrationActivity;
import com.dortator.libraryuser.activity.RelatedToMeActivity;
import com.dortator.libraryuser.activity.SecurityProtectActivity;
import com.dortator.libraryuser.activity.SetOrangeWalletPasswordActivity;
import com.dortator.libraryuser.activity.SettingActivity;
import com.dortator.libraryuser.activity.StartActivity;
import com.dortator.libraryuser.activity.VermicelliListActivity;
import com.dortator.libraryuser.activity.ZXingScannerActivity;
import com.dortator.libraryuser.activity.accountlogout.AccountSecurityActivity;
import com.dortator.libraryuser.activity.jubanshop.JubanShop;
import com.dortator.libraryuser.activity.jubanshop.JubanShopConfirmOrder;
import com.dortator.libraryuser.activity.jubanshop.JubanShopOrderPayDetail;
import com.dortator.libraryuser.activity.jubanshop.JubanShopOrderRecord;
import com.dortator.libraryuser.activity.jubanshop.JubanShopProduct;

import java.util.HashMap;
import java.util.Map;

/**
 * Written by hand in the style of the kept tables, from the @Route and @Autowired annotations of
 * the libraryuser screens in the build; each part adds its screens' routes as they come in. */
public class ARouter$$Group$$user implements IRouteGroup {
  /**
   * Puts one entry per route into atlas. If a path were put twice, only the last screen would be
   * kept.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The arguments are route type, class, path, group, extras map, priority -1 and extra
    // -2147483648 (Integer.MIN_VALUE). A null extras map means the route declares no typed
    // parameters.
    atlas.put("/user/account_security", RouteMeta.build(RouteType.ACTIVITY, AccountSecurityActivity.class, "/user/account_security", "user", null, -1, -2147483648));
    // Extras maps use double-brace initialisation, which makes an anonymous HashMap subclass. Code
    // 8 is ARouter's String kind, so "type" is declared as a String.
    atlas.put("/user/address_list", RouteMeta.build(RouteType.ACTIVITY, MineReceivingAddressActivity.class, "/user/address_list", "user", new HashMap<String, Integer>() {{put("type", 8); }}, -1, -2147483648));
    atlas.put("/user/bind_phone", RouteMeta.build(RouteType.ACTIVITY, BindPhoneActivity.class, "/user/bind_phone", "user", null, -1, -2147483648));
    atlas.put("/user/bind_wallet", RouteMeta.build(RouteType.ACTIVITY, MineBindingWalletActivity.class, "/user/bind_wallet", "user", null, -1, -2147483648));
    // Keys are case-sensitive: "/user/buyOCoin" and "/user/buyocoin" would be different routes.
    atlas.put("/user/buyOCoin", RouteMeta.build(RouteType.ACTIVITY, BuyingOrangePetalsActivity.class, "/user/buyOCoin", "user", null, -1, -2147483648));
    atlas.put("/user/exchangvoucher", RouteMeta.build(RouteType.ACTIVITY, ExchangeVoucherActivity.class, "/user/exchangvoucher", "user", null, -1, -2147483648));
    atlas.put("/user/extractRecord", RouteMeta.build(RouteType.ACTIVITY, ExtractRecordsActivity.class, "/user/extractRecord", "user", null, -1, -2147483648));
    // Code 3 is ARouter's int kind, so state_mode is declared as an int, unlike the String extras
    // on most other routes.
    atlas.put("/user/fansfollow", RouteMeta.build(RouteType.ACTIVITY, VermicelliListActivity.class, "/user/fansfollow", "user", new HashMap<String, Integer>() {{put("state_mode", 3); }}, -1, -2147483648));
    atlas.put("/user/feedback", RouteMeta.build(RouteType.ACTIVITY, FeedbackAndSuggestionActivity.class, "/user/feedback", "user", null, -1, -2147483648));
    atlas.put("/user/forgetpaypwd", RouteMeta.build(RouteType.ACTIVITY, SetOrangeWalletPasswordActivity.class, "/user/forgetpaypwd", "user", null, -1, -2147483648));
    atlas.put("/user/hudong", RouteMeta.build(RouteType.ACTIVITY, InteractiveMessageActivity.class, "/user/hudong", "user", null, -1, -2147483648));
    // pid is a String extra here, as it is on the product route and on the shop detail route.
    atlas.put("/user/juban_confirm_order", RouteMeta.build(RouteType.ACTIVITY, JubanShopConfirmOrder.class, "/user/juban_confirm_order", "user", new HashMap<String, Integer>() {{put("pid", 8); }}, -1, -2147483648));
    atlas.put("/user/juban_shop", RouteMeta.build(RouteType.ACTIVITY, JubanShop.class, "/user/juban_shop", "user", null, -1, -2147483648));
    atlas.put("/user/juban_shop_order_record", RouteMeta.build(RouteType.ACTIVITY, JubanShopOrderRecord.class, "/user/juban_shop_order_record", "user", null, -1, -2147483648));
    atlas.put("/user/juban_shop_product", RouteMeta.build(RouteType.ACTIVITY, JubanShopProduct.class, "/user/juban_shop_product", "user", new HashMap<String, Integer>() {{put("pid", 8); }}, -1, -2147483648));
    // When navigating by URI, ARouter reads the query parameters named in this map and puts them
    // into the extras with the listed kind. For example, ?code=A1 becomes the String extra
    // code="A1"; parameters not named here are not converted by kind.
    atlas.put("/user/juban_shoporder_paydetail", RouteMeta.build(RouteType.ACTIVITY, JubanShopOrderPayDetail.class, "/user/juban_shoporder_paydetail", "user", new HashMap<String, Integer>() {{put("code", 8); }}, -1, -2147483648));
    atlas.put("/user/jubantixian", RouteMeta.build(RouteType.ACTIVITY, CashWithdrawalActivity.class, "/user/jubantixian", "user", null, -1, -2147483648));
    atlas.put("/user/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/user/login", "user", null, -1, -2147483648));
    // Nine String extras. The path has a third segment, yet the group is still "user" because
    // ARouter takes the group from the first segment.
    atlas.put("/user/mine/add_address", RouteMeta.build(RouteType.ACTIVITY, MineAddAddressActivity.class, "/user/mine/add_address", "user", new HashMap<String, Integer>() {{put("addcounty", 8); put("addmob", 8); put("addzip", 8); put("addname", 8); put("addaddr", 8); put("addprovince", 8); put("start_model", 8); put("addrid", 8); put("addcity", 8); }}, -1, -2147483648));
    // Four String extras. With a URI such as /user/mine/select_local?lvl=2, lvl arrives as the
    // String "2", not a number, because its code is 8.
    atlas.put("/user/mine/select_local", RouteMeta.build(RouteType.ACTIVITY, MineRegionalSelectionActivity.class, "/user/mine/select_local", "user", new HashMap<String, Integer>() {{put("lvl1", 8); put("select_model", 8); put("start_model", 8); put("lvl", 8); }}, -1, -2147483648));
    atlas.put("/user/mine_info", RouteMeta.build(RouteType.ACTIVITY, MineInfoModifiActivity.class, "/user/mine_info", "user", null, -1, -2147483648));
    atlas.put("/user/myqrcode", RouteMeta.build(RouteType.ACTIVITY, MineQRCodeActivity.class, "/user/myqrcode", "user", null, -1, -2147483648));
    atlas.put("/user/newfeat", RouteMeta.build(RouteType.ACTIVITY, NewFeaturesActivity.class, "/user/newfeat", "user", null, -1, -2147483648));
    atlas.put("/user/offcial", RouteMeta.build(RouteType.ACTIVITY, OfficialInfoActivity.class, "/user/offcial", "user", null, -1, -2147483648));
    atlas.put("/user/order", RouteMeta.build(RouteType.ACTIVITY, OrderListActivity.class, "/user/order", "user", null, -1, -2147483648));
    atlas.put("/user/ppif", RouteMeta.build(RouteType.ACTIVITY, PerfectingPersonalInformationAvtivity.class, "/user/ppif", "user", new HashMap<String, Integer>() {{put("other", 8); }}, -1, -2147483648));
    // Mixes kinds: password_re and to_uri are String (8), and state_mode is int (3). A URI query
    // state_mode=1 is therefore put in as the int 1.
    atlas.put("/user/privacy", RouteMeta.build(RouteType.ACTIVITY, SecurityProtectActivity.class, "/user/privacy", "user", new HashMap<String, Integer>() {{put("password_re", 8); put("state_mode", 3); put("to_uri", 8); }}, -1, -2147483648));
    atlas.put("/user/rankinglist", RouteMeta.build(RouteType.ACTIVITY, RankingListActivity.class, "/user/rankinglist", "user", null, -1, -2147483648));
    atlas.put("/user/recommendedUsersActivity", RouteMeta.build(RouteType.ACTIVITY, RecommendedUsersActivity.class, "/user/recommendedUsersActivity", "user", null, -1, -2147483648));
    atlas.put("/user/register", RouteMeta.build(RouteType.ACTIVITY, RegidtrationActivity.class, "/user/register", "user", new HashMap<String, Integer>() {{put("start_model", 8); }}, -1, -2147483648));
    // jump_mode is declared as int (3), so a URI value for it is converted to an int.
    atlas.put("/user/related", RouteMeta.build(RouteType.ACTIVITY, RelatedToMeActivity.class, "/user/related", "user", new HashMap<String, Integer>() {{put("jump_mode", 3); }}, -1, -2147483648));
    atlas.put("/user/rttransport", RouteMeta.build(RouteType.ACTIVITY, RealTimeLogisticsInformationActivity.class, "/user/rttransport", "user", new HashMap<String, Integer>() {{put("post_path", 8); }}, -1, -2147483648));
    atlas.put("/user/scan_code", RouteMeta.build(RouteType.ACTIVITY, ZXingScannerActivity.class, "/user/scan_code", "user", null, -1, -2147483648));
    atlas.put("/user/setting", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/user/setting", "user", null, -1, -2147483648));
    atlas.put("/user/start", RouteMeta.build(RouteType.ACTIVITY, StartActivity.class, "/user/start", "user", null, -1, -2147483648));
    atlas.put("/user/wallet", RouteMeta.build(RouteType.ACTIVITY, MineWalletActivity.class, "/user/wallet", "user", null, -1, -2147483648));
    atlas.put("/user/wallet_unused", RouteMeta.build(RouteType.ACTIVITY, MineWalletUnUsedActivity.class, "/user/wallet_unused", "user", null, -1, -2147483648));
    // The order of the puts has no effect on lookup, since atlas is keyed by path.
    atlas.put("/user/walletlist", RouteMeta.build(RouteType.ACTIVITY, CollectionAccountListActivity.class, "/user/walletlist", "user", null, -1, -2147483648));
  }
}
