/*
 * Lists past orders. Each row shows the order code, the item count, the cash total and a status
 * label, plus a nested AdaptiveHeightListView of the order's products. getView reuses row views
 * through a ButterKnife-bound ViewHolderVideo kept in the view tag. On every bind it builds a new
 * OrderProductAdapter for that order's product_list, so the inner list always matches the outer
 * row. getCount treats a null list as empty.
 */
package com.orange.orangeim.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orange.orangeim.R;
import com.orange.orangeim.model.ImOrderListModel;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.ConfigApplication;
import com.orange.orangeutils.utils.Utils;
import com.orange.orangeutils.view.AdaptiveHeightListView;

import java.util.ArrayList;

public class ImHistoryOrderAdapter extends BaseAdapter {
    private String source;
    private BaseActivity instance;
    private LayoutInflater inflater;
    private ArrayList<ImOrderListModel> imOrderListModels;

    /**
     * Holds the window width minus 28dp in pixels. For a 1080 px window at density 3 it is 1080 −
     * 84 = 996.
     */
    private int imageW = 0;
    String isPay;

    public ImHistoryOrderAdapter(BaseActivity instance, ArrayList<ImOrderListModel> imOrderListModels, String isPay) {
        this.instance = instance;
        this.inflater = (LayoutInflater) instance
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.imOrderListModels = imOrderListModels;
        this.isPay = isPay;
        // The field starts at 0 for every new adapter, so this width is computed on each
        // construction.
        if (imageW == 0) {
            imageW = ConfigApplication.getConfigApplication().getWINDOW_W() - Utils.dp2px(instance, 28);
        }
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderVideo holder;
        if (convertView == null) {
            // Inflated without a parent, the layout's root does not receive layout params from the
            // list at this point.
            convertView = this.inflater.inflate(R.layout.item_im_order_list,
                    null);
            holder = new ViewHolderVideo(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderVideo) convertView.getTag();
        }
        if (imOrderListModels != null) {
            ImOrderListModel imOrderListModel = imOrderListModels.get(position);

            holder.orderTvNum.setText(imOrderListModel.id_code);
            // Wraps the product count in a "共…件商品" label, so a product_num of 3 reads "共3件商品".
            holder.orderTvTotalNum.setText("共" + imOrderListModel.product_num + "件商品");
            holder.orderTvTotalMoney.setText(imOrderListModel.cash);

            // Maps status codes 1 to 5 onto fixed Chinese labels. Any other value sets no text, so
            // the status view keeps whatever it held before.
            switch (imOrderListModel.status) {
                case 1:
                    holder.orderTvStatus.setText("未受理");
                    break;
                case 2:
                    holder.orderTvStatus.setText("已受理");
                    break;
                case 3:
                    holder.orderTvStatus.setText("已出库");
                    break;
                case 4:
                    holder.orderTvStatus.setText("已发货");
                    break;
                case 5:
                    holder.orderTvStatus.setText("已收货");
                    break;
            }
            // A new inner adapter is built on every bind. A recycled row therefore never shows the
            // products of the order it displayed earlier.
            OrderProductAdapter orderProductAdapter = new OrderProductAdapter(instance, imOrderListModel.product_list);
            holder.order_mlv.setAdapter(orderProductAdapter);
        }
        return convertView;
    }

    @Override
    public int getCount() {
        return imOrderListModels == null ? 0 : imOrderListModels.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are not exposed through getItem; it returns null for every position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolderVideo {
        @BindView(R.id.order_tv_num)
        TextView orderTvNum;
        @BindView(R.id.order_tv_status)
        TextView orderTvStatus;
        @BindView(R.id.order_tv_total_num)
        TextView orderTvTotalNum;
        @BindView(R.id.order_tv_total_money)
        TextView orderTvTotalMoney;
        @BindView(R.id.order_mlv)
        AdaptiveHeightListView order_mlv;

        public ViewHolderVideo(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
