/*
 * Lets the user buy 桔瓣 in one of two ways: by picking one of seven preset coin tiers, or by
 * ticking any of six products. Both paths end at the "/utils/paytype" route. onCreate binds the
 * views, then init() groups the seven tier cells into parallel lists and requests the "coin" list.
 * initView() then wraps the six product rows in ViewItemBean holders and requests the "product"
 * list. Each response is stored in a field and drawn by index, so a view's position in its list
 * ties it to the matching array entry. Clicks move the tier highlight (selectPosition), toggle a
 * product's check flag, open a product detail, or build the payment request from the current
 * selection.
 */
package com.dortator.libraryuser.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.network.RetrofitManager;
import com.orange.orangeutils.utils.GlideUtils;
import com.orange.orangeutils.utils.Utils;
import com.dortator.libraryuser.ApiStartLogin;
import com.dortator.libraryuser.R;
import com.dortator.libraryuser.R2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 购买桔瓣
 *
 */
@Route(name = "购买桔瓣", path = "/user/buyOCoin")
public class BuyingOrangePetalsActivity extends UserBaseActivity {

    @BindView(R2.id.container_1)
    RelativeLayout container1;
    @BindView(R2.id.container_2)
    RelativeLayout container2;
    @BindView(R2.id.container_num_1)
    TextView containerNum1;
    @BindView(R2.id.container_num_2)
    TextView containerNum2;
    @BindView(R2.id.container_txt_1)
    TextView containerTxt1;
    @BindView(R2.id.container_txt_2)
    TextView containerTxt2;
    @BindView(R2.id.container_11)
    RelativeLayout container11;
    @BindView(R2.id.container_22)
    RelativeLayout container22;
    @BindView(R2.id.container_3)
    RelativeLayout container3;
    @BindView(R2.id.container_4)
    RelativeLayout container4;
    @BindView(R2.id.container_5)
    RelativeLayout container5;
    @BindView(R2.id.container_6)
    RelativeLayout container6;
    @BindView(R2.id.container_7)
    RelativeLayout container7;
    @BindView(R2.id.container_num_11)
    TextView containerNum11;
    @BindView(R2.id.container_num_22)
    TextView containerNum22;
    @BindView(R2.id.container_num_3)
    TextView containerNum3;
    @BindView(R2.id.container_num_4)
    TextView containerNum4;
    @BindView(R2.id.container_num_5)
    TextView containerNum5;
    @BindView(R2.id.container_num_6)
    TextView containerNum6;
    @BindView(R2.id.container_num_7)
    TextView containerNum7;
    @BindView(R2.id.container_txt_11)
    TextView containerTxt11;
    @BindView(R2.id.container_txt_22)
    TextView containerTxt22;
    @BindView(R2.id.container_txt_3)
    TextView containerTxt3;
    @BindView(R2.id.container_txt_4)
    TextView containerTxt4;
    @BindView(R2.id.container_txt_5)
    TextView containerTxt5;
    @BindView(R2.id.container_txt_6)
    TextView containerTxt6;
    @BindView(R2.id.container_txt_7)
    TextView containerTxt7;

    /**
     * One holder per product row, in row order. Index i pairs with productLists entry i in
     * initDataView, getCoin, buyPro and the check-click branches of onViewClicked.
     */
    List<ViewItemBean> viewItemBeans = new ArrayList<>();

    List<View> views = new ArrayList<>();
    List<TextView> moneyTextViews = new ArrayList<>();
    List<TextView> coinTextViews = new ArrayList<>();
    /**
     * views11, moneyTextViews1 and coinTextViews1 are parallel lists of the seven tier cells and
     * their two labels. Index k names the same tier in all three lists and in coinArray.
     */
    List<View> views11 = new ArrayList<>();
    List<TextView> moneyTextViews1 = new ArrayList<>();
    List<TextView> coinTextViews1 = new ArrayList<>();

    @BindView(R2.id.img_check_product_1)
    ImageView imgCheckProduct1;
    @BindView(R2.id.img_check_product_2)
    ImageView imgCheckProduct2;
    @BindView(R2.id.img_check_product_3)
    ImageView imgCheckProduct3;
    @BindView(R2.id.img_check_product_4)
    ImageView imgCheckProduct4;
    @BindView(R2.id.img_check_product_5)
    ImageView imgCheckProduct5;
    @BindView(R2.id.img_check_product_6)
    ImageView imgCheckProduct6;

    @BindView(R2.id.img_product_1)
    ImageView imgProduct1;
    @BindView(R2.id.img_product_2)
    ImageView imgProduct2;
    @BindView(R2.id.img_product_3)
    ImageView imgProduct3;
    @BindView(R2.id.img_product_4)
    ImageView imgProduct4;
    @BindView(R2.id.img_product_5)
    ImageView imgProduct5;
    @BindView(R2.id.img_product_6)
    ImageView imgProduct6;

    @BindView(R2.id.product_1)
    RelativeLayout product1;
    @BindView(R2.id.product_2)
    RelativeLayout product2;
    @BindView(R2.id.product_3)
    RelativeLayout product3;
    @BindView(R2.id.product_4)
    RelativeLayout product4;
    @BindView(R2.id.product_5)
    RelativeLayout product5;
    @BindView(R2.id.product_6)
    RelativeLayout product6;


    @BindView(R2.id.ll_gift_shopping_1)
    LinearLayout llGiftShopping1;

    @BindView(R2.id.ll_gift_shopping_2)
    LinearLayout llGiftShopping2;

    @BindView(R2.id.ll_gift_shopping_3)
    LinearLayout llGiftShopping3;

    @BindView(R2.id.ll_gift_shopping_4)
    LinearLayout llGiftShopping4;

    @BindView(R2.id.ll_gift_shopping_5)
    LinearLayout llGiftShopping5;

    @BindView(R2.id.ll_gift_shopping_6)
    LinearLayout llGiftShopping6;

    @BindView(R2.id.txt_name_gift_shopping_1)
    TextView txtNameGiftShopping1;
    @BindView(R2.id.txt_name_gift_shopping_2)
    TextView txtNameGiftShopping2;
    @BindView(R2.id.txt_name_gift_shopping_3)
    TextView txtNameGiftShopping3;
    @BindView(R2.id.txt_name_gift_shopping_4)
    TextView txtNameGiftShopping4;
    @BindView(R2.id.txt_name_gift_shopping_5)
    TextView txtNameGiftShopping5;
    @BindView(R2.id.txt_name_gift_shopping_6)
    TextView txtNameGiftShopping6;

    @BindView(R2.id.txt_price_gift_shopping_1)
    TextView txtPriceGiftShopping1;
    @BindView(R2.id.txt_price_gift_shopping_2)
    TextView txtPriceGiftShopping2;
    @BindView(R2.id.txt_price_gift_shopping_3)
    TextView txtPriceGiftShopping3;
    @BindView(R2.id.txt_price_gift_shopping_4)
    TextView txtPriceGiftShopping4;
    @BindView(R2.id.txt_price_gift_shopping_5)
    TextView txtPriceGiftShopping5;
    @BindView(R2.id.txt_price_gift_shopping_6)
    TextView txtPriceGiftShopping6;


    @BindView(R2.id.txt_money_gift_shopping_1)
    TextView txtMoneyGiftShopping1;
    @BindView(R2.id.txt_money_gift_shopping_2)
    TextView txtMoneyGiftShopping2;
    @BindView(R2.id.txt_money_gift_shopping_3)
    TextView txtMoneyGiftShopping3;
    @BindView(R2.id.txt_money_gift_shopping_4)
    TextView txtMoneyGiftShopping4;
    @BindView(R2.id.txt_money_gift_shopping_5)
    TextView txtMoneyGiftShopping5;
    @BindView(R2.id.txt_money_gift_shopping_6)
    TextView txtMoneyGiftShopping6;

    @BindView(R2.id.txt_coin_gift_shopping_1)
    TextView txtCoinGiftShopping1;
    @BindView(R2.id.txt_coin_gift_shopping_2)
    TextView txtCoinGiftShopping2;
    @BindView(R2.id.txt_coin_gift_shopping_3)
    TextView txtCoinGiftShopping3;
    @BindView(R2.id.txt_coin_gift_shopping_4)
    TextView txtCoinGiftShopping4;
    @BindView(R2.id.txt_coin_gift_shopping_5)
    TextView txtCoinGiftShopping5;
    @BindView(R2.id.txt_coin_gift_shopping_6)
    TextView txtCoinGiftShopping6;


    /**
     * Set from "product_lists" only when getBuyList's response passes verification, and null
     * before that. Product clicks, initDataView, getCoin and buyPro all read it by index.
     */
    JSONArray productLists;
    JSONArray coinList;
    /**
     * Set from "coin_list" of the "coin" request. turnPayPage indexes it with selectPosition, and
     * initDataView1 walks it to fill the tier labels.
     */
    JSONArray coinArray;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buying_orange_petals);
        // Binding must follow setContentView so the @BindView fields resolve. init and initView
        // both read those fields right after.
        ButterKnife.bind(this);
        // init and initView each start their own request. Each callback fills only its own array,
        // so the two responses may arrive in either order.
        init();
        initView();
    }

    private void init() {

        // The add order fixes positions: position k is the cell refreshView(k) highlights and the
        // label pair initDataView1 fills from coinArray entry k.
        views11.add(container11);
        views11.add(container22);
        views11.add(container3);
        views11.add(container4);
        views11.add(container5);
        views11.add(container6);
        views11.add(container7);

        moneyTextViews1.add(containerNum11);
        moneyTextViews1.add(containerNum22);
        moneyTextViews1.add(containerNum3);
        moneyTextViews1.add(containerNum4);
        moneyTextViews1.add(containerNum5);
        moneyTextViews1.add(containerNum6);
        moneyTextViews1.add(containerNum7);

        coinTextViews1.add(containerTxt11);
        coinTextViews1.add(containerTxt22);
        coinTextViews1.add(containerTxt3);
        coinTextViews1.add(containerTxt4);
        coinTextViews1.add(containerTxt5);
        coinTextViews1.add(containerTxt6);
        coinTextViews1.add(containerTxt7);

        // Tier labels stay as the layout drew them until this response arrives.
        getBuyList1();
    }

    @OnClick({R2.id.container_11, R2.id.container_22, R2.id.container_3, R2.id.container_4, R2.id.container_5, R2.id.container_6, R2.id.container_7, R2.id.view_check_product_1, R2.id.view_check_product_2, R2.id.view_check_product_3, R2.id.view_check_product_4, R2.id.view_check_product_5, R2.id.view_check_product_6, R2.id.product_1, R2.id.product_2, R2.id.product_3, R2.id.product_4, R2.id.product_5, R2.id.product_6, R2.id.buy_petal1, R2.id.container_1, R2.id.container_2, R2.id.buy_petal})
    public void onViewClicked(View view) {
        // Tier cells map to positions 0 through 6 in the same order init() added them. For
        // example, tapping container_4 calls refreshView(3).
        int id = view.getId();

        if (id == R.id.container_11) {
            refreshView(0);
        } else if (id == R.id.container_22) {
            refreshView(1);
        } else if (id == R.id.container_3) {
            refreshView(2);
        } else if (id == R.id.container_4) {
            refreshView(3);
        } else if (id == R.id.container_5) {
            refreshView(4);
        } else if (id == R.id.container_6) {
            refreshView(5);
        } else if (id == R.id.container_7) {
            refreshView(6);
        } else if (id == R.id.buy_petal1) {
            turnPayPage();
        } else if (id == R.id.view_check_product_1) {
            // Each check area flips its row's flag through setCheck, which also redraws all six
            // check icons.
            viewItemBeans.get(0).setCheck(!viewItemBeans.get(0).isCheck);
        } else if (id == R.id.view_check_product_2) {
            viewItemBeans.get(1).setCheck(!viewItemBeans.get(1).isCheck);
        } else if (id == R.id.view_check_product_3) {
            viewItemBeans.get(2).setCheck(!viewItemBeans.get(2).isCheck);
        } else if (id == R.id.view_check_product_4) {
            viewItemBeans.get(3).setCheck(!viewItemBeans.get(3).isCheck);
        } else if (id == R.id.view_check_product_5) {
            viewItemBeans.get(4).setCheck(!viewItemBeans.get(4).isCheck);
        } else if (id == R.id.view_check_product_6) {
            viewItemBeans.get(5).setCheck(!viewItemBeans.get(5).isCheck);
        } else if (id == R.id.product_1) {

            // Opens the shop detail route with the pid nested under "product" in row 0's entry.
            // The other product branches differ only in the index, which matches the row's place
            // in viewItemBeans.
            ARouter.getInstance()
                    .build("/shop/detail")
                    .withString("pid", productLists.getJSONObject(0).getJSONObject("product").getString("pid"))
                    .navigation();
        } else if (id == R.id.product_2) {
            ARouter.getInstance()
                    .build("/shop/detail")
                    .withString("pid", productLists.getJSONObject(1).getJSONObject("product").getString("pid"))
                    .navigation();
        } else if (id == R.id.product_3) {
            ARouter.getInstance()
                    .build("/shop/detail")
                    .withString("pid", productLists.getJSONObject(2).getJSONObject("product").getString("pid"))
                    .navigation();
        } else if (id == R.id.product_4) {
            ARouter.getInstance()
                    .build("/shop/detail")
                    .withString("pid", productLists.getJSONObject(3).getJSONObject("product").getString("pid"))
                    .navigation();
        } else if (id == R.id.product_5) {
            ARouter.getInstance()
                    .build("/shop/detail")
                    .withString("pid", productLists.getJSONObject(4).getJSONObject("product").getString("pid"))
                    .navigation();
        } else if (id == R.id.product_6) {
            ARouter.getInstance()
                    .build("/shop/detail")
                    .withString("pid", productLists.getJSONObject(5).getJSONObject("product").getString("pid"))
                    .navigation();
        } else if (id == R.id.buy_petal) {
            buyPetalFun();
        }
    }

    /**
     * Defaults to 0, so paying before any tier is tapped sends the first coin_list entry.
     */
    int selectPosition = 0;

    /**
     * Stores the chosen tier for turnPayPage, then redraws every tier. Resetting all seven first
     * means the previously highlighted cell is cleared without tracking which one it was.
     */
    public void refreshView(int selectPosition) {
        this.selectPosition = selectPosition;
        for (View view : views11) {
            view.setBackgroundResource(R.drawable.shape_petal_num_no);
        }

        for (TextView textView : moneyTextViews1) {
            textView.setTextColor(ContextCompat.getColor(Objects.requireNonNull(this), R.color._999999));
        }

        for (TextView textView : coinTextViews1) {
            textView.setTextColor(ContextCompat.getColor(Objects.requireNonNull(this), R.color._666666));
        }

        // The highlight is applied after the reset loops; doing it earlier would let them
        // overwrite it. A position outside 0–6 throws here because each list holds seven entries.
        views11.get(selectPosition).setBackgroundResource(R.drawable.shape_petal_num_yes);
        moneyTextViews1.get(selectPosition).setTextColor(ContextCompat.getColor(Objects.requireNonNull(this), R.color.white));
        coinTextViews1.get(selectPosition).setTextColor(ContextCompat.getColor(this, R.color.white));
    }

    @SuppressLint("SetTextI18n")
    public void initDataView1() {

        // The loop runs over the response, not the views, so it relies on coin_list having no more
        // than seven entries. With fewer, the remaining cells keep their layout text.
        for (int i = 0; i < coinArray.size(); i++) {
            // For an entry with money "6" and coin "60", the cell reads "￥6" above "60桔瓣".
            moneyTextViews1.get(i).setText("￥" + coinArray.getJSONObject(i).getString("money"));
            coinTextViews1.get(i).setText(coinArray.getJSONObject(i).getString("coin") + "桔瓣");
        }

    }

    public void getBuyList1() {
        RetrofitManager.getInstance()
                .createReq(ApiStartLogin.class)
                .buyOrangeCoin("coin")
                .enqueue(new Callback() {
                    @Override
                    public void onSuccess(JSONObject entity) {
                        // Only a response that passes the verification call is stored and drawn;
                        // otherwise coinArray keeps its previous value.
                        if (Utils.jsonObjectVerification(instance, entity)) {
                            coinArray = entity.getJSONArray("coin_list");
                            initDataView1();
                        }
                    }
                });
    }


    public void turnPayPage() {
        // Sends the selected tier's id as "info" and its money as "coin", with both type fields
        // set to "coin". If coinArray's entry 2 has id "7" and money "30", then after
        // refreshView(2) the route receives info "7" and coin "30". This needs getBuyList1's
        // response to have arrived.
        ARouter.getInstance()
                .build("/utils/paytype")
                .withString("info", coinArray.getJSONObject(selectPosition).getString("id"))
                .withString("type", "coin")
                .withString("coin", coinArray.getJSONObject(selectPosition).getString("money"))
                .withString("coin_type", "coin")
                .navigation();
    }


    /**
     * Builds the product rows. Their order fixes which productLists entry each row shows and which
     * id buyPro sends.
     */
    public void initView() {
        // container1/container2 and their labels are gathered into the two-entry lists here,
        // separately from the seven-tier lists built in init().
        views.add(container1);
        views.add(container2);

        coinTextViews.add(containerTxt1);
        coinTextViews.add(containerTxt2);

        moneyTextViews.add(containerNum1);
        moneyTextViews.add(containerNum2);

        // Each holder bundles one row's check icon, image and four labels. Its check flag starts
        // false.
        viewItemBeans.add(new ViewItemBean(imgCheckProduct1, imgProduct1, txtNameGiftShopping1, txtPriceGiftShopping1, txtMoneyGiftShopping1, txtCoinGiftShopping1));
        viewItemBeans.add(new ViewItemBean(imgCheckProduct2, imgProduct2, txtNameGiftShopping2, txtPriceGiftShopping2, txtMoneyGiftShopping2, txtCoinGiftShopping2));
        viewItemBeans.add(new ViewItemBean(imgCheckProduct3, imgProduct3, txtNameGiftShopping3, txtPriceGiftShopping3, txtMoneyGiftShopping3, txtCoinGiftShopping3));
        viewItemBeans.add(new ViewItemBean(imgCheckProduct4, imgProduct4, txtNameGiftShopping4, txtPriceGiftShopping4, txtMoneyGiftShopping4, txtCoinGiftShopping4));
        viewItemBeans.add(new ViewItemBean(imgCheckProduct5, imgProduct5, txtNameGiftShopping5, txtPriceGiftShopping5, txtMoneyGiftShopping5, txtCoinGiftShopping5));
        viewItemBeans.add(new ViewItemBean(imgCheckProduct6, imgProduct6, txtNameGiftShopping6, txtPriceGiftShopping6, txtMoneyGiftShopping6, txtCoinGiftShopping6));

        // Product rows show their layout defaults until this request returns.
        getBuyList();
    }


    /**
     * Fills each row from productLists entry i. The image comes from product.pro_img, the name
     * from product.name, "原价￥" from product.price, "现价￥" from the entry's own money, and "赠送…桔瓣"
     * from zcoin. Because the loop runs over all six holders, product_lists must hold at least six
     * entries.
     */
    public void initDataView() {
        int i = 0;
        for (ViewItemBean bean : viewItemBeans) {

            GlideUtils.loadImage(this, productLists.getJSONObject(i).getJSONObject("product").getString("pro_img"), bean.getProductImageView());
            bean.getMoneyTextView().setText("现价￥" + productLists.getJSONObject(i).getString("money"));
            bean.getNameTextView().setText(productLists.getJSONObject(i).getJSONObject("product").getString("name"));
            bean.getPriceTextView().setText("原价￥" + productLists.getJSONObject(i).getJSONObject("product").getString("price"));
            bean.getZcoinTextView().setText("赠送" + productLists.getJSONObject(i).getString("zcoin") + "桔瓣");
            i++;
        }
    }


    /**
     * Draws each row's icon from its flag, using click_radio_btn for checked and radio_btn for
     * unchecked. It always redraws all six rows, so callers never need to know which row changed.
     */
    public void refreshImgCheckView() {
        for (ViewItemBean bean : viewItemBeans) {
            bean.getCheckImageView().setImageResource(bean.isCheck() ? R.mipmap.click_radio_btn : R.mipmap.radio_btn);
        }
    }

    /**
     * buyPro shows its own toast when nothing is ticked, so an empty result just stops here.
     * Otherwise the joined ids and the summed price go to the pay route with coin_type "product".
     */
    public void buyPetalFun() {
        String info = buyPro();
        if (TextUtils.isEmpty(info)) {
            return;
        }
        String coin = getCoin();
        ARouter.getInstance()
                .build("/utils/paytype")
                .withString("info", info)
                .withString("coin", coin)
                .withString("type", "coin")
                .withString("coin_type", "product")
                .navigation();
    }

    /**
     * Sums the "money" of checked rows only; unchecked rows add "0". With rows 0 and 3 checked at
     * "10" and "25.5", the total is 35.5.
     */
    public String getCoin() {
        double money = 0.0;
        int i = 0;
        for (ViewItemBean bean : viewItemBeans) {
            money += Double.parseDouble(bean.isCheck ? productLists.getJSONObject(i).getString("money") : "0");
            i++;
        }
        // Concatenating the double gives Java's default text, so "35.5" stays as is, but a whole
        // total such as 30 becomes "30.0".
        return money + "";
    }

    /**
     * Appends "id_" for each checked row in row order. With rows 1 and 4 checked and ids "12" and
     * "15", the builder holds "12_15_".
     */
    public String buyPro() {
        int i = 0;
        StringBuilder info = new StringBuilder("");
        for (ViewItemBean bean : viewItemBeans) {
            info.append(bean.isCheck ? (productLists.getJSONObject(i).getString("id") + "_") : "");
            i++;
        }
        // An empty builder means no row was checked. The toast is shown here, and the empty return
        // tells buyPetalFun to stop.
        if (TextUtils.isEmpty(info.toString())) {
            instance.oxToast("你还什么商品都没选呢");
            return "";
        } else {
            // Dropping the last character removes the trailing "_", so "12_15_" becomes "12_15".
            // The length is at least 2 here because every appended piece ends in "_".
            return info.substring(0, info.length() - 1);
        }
    }

    //获取商品
    public void getBuyList() {
        // Requests the "product" list. The response carries both product_lists and a coin_list,
        // and the rows are drawn only after verification passes.
        RetrofitManager.getInstance()
                .createReq(ApiStartLogin.class)
                .buyOrangeCoin("product")
                .enqueue(new Callback() {
                    @Override
                    public void onSuccess(JSONObject entity) {
                        if (Utils.jsonObjectVerification(instance, entity)) {
                            productLists = entity.getJSONArray("product_lists");
                            coinList = entity.getJSONArray("coin_list");
                            initDataView();
                            // Runs after the rows are filled, so every check icon starts as
                            // radio_btn because all flags begin false.
                            refreshImgCheckView();
                        }
                    }
                });
    }

    /**
     * Holds one product row's views and its check flag. Position in viewItemBeans, not anything
     * stored here, links the holder to its productLists entry.
     */
    private class ViewItemBean {
        ImageView checkImageView;
        ImageView productImageView;
        TextView nameTextView;
        TextView priceTextView;
        TextView moneyTextView;
        TextView zcoinTextView;
        /**
         * Read directly by onViewClicked, getCoin and buyPro, and changed only through setCheck so
         * the icons stay in step with the flags.
         */
        boolean isCheck = false;

        public ViewItemBean(ImageView checkImageView, ImageView productImageView, TextView nameTextView, TextView priceTextView, TextView moneyTextView, TextView zcoinTextView) {
            this.checkImageView = checkImageView;
            this.productImageView = productImageView;
            this.nameTextView = nameTextView;
            this.priceTextView = priceTextView;
            this.moneyTextView = moneyTextView;
            this.zcoinTextView = zcoinTextView;
        }

        public ImageView getCheckImageView() {
            return checkImageView;
        }

        public void setCheckImageView(ImageView checkImageView) {
            this.checkImageView = checkImageView;
        }

        public ImageView getProductImageView() {
            return productImageView;
        }

        public void setProductImageView(ImageView productImageView) {
            this.productImageView = productImageView;
        }

        TextView getNameTextView() {
            return nameTextView;
        }

        public void setNameTextView(TextView nameTextView) {
            this.nameTextView = nameTextView;
        }

        TextView getPriceTextView() {
            return priceTextView;
        }

        public void setPriceTextView(TextView priceTextView) {
            this.priceTextView = priceTextView;
        }

        TextView getMoneyTextView() {
            return moneyTextView;
        }

        public void setMoneyTextView(TextView moneyTextView) {
            this.moneyTextView = moneyTextView;
        }

        TextView getZcoinTextView() {
            return zcoinTextView;
        }

        public void setZcoinTextView(TextView zcoinTextView) {
            this.zcoinTextView = zcoinTextView;
        }

        boolean isCheck() {
            return isCheck;
        }

        /**
         * After storing the flag, it calls the outer refreshImgCheckView, which redraws every row,
         * so one toggle keeps all six icons consistent.
         */
        void setCheck(boolean check) {
            isCheck = check;
            refreshImgCheckView();
        }
    }
}
