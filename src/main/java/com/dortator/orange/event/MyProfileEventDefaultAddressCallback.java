/*
 * Handles the reply to the set-default-address request made by MyProfileEventDefaultAddressClick.
 * On a non-null result it resets every row in the parent's layout to the grey, unselected look. It
 * then marks only the tapped row, whose image and text views the click handler captured, with the
 * selected icon and orange text. A null result leaves all rows unchanged and shows a failure
 * toast.
 */
package com.dortator.orange.event;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortator.orange.DortaTorActivity;
import com.dortator.orange.R;
import com.dortator.orange.JsonCallback;

import org.json.JSONObject;

class MyProfileEventDefaultAddressCallback implements JsonCallback {
    final MyProfileEventDefaultAddressClick parent;

    MyProfileEventDefaultAddressCallback(MyProfileEventDefaultAddressClick parent) {
        this.parent = parent;
    }

    @Override
    public void callBack(Object callBackData, JSONObject httpData) {
        // Only callBackData decides success.
        if (callBackData != null) {
            this.parent.parent.owner.instance.showToast("默认收货地址设置成功");
            // Every row is reset first, so only the tapped row ends up marked as default below.
            for (int i = 0; i < this.parent.layout.getChildCount(); i++) {
                View obj = this.parent.layout.getChildAt(i);

                // Each child row of the layout must contain both views, because the cast and the
                // calls below use them without a null check.
                ImageView defImg = (ImageView) obj.findViewById(R.id.defaults_img);
                TextView defValue = (TextView) obj.findViewById(R.id.defaults_txt);

                defImg.setImageResource(R.drawable.radio_btn);
                defValue.setText("设置默认");
                defValue.setTextColor(Color.parseColor("#666666"));
            }

            // The static DortaTorActivity.defaultValue is set to "0" only on success, before the
            // tapped row is restyled.
            DortaTorActivity.defaultValue = "0";
            this.parent.defaultsImg.setImageResource(R.drawable.reg_agreement_on_ico);
            this.parent.defaultsTxt.setText("默认地址");
            this.parent.defaultsTxt.setTextColor(Color.parseColor("#ff6600"));
        } else {
            this.parent.parent.owner.instance.showToast("默认收货地址设置失败");
        }
    }
}
