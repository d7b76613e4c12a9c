/*
 * Shows one product and lets the user add it to the cart, buy it now or call support. onCreate
 * broadcasts the product id, installs a header fragment and a lower fragment, and requests the
 * product detail. When the detail status is "1", the header fragment and title are filled;
 * otherwise the buy bar and cart button are hidden and a paged two-column list of recommended
 * products is shown. The lower fragment's content is fetched once, the first time the
 * VerticalSlide reports state 2, and the cart badge is refreshed on every resume and after each
 * add to cart.
 */
package com.dortator.libraryshop.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.BaseFragment;
import com.orange.orangeutils.bean.EventbusBean;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.network.RetrofitManager;
import com.orange.orangeutils.utils.StringUtils;
import com.orange.orangeutils.utils.VerticalSlide;
import com.orange.orangeutils.view.TopView;
import com.dortator.libraryshop.ApiShop;
import com.dortator.libraryshop.Fragment_ViewPager;
import com.dortator.libraryshop.R;
import com.dortator.libraryshop.R2;
import com.dortator.libraryshop.adapter.ShopLikeAdapter;
import com.dortator.libraryshop.bean.ShopLikeBean;
import com.dortator.libraryshop.fragments.Fragment_Product_Detail_Header;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 商品详情
 */
@Route(path = "/shop/detail", name = "商品详情页")
public class ProductDetailActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, BaseFragment.OnFragmentInteractionListener {

    @BindView(R2.id.dragLayout)
    VerticalSlide dragLayout;

    @BindView(R2.id.pro_detail_bottom)
    LinearLayout pro_detail_bottom;

    @BindView(R2.id.pro_detail_like)
    RecyclerView pro_detail_like;

    @BindView(R2.id.product_detail_iv_collect)
    ImageView product_detail_iv_collect;

    @BindView(R2.id.pro_detail_empty)
    SwipeRefreshLayout pro_detail_empty;

    @BindView(R2.id.pro_detail_topview)
    TopView pro_detail_topview;

    @BindView(R2.id.goCart)
    RelativeLayout goCart;

    @BindView(R2.id.rootview_pro_detail)
    RelativeLayout rootview_pro_detail;

    /**
     * Filled from the "pid" extra by ProductDetailActivity$$ARouter$$Autowired; every product
     * request and the broadcast in onCreate use it.
     */
    @Autowired
    String pid;

    @Autowired
    String act_id;

    /**
     * Set only when the activity is launched through the four-argument startProductDetail;
     * otherwise it stays null and is passed as such to getShopDetail.
     */
    @Autowired
    String type;

    /**
     * Set from the detail response only when the product status is "1".
     */
    JSONObject share_list;

    LayoutInflater inflater;

    /**
     * Backing list shared with shopLikeAdapter; getLikeData appends each page to it.
     */
    List<ShopLikeBean> totalLikeArray = new ArrayList<>();

    /**
     * One-based page of recommendations to request next; onLoadMoreRequested increments it before
     * each further request.
     */
    int page = 1;
    /**
     * Total page count, taken from the first page's page_num; it stays 0 until that page arrives.
     */
    int pageNum = 0;

    /**
     * Cleared on the first state-2 slide so the introduction is requested only once.
     */
    boolean firstSecond = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);

        // The cart button opens CartActivity through this listener rather than through the bound
        // onClick.
        findViewById(R.id.goCart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(instance, CartActivity.class));
            }
        });

        //广播当前商品id
        EventbusBean<String> eventbusBean = new EventbusBean<>();
        // The current pid is posted on the default EventBus with tempFlag 1014, for any subscriber
        // that filters on that flag.
        eventbusBean.setT(pid);
        eventbusBean.setTempFlag(1014);
        EventBus.getDefault().post(eventbusBean);

        dragLayout.setCallBack(new VerticalSlide.CallBack() {
            @Override
            public void callback(int scrollState) {
                // Later state-2 callbacks are ignored because the flag is cleared before the
                // request starts.
                if (scrollState == 2 && firstSecond) {
                    firstSecond = false;
                    getImagData();
                }
            }
        });

        TextView myx_top_title = (TextView) pro_detail_topview.findViewById(R.id.myx_top_title);
        // Keeps long product names in the title to a single line.
        myx_top_title.setLines(1);

        // setRefreshing is posted to the view's queue so it runs after layout; getData's callback
        // turns the spinner off again.
        pro_detail_empty.post(new Runnable() {
            @Override
            public void run() {
                pro_detail_empty.setRefreshing(true);
            }
        });

        // Both fragments are put in one transaction and assigned to fields before getData, because
        // the detail and introduction callbacks call setData on them.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        topFragment = new Fragment_Product_Detail_Header();
        transaction.replace(R.id.product_detail_first,topFragment);

        bottomFragment = new Fragment_ViewPager();
        transaction.replace(R.id.product_detail_second,bottomFragment);
        transaction.commit();

        getData();
    }

    @OnClick({R2.id.product_detail_tv_add2cart, R2.id.product_detail_tv_buy,
            R2.id.pro_detail_mall, R2.id.pro_detail_phone, R2.id.pro_detail_collect})
    public void onClick(View view) {
        // Dispatches on view id; add-to-cart and buy-now share add2cart and differ only in whether
        // the cart opens afterwards.
        int vId = view.getId();
        if (vId == R.id.pro_detail_phone) {//客服
            callTel("4000000000");
        } else if (vId == R.id.pro_detail_collect) {//收藏
            collect();
        } else if (vId == R.id.product_detail_tv_add2cart) {//加入购物车
            add2cart(false);
        } else if (vId == R.id.product_detail_tv_buy) {//立即购买
            add2cart(true);
        }
    }

    /**
     * Adds one unit of the product, with pid upper-cased, under the given act_id. Responses "1"
     * and "2" refresh the badge and show the server message, and with goCart true they also open
     * CartActivity. A "3" only shows the message, and other codes do nothing.
     */
    public void add2cart(final boolean goCart) {
        RetrofitManager.getInstance("https://api.example/").createShopReq(ApiShop.class)
                .addCart(StringUtils.getStr(pid).toUpperCase(), "1", act_id)
                .enqueue(new Callback() {
                    @Override
                    protected boolean handles(int res) {
                        return res == 2;
                    }

                    @Override
                    public void onSuccess(JSONObject body) {
                        if (body == null) return;
                        if (body.getString("res").equals("1") || body.getString("res").equals("2")) {
                            getCartNum();
                            oxToast(body.getString("message"));
                            if (goCart) {
                                startActivity(new Intent(ProductDetailActivity.this, CartActivity.class));
                            }
                        } else if (body.getString("res").equals("3")) {
                            oxToast(body.getString("message"));
                        }
                    }
                });
    }

    //购物车商品数量角标
    public void getCartNum() {
        // Fetches the cart count and shows it on the cart_pro_num badge. For num 3 the badge shows
        // "3", while 0, a negative value or a missing num (getIntValue yields 0) hides the badge.
        RetrofitManager.getInstance("https://api.example/").createShopReq(ApiShop.class)
                .getCartNum()
                .enqueue(new Callback() {
                    @Override
                    public void onSuccess(JSONObject body) {
                        if (body == null) return;
                        if ("1".equals(body.getString("res"))) {
                            int num = body.getIntValue("num");
                            // The badge is looked up on each response and null-checked, so a
                            // layout without cart_pro_num is tolerated.
                            TextView cart_pro_num = (TextView) findViewById(R.id.cart_pro_num);

                            if (num > 0) {
                                if (cart_pro_num != null) {
                                    cart_pro_num.setVisibility(View.VISIBLE);
                                    cart_pro_num.setText("" + num);
                                }
                            } else {
                                if (cart_pro_num != null) {
                                    cart_pro_num.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                });
    }

    public void collect() {
        if (TextUtils.isEmpty(instance.getSharedPreferences("uid"))) {
            return;
        }
    }

    //滑动后的数据
    public void getImagData() {
        // When res is "1", passes the whole introduction response and pid to the lower fragment.
        RetrofitManager.getInstance("https://api.example/").createShopReq(ApiShop.class)
                .getProductIntroduce(pid)
                .enqueue(new Callback() {
                    @Override
                    public void onSuccess(JSONObject body) {
                        if (body == null) return;
                        if (body.getString("res").equals("1")) {
                            bottomFragment.setData(body,pid);
                        }
                    }
                });
    }

    private Fragment_Product_Detail_Header topFragment;

    private Fragment_ViewPager bottomFragment;
    public void getData() {
//        情况一:正常显示
//        情况二:下架（显示，但无法购买猜您喜欢）
        RetrofitManager.getInstance("https://api.example/").createShopReq(ApiShop.class)
                .getShopDetail(pid, act_id, type)
                .enqueue(new Callback() {
                    @Override
                    public void onSuccess(JSONObject body) {
                        // The spinner is stopped before the null check so it ends even when the
                        // body is null.
                        pro_detail_empty.setRefreshing(false);// 取消刷新状态

                        if (body == null) return;
                        if (body.getString("res").equals("1")) {
                            pro_detail_empty.setVisibility(View.GONE);
                            String status = StringUtils.getStr(body.getString("status"));
                            // Any status other than "1" takes the off-shelf branch: buying is
                            // hidden and recommendations replace the product detail.
                            if (!status.equals("1")) {
                                goCart.setVisibility(View.GONE);
                                pro_detail_bottom.setVisibility(View.GONE);
                                String productName = body.getString("name");
                                if (!TextUtils.isEmpty(productName)) {
                                    pro_detail_topview.setTitle(productName);
                                }
                                pro_detail_like.setVisibility(View.VISIBLE);
                                pro_detail_like.setLayoutManager(new GridLayoutManager(instance, 2));
                                // The adapter wraps totalLikeArray, gets a header with the
                                // off-shelf notice and uses this activity as its load-more
                                // listener; getLikeData then loads page 1.
                                shopLikeAdapter = new ShopLikeAdapter(instance, R.layout.shop_gridview_item, totalLikeArray);
                                View header = LayoutInflater.from(instance).inflate(R.layout.shop_searchresults_header, null);
                                TextView shop_header_tv = (TextView) header.findViewById(R.id.shop_header_tv);
                                shop_header_tv.setText("很抱歉，您查看的商品已下架");
                                header.setVisibility(View.VISIBLE);
                                shopLikeAdapter.addHeaderView(header);
                                shopLikeAdapter.setOnLoadMoreListener(ProductDetailActivity.this);
                                pro_detail_like.setAdapter(shopLikeAdapter);

                                getLikeData();
                            } else {// 产品状态正常
                                // Normal product: the header fragment gets the full body, and the
                                // collect icon switches to the collected image only when
                                // is_collect is "1".
                                topFragment.setData(body);
                                share_list = body.getJSONObject("share_list");
                                String is_collect = StringUtils.getStr(body.getString("is_collect"));
                                if (is_collect.equals("1")) {
                                    product_detail_iv_collect.setImageResource(R.mipmap.a_collection);
                                }
                                pro_detail_topview.setTitle(body.getString("name"));
                            }
                        }
                    }
                });
    }

    /**
     * Created only in the off-shelf branch of getData; getLikeData and onLoadMoreRequested rely on
     * it existing by then.
     */
    ShopLikeAdapter shopLikeAdapter;

    @Override
    public void onLoadMoreRequested() {
        // Advances the page before requesting, so the first load-more asks for page 2.
        page++;
        getLikeData();
    }

    /**
     * Does nothing for an empty pid. When the caller is itself a ProductDetailActivity (matched by
     * simple class name), it finishes after starting the new one, so moving between products does
     * not stack detail screens.
     */
    public static void startProductDetail(BaseActivity activity, String pid, String act_id) {
        if (!TextUtils.isEmpty(pid)) {
            Intent intent = new Intent(activity, ProductDetailActivity.class);
            intent.putExtra("pid", pid);
            intent.putExtra("act_id", act_id);
            activity.startActivity(intent);

            if (activity.getClass().getSimpleName().equals("ProductDetailActivity")) {
                activity.finish();
            }
        }
    }

    /**
     * Same as the three-argument form but also passes type, which the autowired injector copies
     * into the new activity's type field.
     */
    public static void startProductDetail(BaseActivity activity, String pid, String act_id, String type) {
        if (!TextUtils.isEmpty(pid)) {
            Intent intent = new Intent(activity, ProductDetailActivity.class);
            intent.putExtra("pid", pid);
            intent.putExtra("act_id", act_id);
            intent.putExtra("type", type);
            activity.startActivity(intent);

            if (activity.getClass().getSimpleName().equals("ProductDetailActivity")) {
                activity.finish();
            }
        }
    }

    @Override
    protected void onResume() {
        // Refreshes the badge each time the screen returns to the foreground, for example after
        // leaving CartActivity.
        getCartNum();
        super.onResume();
    }

    /**
     * Requests the current page of recommendations with the device brand. A null or empty list
     * ends loading; otherwise the items are appended, and loading ends once page reaches pageNum.
     * With page_num 3, pages 1 and 2 call loadMoreComplete and page 3 calls loadMoreEnd.
     */
    public void getLikeData() {
        RetrofitManager.getInstance("https://api.example/").createShopReq(ApiShop.class)
                .getProductLike(page, Build.BRAND)
                .enqueue(new Callback() {
                    @Override
                    public void onSuccess(JSONObject body) {
                        if (body == null) return;
                        String ret = StringUtils.getStr(body.getString("res"));
                        if (ret.equals("1")) {//成功

                            // pageNum is read only from the first page, so later pages cannot
                            // change the total.
                            if (page == 1) {
                                pageNum = body.getIntValue("page_num");
                            }

                            List<ShopLikeBean> shopLikeBeens = JSON.parseArray(body.getString("lists"), ShopLikeBean.class);
                            // A null or empty list ends load-more and returns.
                            if (shopLikeBeens == null || shopLikeBeens.isEmpty()) {
                                shopLikeAdapter.loadMoreEnd();
                                return;
                            }
                            totalLikeArray.addAll(shopLikeBeens);
                            shopLikeAdapter.notifyDataSetChanged();

                            if (page >= pageNum) {
                                shopLikeAdapter.loadMoreEnd();
                            } else {
                                shopLikeAdapter.loadMoreComplete();
                            }
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Back just finishes this activity.
        finish();
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }
}
