/*
 * Binds each shop item into a grid cell with a square image, name, market price, cost in coins and
 * an exchange button. The button's state depends on num, the combined balance the shop screen sets
 * through setNum, so the buttons are only right for cells bound after that call. When the balance
 * is too low, the button opens the shop screen's alert overlay, which is why the adapter must run
 * inside a JubanShop.
 */
package com.dortator.libraryuser.activity.jubanshop;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orange.orangeutils.ConfigApplication;
import com.orange.orangeutils.utils.GlideUtils;
import com.orange.orangeutils.utils.Utils;
import com.dortator.libraryuser.R;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class JubanShopAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {

    /**
     * Combined balance of both coin types; while it is 0, only items costing 0 or less get an
     * enabled button.
     */
    private int num = 0;

    public JubanShopAdapter(List<JSONObject> data) {
        super(R.layout.activity_juban_shop_item, data);
    }

    public void setNum(int num) {
        this.num = num;
    }

    @Override
    protected void convert(BaseViewHolder helper, final JSONObject item) {
        // Half the window width after 48dp of margins, used as the image height so the image comes
        // out square: a 1080px window at 3x density gives (1080 - 144) / 2 = 468px.
        int imgWidth = (ConfigApplication.getConfigApplication().getWINDOW_W() - Utils.dp2px(mContext, 48)) / 2;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) helper.getView(R.id.product_img).getLayoutParams();
        params.height = imgWidth;
        helper.getView(R.id.product_img).setLayoutParams(params);
        GlideUtils.loadCusRoundCircleImage(mContext, item.getString("img"), (ImageView) helper.getView(R.id.product_img), Utils.dp2px(mContext, 8), RoundedCornersTransformation.CornerType.TOP);
        helper.setText(R.id.product_name, item.getString("name")).setText(R.id.product_price, "市场价：¥" + item.getString("price")).setText(R.id.juban_num, item.getString("orange_coin"));
        int orangeCoin = Utils.str2int(item.getString("orange_coin"));
        TextView convertBtn = helper.getView(R.id.btn_conver);
        // Enabled when the balance covers the cost, so a balance of 50 enables an item costing 50
        // but not one costing 60.
        if (num >= orangeCoin) {
            convertBtn.setBackgroundResource(R.drawable.rank_laba_list_circle);
            convertBtn.setText("兑换");
            convertBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/user/juban_confirm_order")
                            .withString("pid", item.getString("pid"))
                            .navigation();
                }
            });
        } else {
            convertBtn.setText("桔瓣不足");
            convertBtn.setBackgroundResource(R.drawable.rank_laba_list_circle_gray);
            // mContext is cast to JubanShop to reach its alert views, so in any other activity
            // this click throws a ClassCastException. Each click sets the close button's listener
            // again, replacing the earlier one.
            convertBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((JubanShop) mContext).alertWindows.setVisibility(View.VISIBLE);
                    ((JubanShop) mContext).alertBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((JubanShop) mContext).alertWindows.setVisibility(View.GONE);
                        }
                    });
                }
            });
        }

        // A tap anywhere else on the cell opens the product page for the same pid.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build("/user/juban_shop_product")
                        .withString("pid", item.getString("pid"))
                        .navigation();
            }
        });
    }
}
