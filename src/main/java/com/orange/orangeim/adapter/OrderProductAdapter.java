/*
 * Renders the products inside a single order. ImHistoryOrderAdapter creates one instance per order
 * row and sets it on that row's nested list. Each row shows the product image loaded with Glide,
 * its name, its price with a yuan sign and its quantity, using a ButterKnife-bound holder kept in
 * the view tag. A null product list yields zero rows.
 */
package com.orange.orangeim.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orange.orangeim.R;
import com.orange.orangeim.model.ProductModel;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.ConfigApplication;
import com.orange.orangeutils.utils.GlideUtils;
import com.orange.orangeutils.utils.Utils;

import java.util.ArrayList;

public class OrderProductAdapter extends BaseAdapter {
    private String source;
    private BaseActivity instance;
    private LayoutInflater inflater;
    private ArrayList<ProductModel> productModels;

    /**
     * Set in the constructor to the window width minus 28dp. On a 720 px window at density 2 this
     * is 720 − 56 = 664.
     */
    private int imageW = 0;

    public OrderProductAdapter(BaseActivity instance, ArrayList<ProductModel> productModels) {
        this.instance = instance;
        this.inflater = (LayoutInflater) instance
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.productModels = productModels;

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
        // Inflates the row once per recycled view and binds a holder that later calls reuse
        // through the tag.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_im_order_product,
                    null);
            holder = new ViewHolderVideo(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderVideo) convertView.getTag();
        }
        if (productModels != null) {
            ProductModel productModel = productModels.get(position);

            // The BaseActivity is passed as Glide's context, so loading is tied to that activity.
            GlideUtils.loadImage(instance,productModel.img,holder.orderProductSdv);


            holder.orderProductName.setText(productModel.pname);
            // Price and quantity gain fixed prefixes: pprice "12.5" shows as "￥12.5" and pnum 2 as
            // "x2".
            holder.orderProductPrice.setText("￥" + productModel.pprice);

            holder.orderProductNum.setText("x" + productModel.pnum);
        }
        return convertView;
    }

    @Override
    public int getCount() {
        return productModels == null ? 0 : productModels.size();
    }

    @Override
    public Object getItem(int position) {
        // Items are not exposed through getItem; every position returns null.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolderVideo {
        @BindView(R.id.order_product_sdv)
        ImageView orderProductSdv;
        @BindView(R.id.order_product_name)
        TextView orderProductName;
        @BindView(R.id.order_product_price)
        TextView orderProductPrice;
        @BindView(R.id.order_product_num)
        TextView orderProductNum;

        public ViewHolderVideo(View view) {

            ButterKnife.bind(this, view);
        }
    }
}
