package com.dortator.orange.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dortator.orange.R;

class LoveAdapter$ViewHolder
{

  /**
   * Ids refer to R.layout.product_detail_gridview_item, which LoveAdapter inflates before
   * ViewUtils.inject fills these fields.
   */
  @ViewInject(R.id.gridview_like__imageView1)
  SimpleDraweeView imageView;

  @ViewInject(R.id.LinearLayout1)
  LinearLayout LinearLayout1;

  @ViewInject(R.id.gridview_add_cart)
  LinearLayout gridview_add_cart;

  @ViewInject(R.id.gridview_like_nametextView2)
  TextView name_textView;

  @ViewInject(R.id.gridview_like_pricetextView1)
  TextView price_textView;
}
