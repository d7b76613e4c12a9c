/*
 * Supplies one image page for a ConvenientBanner. createView inflates the layout and keeps the
 * ImageView in sdv, so it must run before UpdateUI, which loads the page's URL into that view
 * through GlideUtils.
 */
package com.dortator.libraryshop.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.orange.orangeutils.utils.GlideUtils;
import com.dortator.libraryshop.R;

public class NetworkImageHolderView implements Holder<String> {

    ImageView sdv;


    @Override
    public View createView(Context context) {
        sdv = (ImageView) LayoutInflater.from(context).inflate(R.layout.layout_sdv,null);

        return sdv;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {

        // A null or empty URL skips loading, so sdv keeps whatever it already shows.
        if (!TextUtils.isEmpty(data)){
            GlideUtils.loadImage(context, data, sdv);
        }

    }
}
