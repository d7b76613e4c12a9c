package com.dortator.orange.adapter;

import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dortator.orange.R;

class PresentAdapter$ViewHolder
{

  /**
   * Filled by ViewUtils.inject from R.layout.present_lv_item in PresentAdapter.
   */
  @ViewInject(R.id.cart_present_content)
  TextView cart_present_content;
}
