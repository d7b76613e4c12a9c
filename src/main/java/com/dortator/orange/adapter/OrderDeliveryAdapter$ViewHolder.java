package com.dortator.orange.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dortator.orange.R;

class OrderDeliveryAdapter$ViewHolder
{

  /**
   * Ids refer to R.layout.delivery_lv_item, inflated before ViewUtils.inject fills these fields.
   */
  @ViewInject(R.id.delivery_item_select)
  ImageView delivery_item_select;

  @ViewInject(R.id.delivery_item_tip)
  TextView delivery_item_tip;

  @ViewInject(R.id.delivery_item_title)
  TextView delivery_item_title;
}
