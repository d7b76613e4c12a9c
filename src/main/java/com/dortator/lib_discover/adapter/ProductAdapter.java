/*
 * Lists products in a RecyclerView, each row showing name and price beside a pay button. Tapping
 * pay joins the product's pid values into one string and hands it to IPayButtonClick.postOrder, if
 * a callback was given.
 */
package com.dortator.lib_discover.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orange.orangeutils.model.ProductModel;
import com.dortator.lib_discover.R;
import com.dortator.lib_discover.R2;

import java.util.ArrayList;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder>{

    private ArrayList<ProductModel> productModels;
    IPayButtonClick click;

    public ProductAdapter(ArrayList<ProductModel> productModels, IPayButtonClick click) {
        this.productModels = productModels;
        this.click = click;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_product, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        ProductModel model = productModels.get(i);
        // Name and price share one text view, separated by four spaces, with the price behind a ￥
        // sign.
        viewHolder.name.setText(model.name + "    ￥" + model.price );

        viewHolder.paybutton.setOnClickListener(view -> {
            // Builds "pid1|pid2|...": each pid gets a trailing bar, then the last bar is cut. For
            // pids a and b the loop gives "a|b|" and the cut gives "a|b". With no pids the string
            // stays empty, and postOrder still receives it.
            String pidsStr = "";
            for (String pid : model.pid) {
                pidsStr = pidsStr + pid + "|";
            }
            if (pidsStr.length() > 0) {
                pidsStr = pidsStr.substring(0, pidsStr.length() - 1);
            }
            if (click != null) {
                click.postOrder(pidsStr);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must not be null, since its size is read directly.
        return productModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.name)
        TextView name;
        @BindView(R2.id.paybutton)
        TextView paybutton;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface IPayButtonClick {
        void postOrder(String pidsStr);
    }
}
