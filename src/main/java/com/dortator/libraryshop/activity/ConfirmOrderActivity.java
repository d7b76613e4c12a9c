/*
 * Drives the checkout screen: it shows the products passed in the launching intent, loads order
 * settings and delivery options from the shop server, and lets the user pick delivery, payment, a
 * coupon and whether to spend dots before submitting the order. Loading is a chain: onCreate
 * starts request 1 (postOrderConfirm), whose reply goes through setConfigData to setAddress, which
 * starts request 2 (postDeliverList) once the address is complete. Prices are never stored as a
 * running total. setPrice recomputes each discount and the delivery fee on demand from the fields
 * set by the selection methods. Popup choices are held in the positionXBak fields and committed to
 * the positionX fields only on submit.
 */
package com.dortator.libraryshop.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.ConfigApplication;
import com.orange.orangeutils.activity.PayTypeActivity;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.network.RetrofitManager;
import com.orange.orangeutils.utils.LogUtils;
import com.orange.orangeutils.utils.Utils;
import com.orange.orangeutils.view.MyListView;
import com.dortator.libraryshop.ApiShop;
import com.dortator.libraryshop.R;
import com.dortator.libraryshop.R2;
import com.dortator.libraryshop.adapter.ConfirmOrderAdapter;
import com.dortator.libraryshop.adapter.DiscountAdapter;
import com.dortator.libraryshop.adapter.OrderDeliveryAdapter;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;

//结算
public class ConfirmOrderActivity extends BaseActivity {
    @BindView(R2.id.confirmorder_et_out)
    LinearLayout confirmorderEtOut;
    @BindView(R2.id.confirm_order_letter)
    EditText confirmOrderLetter;
    @BindView(R2.id.confirmorder_sv)
    ScrollView confirmorderSv;
    @BindView(R2.id.confirmorder_tv_name)
    TextView confirmorderTvName;
    @BindView(R2.id.confirmorder_tv_phone)
    TextView confirmorderTvPhone;
    @BindView(R2.id.confirmorder_tv_address)
    TextView confirmorderTvAddress;
    @BindView(R2.id.confirmorder_address)
    LinearLayout confirmorderAddress;
    @BindView(R2.id.confirmorder_address_add)
    RelativeLayout confirmorderAddressAdd;
    @BindView(R2.id.confirm_order_yuan)
    TextView confirmOrderYuan;
    @BindView(R2.id.confirm_order_dot)
    TextView confirmOrderDot;
    @BindView(R2.id.confirm_order_ems)
    TextView confirmOrderEms;
    @BindView(R2.id.confirm_order_delivery_arrow)
    ImageView confirmOrderDeliveryArrow;
    @BindView(R2.id.confirm_order_discount_left)
    TextView confirmOrderDiscountLeft;
    @BindView(R2.id.confirm_order_discount)
    TextView confirmOrderDiscount;
    @BindView(R2.id.confirm_order_discount_rifht)
    TextView confirmOrderDiscountRifht;
    @BindView(R2.id.confirmorder_total_cash)
    TextView confirmorderTotalCash;
    @BindView(R2.id.cart_confirmorder_lv)
    MyListView cartConfirmorderLv;
    @BindView(R2.id.confirm_order_select)
    ImageView confirmOrderSelect;
    @BindView(R2.id.confirm_order_pay)
    TextView confirmOrderPay;
    @BindView(R2.id.confirm_order_discount_vip)
    TextView confirmOrderDiscountVip;
    @BindView(R2.id.confirm_order_delivery)
    TextView confirmOrderDelivery;
    @BindView(R2.id.confirmorder_tv_address_detail)
    TextView confirmorder_tv_address_detail;
    @BindView(R2.id.confirmorder_iv_dot_doubt)
    ImageView confirmorder_iv_dot_doubt;
    @BindView(R2.id.confirm_product_num)
    TextView confirmProductNum;
    @BindView(R2.id.confirm_product_price)
    TextView confirmProductPrice;
    /**
     * Despite the per-product wording, these four sums are totals: setConfigData adds price × num
     * for every product whose matching flag (is_money, is_card, is_member, is_pay) is missing,
     * empty or anything but "0". They are the bases the dot, coupon, member and payment discounts
     * are figured on.
     */
    private BigDecimal totalCashDot = new BigDecimal("0");//每个商品可用桔豆抵扣的现金
    private BigDecimal totalCashCard = new BigDecimal("0");//每个商品可用优惠券抵扣的现金
    private BigDecimal totalCashMember = new BigDecimal("0");//每个商品可用会员优惠的现金
    private BigDecimal totalCashPay = new BigDecimal("0");//每个商品可用支付优惠的现金
    private PopupWindow popupWindow;
    private View contentView;
    private boolean dotSelect = false;
    /**
     * Largest dot deduction this order allows, set once in setConfigData; zero disables the dot
     * toggle, while dot_discount holds either this value or 0 depending on the toggle.
     */
    private int dotDiscountBak;
    private int dot_discount;//桔豆抵扣

    /**
     * vip_discount, pay_discount and total_cash are overwritten each time their getters run, so
     * read them through the getters rather than directly.
     */
    private float vip_discount;//会员优惠 用于提交订单
    private float pay_discount; //在线支付优惠
    /**
     * deliver_money_bak is the server's base fee from request 1; deliver_money is recomputed by
     * getDeliver_money, which overrides any value setDiscount wrote.
     */
    private float deliver_money_bak; //备份邮费 可能要根据不同优惠券而变化
    private float deliver_money; //邮费
    private float total_cash;//支付的价格 用于提交订单
    private float card_discount;//减免的金额  用于提交订单

    /**
     * Parsed from the "total_cash" string extra in onCreate; it stays 0 if the extra is missing or
     * not a number, and every price calculation starts from it.
     */
    private float totalCashBak;//传入的商品总价 用于提交订单

    /**
     * Taken from the chosen delivery option's "min_money": when the subtotal after dot, coupon and
     * member discounts reaches this amount, the delivery fee drops to 0.
     */
    private float deliver_min_money;//配送方式的满免额度
    /**
     * The chosen payment option's "discount" value, multiplied into the payment-eligible remainder
     * by getPay_discount.
     */
    private float pay_discount_scale;//支付优惠比例

    private String pay_type;
    private String deliver_type;
    private String tel;
    private String addr;
    private String addr_id;
    private String name;
    private String zip;
    private String province;
    private String city;
    private String county;
    private String msg;
    /**
     * Set when any product has is_deliver "1"; getDeliver_money then always charges no delivery
     * fee.
     */
    boolean is_deliver;
    /**
     * Decided by the last product whose pid matches one of three listed values; when true, the
     * option with code "一小时达" is removed from the delivery list.
     */
    boolean condomSelect;  //是否有保险套
    private String discountType;

    private JSONArray jarrayPay;
    /**
     * Each list has a committed index (positionX) and a pending one (positionXBak) that the popup
     * edits; submit copies pending into committed, cancel restores the select flags from
     * committed.
     */
    private int positionPay;
    private int positionPayBak;

    /**
     * Products to check out, parsed from the "product" extra and shared with ConfirmOrderAdapter
     * for display.
     */
    private JSONArray jArray;

    private JSONArray jarrayDelivery = new JSONArray();
    private int positionDeliver;
    private int positionDeliverBak;
    /**
     * True from the moment an address is applied until its delivery list arrives; while true the
     * delivery popup refuses to open, so the user cannot choose from a list meant for an old
     * address.
     */
    private boolean addrChange = true;

    /**
     * jarrayDiscount is the filtered view of coupons usable right now; jarrayDiscountBak keeps
     * every coupon the server sent so the filter can be rerun after the dot deduction changes.
     */
    private JSONArray jarrayDiscount;
    private JSONArray jarrayDiscountBak = new JSONArray();
    /**
     * Besides list indexes, -1 means coupons exist but none is chosen and -2 means none are
     * usable; setDiscount treats both as "no coupon".
     */
    private int positionDiscount;
    private int positionDiscountBak;
    /**
     * Id of the applied coupon, sent with the order; empty when positionDiscount is -1 or -2.
     */
    private String cardId;

    private float member_discount;
    /**
     * Server minimum order amount; submit is refused while getTotal_Cash is below it.
     */
    private float min_cash;   //满X元可下单

    private boolean popOut = true; //防止popopwindow 重复消失
    /**
     * Semicolon-separated product ids built in onCreate and sent with request 1.
     */
    private String pro_id = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reads the products and total from the intent, shows them, gathers per-order flags, then
        // starts the loading chain; when the product list is missing or empty it returns before
        // any request, leaving the screen without prices.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmorder);
        // Result code 321 is set on both the toolbar back button and the system back key, so the
        // caller sees the same result either way.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(321);
                finish();
            }
        });

        // Touching outside the message box hides the keyboard; returning false lets the touch
        // still reach the views below.
        confirmorderEtOut.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeySoft(confirmOrderLetter);
                return false;
            }
        });

        String product = getIntent().getStringExtra("product");

        // A missing or malformed total is only logged; totalCashBak then keeps 0.
        try {
            String total_cash = getIntent().getStringExtra("total_cash");
            totalCashBak = Float.parseFloat(total_cash);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(product)) {
            jArray = JSON.parseArray(product);
        }

        if (jArray == null || jArray.isEmpty()) {
            return;
        }

        setCartData(); //商品

        // One pass over the products sums quantities for the header, collects ids for request 1
        // and sets the is_deliver and condomSelect flags used later by delivery pricing and the
        // delivery list.
        int productNum = 0;
        StringBuilder sb = new StringBuilder(); //获取要结算商品的id
        for (int i = 0; i < jArray.size(); i++) {
            JSONObject jobj = jArray.getJSONObject(i);
            if (jobj != null) {
                if ("1".equals(jobj.getString("is_deliver"))) {
                    is_deliver = true;
                }
                sb.append(jobj.getString("id"));
                sb.append(";");
                productNum = productNum + jobj.getIntValue("num");

                // Each matching product overwrites condomSelect, so with several matching products
                // only the last one's select value counts.
                if ("ZH0114".equals(jobj.getString("pid")) || "U7166".equals(jobj.getString("pid")) || "ZH0140".equals(jobj.getString("pid"))) {  //避孕套
                    if (jobj.getIntValue("select") == 1) {
                        condomSelect = true;  //有保险套且被选中
                    } else {
                        condomSelect = false;
                    }
                }
            }
        }

        confirmProductNum.setText("共" + productNum + "件商品    合计：");
        confirmProductPrice.setText("￥" + totalCashBak);

        // Only valid entries append ids; when all entries are null nothing is requested.
        if (sb.length() != 0) { //有选择的产品
            // Drops the trailing separator, e.g. ids 12 and 34 build "12;34;" and become "12;34".
            pro_id = sb.deleteCharAt(sb.length() - 1).toString();
            postData(1);
        }
    }

    /**
     * Handles the help icons, address entry, dot toggle, the three selection bars and order
     * submission; views other than the listed ids never reach this method.
     */
    @OnClick({R2.id.confirmorder_iv_dot_doubt, R2.id.confirmorder_iv_vip_doubt, R2.id.confirmorder_address_add, R2.id.confirmorder_address,
            R2.id.confirm_order_ll_dot, R2.id.confirm_order_delivery, R2.id.confirm_order_pay, R2.id.confirm_order_discount_bar, R2.id.confirm_order_tv_finish})
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.confirmorder_iv_dot_doubt) {
            ARouter.getInstance().build("/web/web")
                    .withString("url", "https://shop.example/app/show_app.php?act=money_help")
                    .withString("title", "桔豆使用说明")
                    .navigation();
        } else if (i == R.id.confirmorder_iv_vip_doubt) {
            ARouter.getInstance().build("/web/web")
                    .withString("url", "https://shop.example/app/show_app.php?act=discount_help")
                    .withString("title", "会员优惠使用说明")
                    .navigation();
        } else if (i == R.id.confirmorder_address_add || i == R.id.confirmorder_address) {
            // Request code 1011 matches the check in onActivityResult, which applies the address
            // picked there.
            ARouter.getInstance().build("/user/address_list").withString("type", "ConfirmOrderActivity").navigation(instance, 1011);
        } else if (i == R.id.confirm_order_ll_dot) {
            // With no dots usable the toggle does nothing, so the checkbox cannot show a selection
            // worth 0.
            if (dotDiscountBak == 0) {
                return;
            }
            dotSelect = !dotSelect;
            if (dotSelect) {
                confirmOrderSelect.setImageResource(R.mipmap.reg_agreement_on_ico1);
                dot_discount = dotDiscountBak;
            } else {
                confirmOrderSelect.setImageResource(R.mipmap.reg_agreement_ico2);
                dot_discount = 0;
            }

            // Coupon eligibility compares each coupon's "money" threshold with totalCashCard minus
            // dot_discount, so toggling dots can make the applied coupon invalid. Example: base
            // 100, coupon threshold 100, dots 10 selected gives 90 < 100, so the coupon is dropped
            // and selection resets to -1 or -2.
            if (!TextUtils.isEmpty(cardId)) {
                JSONObject jsonObject = jarrayDiscount.getJSONObject(positionDiscount);
                if ((totalCashCard.subtract(new BigDecimal("" + getDot_discount())).floatValue()) < jsonObject.getFloatValue("money")) {
                    setJArray_discount();

                    if (jarrayDiscount.size() == 0) {
                        positionDiscountBak = -2;
                        positionDiscount = -2;
                        setDiscount(positionDiscount);
                    } else if (jarrayDiscount.size() > 0) {
                        positionDiscountBak = -1;
                        positionDiscount = -1;
                        setDiscount(positionDiscount);
                    }
                }

            } else {
                // With no coupon applied the list is still refiltered so the "you have N coupons"
                // count follows the new dot amount.
                setJArray_discount();

                if (jarrayDiscount.size() == 0) {
                    positionDiscountBak = -2;
                    positionDiscount = -2;
                    setDiscount(positionDiscount);
                } else if (jarrayDiscount.size() > 0) {
                    positionDiscountBak = -1;
                    positionDiscount = -1;
                    setDiscount(positionDiscount);
                }
            }
            // Recomputes every discount and the fee after the dot and coupon state changed.
            setPrice();
        } else if (i == R.id.confirm_order_delivery) {
            showPopupwindow(1);
        } else if (i == R.id.confirm_order_pay) {
            showPopupwindow(2);
        } else if (i == R.id.confirm_order_discount_bar) {
            showPopupwindow(3);
        } else if (i == R.id.confirm_order_tv_finish) {
            // Checked against the live total including discounts and delivery fee, not the product
            // total.
            if (getTotal_Cash() < min_cash) { //不满足最低金额
                oxToast("购物满" + min_cash + "元方可下单");
                return;
            }

            // isAddress requires name, phone, province, city, county and street; zip and addr_id
            // are not checked.
            if (!isAddress()) {
                oxToast("请添加收货地址");
                return;
            }

            // The message is stored in the field because putIntentExtra forwards it to the next
            // screen.
            msg = confirmOrderLetter.getText().toString().trim();
            loading(1);

            LogUtils.i("---------------pay_type-------------" + pay_type);
            LogUtils.i("---------------deliver_type-------------" + deliver_type);
            // All amounts are sent as strings built from the getters, which recompute the
            // discounts at this moment; cardId is sent even when empty.
            RetrofitManager.getInstance("https://shop.example/").createShopReq(ApiShop.class).postCommitOrder("" + totalCashBak,
                    addr_id, "" + getTotal_Cash(), "" + getVip_discount(), "" + getDot_discount(), cardId,
                    "" + getDeliver_money(), pay_type, deliver_type, msg, "" + getPay_discount(), "" + getCard_discount())
                    .enqueue(new Callback() {
                        @Override
                        public void onSuccess(JSONObject jobj) {
                            if (jobj == null) {
                                return;
                            }
                            // Both "1" and "2" count as a placed order; the cart badge is
                            // refreshed and the next screen depends on pay_type, whose codes are
                            // the payment list's "code" values.
                            if (jobj.getString("res").equals("1") || jobj.getString("res").equals("2")) {
                                getCartNum();
                                Intent intent = new Intent();
                                if (pay_type.equals("在线支付")) {
                                    LogUtils.i("-------------------在线支付---------------------");
                                    // An online order whose server total is 0 needs no payment
                                    // step and goes straight to the finish screen with type 2.
                                    if (jobj.getFloatValue("order_money") == 0) {
                                        intent.setClass(ConfirmOrderActivity.this, OrderFinishActivity.class);
                                        intent.putExtra("order", true);
                                        intent.putExtra("type", 2);
                                        intent.putExtra("id_code", jobj.getString("code"));
                                        putIntentExtra(intent);
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        // Otherwise the payment screen receives the order code as
                                        // "info" and the amount to pay as "coin".
                                        intent.setClass(ConfirmOrderActivity.this, PayTypeActivity.class);
                                        intent.putExtra("info", jobj.getString("code"));
                                        intent.putExtra("order", true);
                                        intent.putExtra("coin", jobj.getString("order_money"));
                                        putIntentExtra(intent);
                                        // This screen finishes right after starting the payment
                                        // screen, so request code 123 is never delivered back
                                        // here.
                                        startActivityForResult(intent, 123);
                                        finish();
                                    }
                                } else if (pay_type.equals("货到付款")) {
                                    LogUtils.i("---------------------货到付款-------------------");
                                    intent.setClass(ConfirmOrderActivity.this, OrderFinishActivity.class);
                                    intent.putExtra("order", true);
                                    intent.putExtra("type", 2);
                                    intent.putExtra("id_code", jobj.getString("code"));
                                    putIntentExtra(intent);
                                    startActivity(intent);
                                    finish();
                                }
                            } else if (jobj.getString("res").equals("3")) {

                            }
                            // The server message is logged for every non-null reply, including "3"
                            // and other codes that show nothing to the user.
                            LogUtils.i(jobj.getString("message"));
                        }

                        @Override
                        public void requestEnd() {
                            loading(0);
                        }
                    });
        }
    }

    /**
     * Same 321 result as the toolbar back button.
     */
    @Override
    public void onBackPressed() {
        setResult(321);
        super.onBackPressed();
    }

    /**
     * 下单成功之后跳转时，将订单需要的数据都传过去
     */
    public void putIntentExtra(Intent intent) {
        // The address and totals forwarded here come from fields and getTotal_Cash at submit time;
        // addr_id is not included.
        intent.putExtra("name", name);
        intent.putExtra("province", province);
        intent.putExtra("tel", tel);
        intent.putExtra("city", city);
        intent.putExtra("county", county);
        intent.putExtra("addr", addr);
        intent.putExtra("zip", zip);
        intent.putExtra("totalPrice", "" + getTotal_Cash());
        intent.putExtra("msg", msg);
    }

    //显示配送方式的选择等
    public void showPopupwindow(final int type) {
        // type 1 is delivery, 2 is payment and 3 is coupons; each builds the same pop_delivery
        // layout with its own list and click handling, then the shared code below wires the
        // buttons and shows the popup.
        switch (type) {
            case 1: //配送方式
                if (!isAddress()) {
                    oxToast("请完善收货地址");
                    return;
                }
                // Blocked while the delivery list for the current address is still loading or
                // failed to load.
                if (addrChange) {
                    return;
                }
                // With one option or none there is nothing to choose, matching the arrow that
                // setConfirmData shows only for more than one.
                if (jarrayDelivery.size() <= 1) {
                    return;
                }
                // The adapter gets the shared jarrayDelivery, so toggling "select" on its objects
                // is what the list draws.
                contentView = LayoutInflater.from(instance).inflate(R.layout.pop_delivery, null);
                ((TextView) contentView.findViewById(R.id.tvTitle)).setText("配送方式");
                ListView listView = (ListView) contentView.findViewById(R.id.pop_delivery_lv);
                final OrderDeliveryAdapter orderDeliveryAdapter = new OrderDeliveryAdapter(this, jarrayDelivery);
                orderDeliveryAdapter.setType("delivery");
                listView.setAdapter(orderDeliveryAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // A tap only changes the pending index and the select flags; nothing is
                        // applied until submit.
                        positionDeliverBak = position;
                        for (int i = 0; i < jarrayDelivery.size(); i++) {
                            JSONObject jSon = jarrayDelivery.getJSONObject(i);
                            if (jSon != null) {
                                if (i == position) {
                                    jSon.put("select", true);
                                } else {
                                    jSon.put("select", false);
                                }
                            }
                        }
                        orderDeliveryAdapter.notifyDataSetChanged();
                    }
                });

                break;
            case 2: //支付方式
                contentView = LayoutInflater.from(instance).inflate(R.layout.pop_delivery, null);
                ((TextView) contentView.findViewById(R.id.tvTitle)).setText("支付方式");

                // Returns before the popup is created when no payment options were loaded.
                if (jarrayPay == null || jarrayPay.isEmpty()) {
                    return;
                }
                ListView listView2 = (ListView) contentView.findViewById(R.id.pop_delivery_lv);
                final OrderDeliveryAdapter orderPayAdapter = new OrderDeliveryAdapter(this, jarrayPay);
                orderPayAdapter.setType("pay");
                listView2.setAdapter(orderPayAdapter);
                listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        positionPayBak = position;
                        for (int i = 0; i < jarrayPay.size(); i++) {
                            JSONObject jSon = jarrayPay.getJSONObject(i);
                            if (jSon != null) {
                                if (i == position) {
                                    jSon.put("select", true);
                                } else {
                                    jSon.put("select", false);
                                }
                            }
                        }
                        orderPayAdapter.notifyDataSetChanged();
                    }
                });
                break;
            case 3: //优惠券

                contentView = LayoutInflater.from(instance).inflate(R.layout.pop_delivery, null);
                ((TextView) contentView.findViewById(R.id.tvTitle)).setText("优惠券");

                // Refilters first so the list reflects current dot usage and coupon dates.
                setJArray_discount();
                if (jarrayDiscount == null || jarrayDiscount.isEmpty()) {
                    return;
                }
                // Re-finds the applied coupon by id because refiltering can shift its index.
                for (int i = 0; i < jarrayDiscount.size(); i++) {
                    if (!TextUtils.isEmpty(cardId) && cardId.equals(jarrayDiscount.getJSONObject(i).getString("id"))) {
                        positionDiscount = i;
                    }
                }
                ListView listView3 = (ListView) contentView.findViewById(R.id.pop_delivery_lv);

                // Each coupon row is taken as one third of (window width − 24dp) high. The list
                // fits one row when there is one coupon and two rows when there are more, plus
                // 20dp. Example: width 1080px at density 3 gives (1080 − 72) / 3 = 336, so 396px
                // for one coupon and 672 + 60 = 732px for two or more.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) listView3.getLayoutParams();
                layoutParams.topMargin = Utils.dp2px(this, 5);
                layoutParams.bottomMargin = Utils.dp2px(this, 5);
                if (jarrayDiscount.size() == 1) {
                    layoutParams.height = (ConfigApplication.getConfigApplication().getWINDOW_W() - Utils.dp2px(this, 24)) / 3 + Utils.dp2px(this, 20);
                } else if (jarrayDiscount.size() >= 2) {
                    layoutParams.height = (ConfigApplication.getConfigApplication().getWINDOW_W() - Utils.dp2px(this, 24)) / 3 * 2 + Utils.dp2px(this, 20);
                }
                listView3.setLayoutParams(layoutParams);


                final DiscountAdapter orderDiscountAdapter = new DiscountAdapter(this, jarrayDiscount);
                listView3.setAdapter(orderDiscountAdapter);
                listView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Tapping the coupon already selected deselects it and sets the pending
                        // index to -1, so submit applies "no coupon".
                        positionDiscountBak = position;

                        for (int i = 0; i < jarrayDiscount.size(); i++) {
                            JSONObject jSon = jarrayDiscount.getJSONObject(i);
                            if (jSon != null) {
                                if (i == position) {
                                    boolean select = jSon.getBooleanValue("select");
                                    if (select) {  //取消选择
                                        positionDiscountBak = -1;
                                    }
                                    jSon.put("select", !select);
                                } else {
                                    jSon.put("select", false);
                                }
                            }
                        }
                        orderDiscountAdapter.notifyDataSetChanged();
                    }
                });
                break;
        }
        // Resets pending indexes to the committed ones, so submitting without tapping reapplies
        // the current choice; item taps happen after this point and overwrite them.
        positionDeliverBak = positionDeliver;
        positionPayBak = positionPay;
        positionDiscountBak = positionDiscount;
        // Cancel and the outer area both revert through CancleOnClickListener.
        contentView.findViewById(R.id.btnCancel).setOnClickListener(new CancleOnClickListener(type));
        contentView.findViewById(R.id.pop_dellivery_out).setOnClickListener(new CancleOnClickListener(type));
        contentView.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared before dismiss so the dismiss listener does not also run canclePop and
                // undo the choice just applied.
                popOut = false;
                switch (type) {
                    case 1:
                        setDelivery(positionDeliverBak);
                        break;
                    case 2:
                        setPay(positionPayBak);
                        break;
                    case 3:
                        setDiscount(positionDiscountBak);
                        break;
                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // Runs after the popup closes so the totals use the committed selection.
                setPrice();
            }
        });
        // Full-screen and focusable with a background set, so touches outside the content dismiss
        // it and reach the dismiss listener.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        ColorDrawable dw = new ColorDrawable(0x00000000); //透明背景
        popupWindow.setBackgroundDrawable(dw); //设置背景
        popupWindow.setFocusable(true); //获取焦点 触摸事件
        // Runs for every dismissal; popOut is still true only when the popup closed without a
        // button, e.g. an outside touch or back key, and then the list flags are reverted.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() { //取消按钮和外部取消
            @Override
            public void onDismiss() {
                if (popOut) {
                    canclePop(type);
                }
            }
        });
        // Rearmed for each new popup, since submit or cancel on the previous one cleared it.
        popOut = true;
        popupWindow.showAtLocation((View) instance.findViewById(R.id.cart_confirmorder_layout),
                Gravity.BOTTOM, 0, 0);  //位置设置
    }

    /**
     * Rebuilds jarrayDiscount from jarrayDiscountBak, keeping coupons whose "money" threshold is
     * at most the coupon-eligible subtotal minus the dot deduction and whose stime–etime window
     * contains the current time; a coupon with an unparsable date is skipped and logged.
     */
    public void setJArray_discount() {
        // Clears in place rather than replacing the array, so adapters already holding
        // jarrayDiscount see the new contents.
        jarrayDiscount.clear(); //进行条件判断

        // Example: totalCashCard 120 and 20 dots used gives 100, so a coupon with money 100 stays
        // and one with money 101 is dropped.
        float floatValue = totalCashCard.subtract(new BigDecimal("" + getDot_discount())).floatValue();
        for (int i = 0; i < jarrayDiscountBak.size(); i++) {
            JSONObject jsonObject = jarrayDiscountBak.getJSONObject(i);
            float money = jsonObject.getFloatValue("money");

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                long stime = simpleDateFormat.parse(jsonObject.getString("stime")).getTime();
                long etime = simpleDateFormat.parse(jsonObject.getString("etime")).getTime();
                long now = System.currentTimeMillis();
                // Both ends are inclusive, so a coupon is usable at exactly stime and at exactly
                // etime.
                if (floatValue >= money && now >= stime && now <= etime) {
                    jarrayDiscount.add(jsonObject);
                }

            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.i("解析时间出错");
            }
        }

    }

    /**
     * Commits delivery option position as the chosen one, taking its "code" for the order and its
     * "min_money" as the free-delivery threshold; it sets this item's select flag but leaves the
     * others' flags unchanged.
     */
    public void setDelivery(int position) {
        JSONObject jObj = jarrayDelivery.getJSONObject(position);
        jObj.put("select", true); //记录当前选择
        deliver_type = jObj.getString("code");
        positionDeliver = position;
        confirmOrderDelivery.setText(jObj.getString("name"));
        // A missing min_money reads as 0, so with that option any non-negative subtotal ships
        // free.
        deliver_min_money = jObj.getFloatValue("min_money");
    }

    /**
     * Commits payment option position; its "code" is compared with the two payment names on submit
     * and its "discount" becomes the payment discount rate.
     */
    public void setPay(int position) {
        JSONObject jObj = jarrayPay.getJSONObject(position);
        jObj.put("select", true);
        pay_type = jObj.getString("code");
        positionPay = position;
        confirmOrderPay.setText(jObj.getString("name"));
        pay_discount_scale = jObj.getFloatValue("discount");
    }

    /**
     * Applies a coupon choice: -1 and -2 clear the coupon and update the count text differently,
     * while a real index shows the coupon name and sets card_discount and the fee by its "type".
     */
    public void setDiscount(int position) {
        positionDiscount = position;
        // -1 shows "you have N coupons" using the size of the current filtered list.
        if (position == -1) {//取消选择
            confirmOrderDiscountLeft.setVisibility(View.VISIBLE);
            confirmOrderDiscount.setVisibility(View.VISIBLE);
            confirmOrderDiscountLeft.setText("您有");
            confirmOrderDiscount.setText("" + jarrayDiscount.size());
            confirmOrderDiscountRifht.setText("张优惠券可用");
            deliver_money = deliver_money_bak;
            discountType = "";
            card_discount = 0;
            cardId = "";
        } else if (position == -2) {//没有优惠券
            confirmOrderDiscountLeft.setVisibility(View.GONE);
            confirmOrderDiscount.setVisibility(View.GONE);
            confirmOrderDiscountRifht.setText("无优惠券可用");
            deliver_money = deliver_money_bak;
            discountType = "";
            card_discount = 0;
            cardId = "";
        } else {
            // positionDiscount is already set on entry; only real indexes read a coupon object.
            JSONObject jObj = jarrayDiscount.getJSONObject(position);
            cardId = jObj.getString("id");
            positionDiscount = position;
            confirmOrderDiscountRifht.setText(jObj.getString("name"));
            confirmOrderDiscountLeft.setVisibility(View.GONE);
            confirmOrderDiscount.setVisibility(View.GONE);
            discountType = jObj.getString("type");
            // "cut" deducts its "amount", "present" changes no price, "free" zeroes delivery;
            // other types leave card_discount and deliver_money as they were.
            if (discountType.equals("cut")) {
                deliver_money = deliver_money_bak;
                card_discount = jObj.getFloatValue("amount");
            } else if (discountType.equals("present")) {
                deliver_money = deliver_money_bak;
                card_discount = 0;
            } else if (discountType.equals("free")) {
                deliver_money = 0;
                card_discount = 0;
            }
        }
    }

    /**
     * dot_discount is either 0 or dotDiscountBak, depending on the toggle.
     */
    public int getDot_discount() {
        return dot_discount;
    }

    public float getCard_discount() {
        return card_discount;
    }

    /**
     * Member discount = (member-eligible subtotal − dots − coupon) × member_discount, or 0 if that
     * base is negative, rounded up to cents by subPrice. Example: 200 − 10 − 20 = 170, at 0.05
     * gives 8.5.
     */
    public float getVip_discount() {
        BigDecimal subtract = totalCashMember.subtract(new BigDecimal("" + getDot_discount())).subtract(new BigDecimal("" + getCard_discount()));
        if (subtract.floatValue() < 0) {
            vip_discount = 0;
        } else {
            vip_discount = subtract.multiply(new BigDecimal("" + member_discount)).floatValue();
        }
        return subPrice(vip_discount);
    }

    /**
     * Payment discount = (pay-eligible subtotal − dots − coupon − member discount) ×
     * pay_discount_scale, or 0 when negative; unlike the member discount it is returned without
     * rounding. Example: 200 − 10 − 20 − 8.5 = 161.5, at 0.02 gives 3.23.
     */
    public float getPay_discount() {
        BigDecimal subtract = totalCashPay.subtract(new BigDecimal("" + getDot_discount())).subtract(new BigDecimal("" + getCard_discount())).subtract(new BigDecimal("" + getVip_discount()));
        if (subtract.floatValue() < 0) {
            pay_discount = 0;
        } else {
            pay_discount = subtract.multiply(new BigDecimal("" + pay_discount_scale)).floatValue();
        }
        return pay_discount;
    }

    /**
     * Total = product total − dots − coupon − member − payment discount + delivery fee, rounded up
     * to cents. Example: 200 − 10 − 20 − 8.5 − 3.23 + 0 = 158.27.
     */
    public float getTotal_Cash() {
        total_cash = new BigDecimal("" + totalCashBak).subtract(new BigDecimal("" + getDot_discount())).subtract(new BigDecimal("" + getCard_discount()))
                .subtract(new BigDecimal("" + getVip_discount())).subtract(new BigDecimal("" + getPay_discount())).add(new BigDecimal("" + getDeliver_money())).floatValue();
        return subPrice(total_cash);
    }

    /**
     * Goes through the float's string form so the rounding works on the printed digits, not the
     * binary value.
     */
    public float subPrice(float price) {
        BigDecimal bd = new BigDecimal("" + price);
        // UP rounds away from zero at the third decimal, e.g. 1.231 becomes 1.24 and 1.230 stays
        // 1.23.
        bd = bd.setScale(2, RoundingMode.UP);
        price = bd.floatValue();
        return price;
    }

    /**
     * Recomputed on every call and overrides the fee setDiscount left in deliver_money.
     */
    public float getDeliver_money() {
        // Products marked is_deliver or a "free" coupon make delivery free regardless of the
        // threshold.
        if (is_deliver || (!TextUtils.isEmpty(discountType) && discountType.equals("free"))) {
            deliver_money = 0;
        } else {
            // The threshold is checked against the total after dot, coupon and member discounts,
            // without the payment discount. Example: 200 − 10 − 20 − 8.5 = 161.5 reaches a
            // min_money of 99, so the fee is 0.
            float floatValue = new BigDecimal("" + totalCashBak).subtract(new BigDecimal("" + getDot_discount())).subtract(new BigDecimal("" + getCard_discount())).subtract(new BigDecimal("" + getVip_discount())).floatValue();
            if (floatValue >= deliver_min_money) {
                deliver_money = 0;
            } else {
                deliver_money = deliver_money_bak;
            }
        }
        return deliver_money;
    }

    /**
     * Used for both the Cancel button and the outer area of a popup of the given type.
     */
    public class CancleOnClickListener implements View.OnClickListener {
        private int type;

        public CancleOnClickListener(int type) {
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            // Cleared so the dismiss listener skips canclePop, which is then called once directly
            // below.
            popOut = false;
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            canclePop(type);
        }
    }

    /**
     * Restores each item's select flag from the committed index, undoing taps made in the popup.
     * For coupons with index -1 or -2 every flag is set false.
     */
    public void canclePop(int type) {
        switch (type) { //取消按钮和外部取消
            case 1:
                for (int i = 0; i < jarrayDelivery.size(); i++) {
                    JSONObject jSon = jarrayDelivery.getJSONObject(i);
                    if (jSon != null) {
                        if (i == positionDeliver) {
                            jSon.put("select", true);
                        } else {
                            jSon.put("select", false);
                        }
                    }
                }
                break;
            case 2:
                for (int i = 0; i < jarrayPay.size(); i++) {
                    JSONObject jSon = jarrayPay.getJSONObject(i);
                    if (jSon != null) {
                        if (i == positionPay) {
                            jSon.put("select", true);
                        } else {
                            jSon.put("select", false);
                        }
                    }
                }
                break;
            case 3:
                for (int i = 0; i < jarrayDiscount.size(); i++) {
                    JSONObject jSon = jarrayDiscount.getJSONObject(i);
                    if (jSon != null) {
                        if (i == positionDiscount) {
                            jSon.put("select", true);
                        } else {
                            jSon.put("select", false);
                        }
                    }
                }
                break;
        }
    }

    /**
     * type 1 loads order settings for pro_id, type 2 loads delivery options for the current
     * province, city and county; both replies go to setConfirmData with the same type.
     */
    public void postData(final int type) {  //通过type判断是第几次请求
        loading(1);
        // Request 1 loads order settings. Its success path reaches setAddress, which either starts
        // request 2 or hides the loading view. Request 2's requestEnd then hides it. Request 1's
        // requestEnd, which runs before its success path, hides it for any other reply or failure.
        if (type == 1) {
            RetrofitManager.getInstance("https://shop.example/").createShopReq(ApiShop.class).postOrderConfirm(pro_id)
                    .enqueue(new Callback() {
                        @Override
                        public void onSuccess(JSONObject jobj) {
                            setConfirmData(jobj, type);
                        }

                        @Override
                        public void requestEnd() {
                            loading(0);
                        }
                    });
        } else if (type == 2) {
            RetrofitManager.getInstance("https://shop.example/").createShopReq(ApiShop.class).postDeliverList(province, city, county)
                    .enqueue(new Callback() {
                        @Override
                        public void onSuccess(JSONObject jobj) {
                            setConfirmData(jobj, type);
                        }

                        @Override
                        public void requestEnd() {
                            instance.loading(0);
                        }
                    });
        }
    }

    /**
     * Ignores null replies and any res other than "1", leaving the screen as it was.
     */
    private void setConfirmData(JSONObject jobj, int type) {
        if (jobj == null) {
            return;
        }
        // On request 1 the scroll view returns to the top before the settings are applied.
        if (jobj.getString("res").equals("1")) {
            if (type == 1) {
                confirmorderSv.scrollTo(0, 0);
                setConfigData(jobj); //配置数据
            } else if (type == 2) {
                // The list is cleared before refilling and addrChange is cleared only when options
                // arrive, so an empty reply leaves the delivery popup blocked.
                jarrayDelivery.clear();
                JSONArray jsonArray = jobj.getJSONArray("deliver_type");
                if (jsonArray != null && !jsonArray.isEmpty()) {
                    addrChange = false;
                    jarrayDelivery.addAll(jsonArray);
                    for (int i = 0; i < jarrayDelivery.size(); i++) {
                        JSONObject jSon = jarrayDelivery.getJSONObject(i);
                        // Removes at most one matching option; break also keeps the loop from
                        // skipping the element that shifts into index i.
                        if (condomSelect && jSon.getString("code").equals("一小时达")) {   //去除一小时达
                            jarrayDelivery.remove(i);
                            break;
                        }
                    }

                    // The arrow is shown when there is a real choice, but never hidden again by
                    // this code.
                    if (jarrayDelivery.size() > 1) {
                        confirmOrderDeliveryArrow.setVisibility(View.VISIBLE);
                    }
                    // The first remaining option is the default, and prices are refreshed because
                    // its min_money affects the delivery fee.
                    setDelivery(0);
                    setPrice();
                }
            }
        }
    }

    /**
     * 判断是否完成收货地址
     */
    public boolean isAddress() {
        // Empty checks treat null and "" alike; a missing key in the server reply leaves the
        // address incomplete.
        return !(TextUtils.isEmpty(name) || TextUtils.isEmpty(tel) || TextUtils.isEmpty(province) || TextUtils.isEmpty(city)
                || TextUtils.isEmpty(county) || TextUtils.isEmpty(addr));
    }


    /**
     * Applies the request-1 reply: address and base delivery fee, minimum order, payment options,
     * member rate, dot limits, eligible subtotals and coupons, finishing with a price refresh.
     */
    public void setConfigData(JSONObject jobj) {
        addr_id = jobj.getString("addr_id");
        name = jobj.getString("name");
        tel = jobj.getString("tel");
        province = jobj.getString("province");
        city = jobj.getString("city");
        county = jobj.getString("county");
        addr = jobj.getString("addr");
        zip = jobj.getString("zip");
        deliver_money_bak = jobj.getFloatValue("deliver_money");

        // If min_cash is missing, unboxing the null Float throws and the catch leaves min_cash at
        // its previous value.
        try {
            min_cash = jobj.getFloat("min_cash");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Starts request 2 when the address is complete, or shows the add-address row and ends the
        // loading view otherwise.
        setAddress();

        // The first payment option becomes the default selection.
        jarrayPay = jobj.getJSONArray("pay_type"); //配置数据 方便使用
        setPay(0);

        member_discount = jobj.getFloatValue("member_discount");

        // money is how many dots the user has; useful_money is the share of the dot-eligible
        // subtotal that dots may cover.
        int moneyDot = 0; //可使用桔豆数量
        float moneyScale = 0; //可使用桔豆百分比

        try {  //桔豆
            moneyDot = jobj.getIntValue("money");
            moneyScale = jobj.getFloatValue("useful_money");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (jArray == null || jArray.isEmpty()) {

        } else {

            for (int i = 0; i < jArray.size(); i++) {
                JSONObject jsonObject = jArray.getJSONObject(i);
                // Each flag is checked separately, so one product can count toward some discount
                // bases and not others.
                if (!TextUtils.isEmpty(jsonObject.getString("is_money")) && "0".equals(jsonObject.getString("is_money"))) {

                } else {
                    totalCashDot = totalCashDot.add(new BigDecimal(jsonObject.getString("price")).multiply(new BigDecimal(jsonObject.getString("num"))));
                }

                if (!TextUtils.isEmpty(jsonObject.getString("is_card")) && "0".equals(jsonObject.getString("is_card"))) {

                } else {
                    totalCashCard = totalCashCard.add(new BigDecimal(jsonObject.getString("price")).multiply(new BigDecimal(jsonObject.getString("num"))));
                }

                if (!TextUtils.isEmpty(jsonObject.getString("is_member")) && "0".equals(jsonObject.getString("is_member"))) {

                } else {
                    totalCashMember = totalCashMember.add(new BigDecimal(jsonObject.getString("price")).multiply(new BigDecimal(jsonObject.getString("num"))));
                }

                if (!TextUtils.isEmpty(jsonObject.getString("is_pay")) && "0".equals(jsonObject.getString("is_pay"))) {

                } else {
                    totalCashPay = totalCashPay.add(new BigDecimal(jsonObject.getString("price")).multiply(new BigDecimal(jsonObject.getString("num"))));
                }
            }
        }
        // A missing coupon array becomes an empty one so the code below can rely on a non-null
        // list.
        jarrayDiscount = jobj.getJSONArray("discount_card");  //优惠券
        if (jarrayDiscount == null) {
            jarrayDiscount = new JSONArray();
        }

        // Copied into the full backup before setJArray_discount clears jarrayDiscount in place,
        // since both refer to the same coupon objects.
        for (int i = 0; i < jarrayDiscount.size(); i++) {
            jarrayDiscountBak.add(jarrayDiscount.getJSONObject(i));
        }

        // After filtering, an empty list selects -2 ("no coupons") and any usable coupon selects
        // -1, so no coupon is applied by default.
        setJArray_discount();
        if (jarrayDiscount.size() == 0) {
            positionDiscountBak = -2;
            positionDiscount = -2;
            setDiscount(positionDiscount);
        } else if (jarrayDiscount.size() > 0) {
            positionDiscountBak = -1;
            positionDiscount = -1;
            setDiscount(positionDiscount);
        }

        // Dots usable = the smaller of the user's dots and the whole-number part of dot-eligible
        // subtotal × scale. Example: subtotal 150 at scale 0.1 allows 15, so a user with 10 dots
        // can use 10.
        dotDiscountBak = Math.min(moneyDot, totalCashDot.multiply(new BigDecimal(moneyScale + "")).intValue());
        confirmOrderDot.setText("" + dotDiscountBak);
        confirmOrderYuan.setText("" + dotDiscountBak);

        setPrice();
    }

    /**
     * Shows the address card or the add-address row depending on isAddress.
     */
    public void setAddress() {
        if (isAddress()) {
            confirmorderAddressAdd.setVisibility(View.GONE);
            confirmorderAddress.setVisibility(View.VISIBLE);
            confirmorderTvName.setText(name);
            confirmorderTvPhone.setText(tel);
            confirmorderTvAddress.setText(province + city + county + addr);
            // Blocks the delivery popup until request 2 returns options for this address.
            addrChange = true;
            postData(2);
        } else {
            confirmorderAddressAdd.setVisibility(View.VISIBLE);
            confirmorderAddress.setVisibility(View.GONE);
            // Without an address no delivery request runs, so the loading view opened for request
            // 1 is closed here.
            instance.loading(0);
        }
    }

    /**
     * Refreshes the member discount, delivery fee and total; getTotal_Cash calls the other getters
     * again, so the displayed parts and total come from the same state.
     */
    public void setPrice() {
        confirmOrderDiscountVip.setText("￥" + getVip_discount());
        confirmOrderEms.setText("￥" + getDeliver_money());
        confirmorderTotalCash.setText("￥" + getTotal_Cash());
    }

    /**
     * The adapter shares jArray with the pricing code, so later changes to its objects appear in
     * the list after a refresh.
     */
    public void setCartData() {
        ConfirmOrderAdapter confirmOrderAdapter = new ConfirmOrderAdapter(this, jArray);
        cartConfirmorderLv.setAdapter(confirmOrderAdapter);
    }

    /**
     * Only the address picker result (request and result code 1011) is handled; it replaces the
     * whole address, then setAddress reloads delivery options for the new region.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without returning data leaves the current address untouched.
        if (data == null) {
            return;
        }
        if (requestCode == 1011 && resultCode == 1011) {
            //选择的收货地址
            name = data.getStringExtra("name");
            tel = data.getStringExtra("tel");
            province = data.getStringExtra("province");
            city = data.getStringExtra("city");
            county = data.getStringExtra("county");
            addr = data.getStringExtra("addr");
            zip = data.getStringExtra("zip");
            addr_id = data.getStringExtra("id");
            setAddress();
        }
    }

    /**
     * Refreshes the cart count badge after an order is placed; either badge view is updated only
     * if this layout contains it.
     */
    public void getCartNum() {
        RetrofitManager.getInstance("https://shop.example/").createShopReq(ApiShop.class).getCartNum().enqueue(new Callback() {
            @Override
            public void onSuccess(JSONObject jobj) {
                if (jobj == null) {
                    return;
                }
                if ("1".equals(jobj.getString("res"))) {
                    int num = jobj.getIntValue("num");
                    TextView textView = (TextView) findViewById(R.id.cart_pro_num);
                    TextView textView2 = (TextView) findViewById(R.id.cart_pro_num_bak);
                    // A positive count shows the number on both badges; zero or a missing num
                    // hides them.
                    if (num > 0) {
                        if (textView != null) {
                            textView.setVisibility(View.VISIBLE);
                            textView.setText(num + "");
                        }
                        if (textView2 != null) {
                            textView2.setVisibility(View.VISIBLE);
                            textView2.setText(num + "");
                        }
                    } else {
                        if (textView != null) {
                            textView.setVisibility(View.GONE);
                        }
                        if (textView2 != null) {
                            textView2.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }
}
