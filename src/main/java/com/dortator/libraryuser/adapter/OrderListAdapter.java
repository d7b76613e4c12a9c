/*
 * Binds one order per row from a JSON object. The status code decides which action buttons show
 * and what the status label says. A nested list shows the order's products through
 * OrderProductAdapter, and the amounts and order number fill text fields. The payment block runs
 * after the status switch, so it can override the cancel button the switch set. Each action button
 * gets a listener built from the order's id_code. Delete, cancel and confirm-receipt ask for
 * confirmation in an AlertView, enqueue an ApiStartLogin request, and toast the server message
 * when res is "1". Pay and freight route to other screens through ARouter.
 */
package com.dortator.libraryuser.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.network.RetrofitManager;
import com.orange.orangeutils.utils.Utils;
import com.orange.orangeutils.view.AdaptiveHeightListView;
import com.dortator.libraryuser.ApiStartLogin;
import com.dortator.libraryuser.R;
import com.dortator.libraryuser.activity.UserBaseActivity;

import java.util.List;

public class OrderListAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {

    /**
     * Reassigned on every bind, so it only holds the "list" array of the row bound last.
     */
    List<JSONObject> jsonObjects;
    /**
     * Reassigned on every bind, so it holds the status of the row bound last, not of any
     * particular row.
     */
    int status;

    public OrderListAdapter(int layoutResId, @Nullable List<JSONObject> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {
        jsonObjects = Utils.fastJsonArray2List(item.getJSONArray("list"));

        // The status arrives as a string. Integer.valueOf needs a decimal integer here, otherwise
        // it throws NumberFormatException and the bind fails.
        status = Integer.valueOf(item.getString("status"));

        // In BaseViewHolder, setGone(id, true) shows a view and false sets it to GONE. Status 1
        // shows cancel and pay, 2 shows cancel and confirm, 3 and 4 show freight and confirm, 5
        // shows delete, freight and evaluate. Any other status matches no case and changes none of
        // these buttons.
        switch (status) {
            case 1:
                //未受理
                helper.setGone(R.id.order_tv_del, false)
                        .setGone(R.id.order_tv_freight_detail, false)
                        .setGone(R.id.order_tv_evaluate, false)
                        .setGone(R.id.order_tv_cancle, true)
                        .setGone(R.id.order_tv_pay, true)
                        .setGone(R.id.order_tv_ok, false)
                        .setText(R.id.order_tv_status, "未受理");
                break;
            case 2:
                //已受理
                helper.setGone(R.id.order_tv_del, false)
                        .setGone(R.id.order_tv_freight_detail, false)
                        .setGone(R.id.order_tv_evaluate, false)
                        .setGone(R.id.order_tv_cancle, true)
                        .setText(R.id.order_tv_status, "已受理")
                        .setGone(R.id.order_tv_ok, true);
                break;
            case 3:
                //已出库
                helper.setGone(R.id.order_tv_del, false)
                        .setGone(R.id.order_tv_freight_detail, true)
                        .setGone(R.id.order_tv_evaluate, false)
                        .setGone(R.id.order_tv_cancle, false)
                        .setText(R.id.order_tv_status, "已出库")
                        .setGone(R.id.order_tv_ok, true)
                ;
                break;
            case 4:
                //已发货
                helper.setGone(R.id.order_tv_del, false)
                        .setGone(R.id.order_tv_freight_detail, true)
                        .setGone(R.id.order_tv_evaluate, false)
                        .setGone(R.id.order_tv_cancle, false)
                        .setText(R.id.order_tv_status, "已发货")
                        .setGone(R.id.order_tv_ok, true);
                break;
            case 5:
                //已收货
                helper.setGone(R.id.order_tv_del, true)
                        .setGone(R.id.order_tv_freight_detail, true)
                        .setGone(R.id.order_tv_evaluate, true)
                        .setGone(R.id.order_tv_cancle, false)
                        .setText(R.id.order_tv_status, "已收货")
                        .setGone(R.id.order_tv_ok, false);
                // Evaluate is hidden again once is_comment is "1", so only an unreviewed received
                // order offers it.
                if ("1".equals(item.getString("is_comment"))) {
                    helper.setGone(R.id.order_tv_evaluate, false);//已评价则隐藏评价按钮
                }
                break;
        }
        AdaptiveHeightListView orderMlv = helper.getView(R.id.order_mlv);
        // Forced visible on every bind so a recycled row always shows its product list.
        orderMlv.setVisibility(View.VISIBLE);

        // A new product adapter is built from this row's "list" array on every bind.
        orderMlv.setAdapter(new OrderProductAdapter(mContext, item.getJSONArray("list")));
        helper.setText(R.id.order_tv_total_money, item.getString("total"));
        helper.setText(R.id.order_tv_money_discount_num, item.getString("free_money"));
        helper.setText(R.id.order_tv_dot_discount_num, item.getString("use_money"));
        // Both payment branches below write id_code into this same field, so the post_code set
        // here is always replaced.
        helper.setText(R.id.order_tv_num, item.getString("post_code"));
        // Listeners are recreated on every bind so a recycled row never keeps the previous order's
        // id_code.
        helper.setOnClickListener(R.id.order_tv_evaluate, new OnClickEvaluateOrder(item.getString("id_code")));
        helper.setOnClickListener(R.id.order_tv_freight_detail, new OnClickFreightOrder(item.getString("id_code")));
        helper.setOnClickListener(R.id.order_tv_del, new OnClickDelOrder(item.getString("id_code")));
        helper.setOnClickListener(R.id.order_tv_cancle, new OnClickCancelOrder(item.getString("id_code")));
        helper.setOnClickListener(R.id.order_tv_ok, new OnClickOKOrder(item.getString("id_code")));

        //已支付
        if ("1".equals(item.getString("is_pay"))) {
            // Paid: grey text and stroke, label "已付款", and the click listener is cleared so a tap
            // does nothing.
            helper.setGone(R.id.order_tv_pay, true)
                    .setTextColor(R.id.order_tv_pay, ContextCompat.getColor(mContext, R.color._999999))
                    .setBackgroundRes(R.id.order_tv_pay, R.drawable.shape_order_payed_stroke)
                    .setText(R.id.order_tv_pay, "已付款")
                    .setGone(R.id.order_tv_cancle, false)
                    .setOnClickListener(R.id.order_tv_pay, null)
                    .setText(R.id.order_tv_num, item.getString("id_code"));
        } else {
            // Unpaid: orange style, label "付款", and a listener that carries id_code and cash to
            // the payment screen.
            helper.setGone(R.id.order_tv_pay, true)
                    .setTextColor(R.id.order_tv_pay, ContextCompat.getColor(mContext, R.color._f76a4f))
                    .setBackgroundRes(R.id.order_tv_pay, R.drawable.shape_order_pay_stroke)
                    .setText(R.id.order_tv_pay, "付款")
                    .setGone(R.id.order_tv_cancle, true)
                    .setOnClickListener(R.id.order_tv_pay, new OnClickPayOrder(item.getString("id_code"), item.getString("cash")))
                    .setText(R.id.order_tv_num, item.getString("id_code"));
        }
    }


    /**
     * 订单评价
     **/
    class OnClickEvaluateOrder implements View.OnClickListener {
        String id_code;

        public OnClickEvaluateOrder(String id_code) {
            this.id_code = id_code;
        }


        @Override
        public void onClick(View v) {
        }
    }


    /**
     * 删除订单
     **/
    class OnClickDelOrder implements View.OnClickListener {
        /**
         * The order's id_code, captured when the row was bound.
         */
        String id_code;

        public OnClickDelOrder(String id_code) {
            this.id_code = id_code;
        }

        @Override
        public void onClick(View v) {
            // The button array puts "确定" first, so position 0 means the user confirmed.
            new AlertView("警告", "确认删除订单？", null,
                    new String[]{"确定", "取消"}, null, mContext, AlertView.Style.Alert, new com.bigkoo.alertview.OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    if (position == 0) {
                        RetrofitManager.getInstance().createReq(ApiStartLogin.class)
                                .delOrder(id_code).enqueue(new Callback() {
                            @Override
                            public void onSuccess(JSONObject object) {
                                // Only res "1" produces feedback. This callback does not change
                                // the adapter's data, and the cast requires mContext to be a
                                // UserBaseActivity.
                                if (object.containsKey("res") && "1".equals(object.getString("res"))) {
                                    ((UserBaseActivity) mContext).oxToast(object.getString("msg"));
                                }
                            }
                        });
                    }
                }
            }).show();
        }
    }

    /**
     * 取消订单
     **/
    class OnClickCancelOrder implements View.OnClickListener {
        String id_code;

        public OnClickCancelOrder(String id_code) {
            this.id_code = id_code;
        }

        @Override
        public void onClick(View v) {
            // Same confirm-then-request flow as delete, using cancelOrder; position 0 is again
            // "确定".
            new AlertView("警告", "确认取消订单？", null,
                    new String[]{"确定", "取消"}, null, mContext, AlertView.Style.Alert, new com.bigkoo.alertview.OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    if (position == 0) {
                        RetrofitManager.getInstance().createReq(ApiStartLogin.class)
                                .cancelOrder(id_code).enqueue(new Callback() {
                            @Override
                            public void onSuccess(JSONObject object) {
                                if (object.containsKey("res") && "1".equals(object.getString("res"))) {
                                    ((UserBaseActivity) mContext).oxToast(object.getString("msg"));
                                }
                            }
                        });
                    }
                }
            }).show();
        }
    }

    /**
     * 确认收货
     **/
    class OnClickOKOrder implements View.OnClickListener {
        String id_code;

        public OnClickOKOrder(String id_code) {
            this.id_code = id_code;
        }

        @Override
        public void onClick(View v) {
            // Same confirm-then-request flow as delete, using receiveOrder, with the dialog
            // listener written as a lambda.
            new AlertView("警告", "确认收货？", null,
                    new String[]{"确定", "取消"}, null, mContext, AlertView.Style.Alert,
                    (o, position) -> {
                        if (position == 0) {
                            RetrofitManager.getInstance().createReq(ApiStartLogin.class)
                                    .receiveOrder(id_code)
                                    .enqueue(new Callback() {
                                        @Override
                                        public void onSuccess(JSONObject object) {
                                            if (object.containsKey("res") && "1".equals(object.getString("res"))) {
                                                ((UserBaseActivity) mContext).oxToast(object.getString("msg"));
                                            }
                                        }
                                    });
                        }
                    }).show();
        }
    }

    /**
     * 去支付
     **/
    class OnClickPayOrder implements View.OnClickListener {
        String id_code;
        String cash;

        public OnClickPayOrder(String id_code, String cash) {
            this.id_code = id_code;
            this.cash = cash;
        }

        @Override
        public void onClick(View v) {
            // The payment route receives the order code as "info", the amount as "coin", and
            // order=true.
            ARouter.getInstance().build("/utils/paytype")
                    .withString("info", id_code)
                    .withString("coin", cash)
                    .withBoolean("order", true)
                    .navigation();
        }
    }

    /**
     * 物流详情
     **/
    class OnClickFreightOrder implements View.OnClickListener {
        /**
         * Holds the value passed in by convert, which is the order's id_code.
         */
        String post_code;

        OnClickFreightOrder(String post_code) {
            this.post_code = post_code;
        }

        @Override
        public void onClick(View v) {
            // The order's "id_code" is passed under the key "post_path".
            ARouter.getInstance().build("/user/rttransport").withString("post_path", post_code).navigation();
        }
    }
}
