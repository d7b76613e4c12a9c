/*
 * Marks one sex option as selected when clicked. It first asks the profile event to reset every
 * option, then restyles the option at row id of sexXml and stores the choice as the confirm
 * button's tag.
 */
package com.dortator.orange.event;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class SexItemClickListener implements View.OnClickListener {

    final MyProfileEvent profileEvent;
    final int[][] sexXml;
    final int itemWH;
    final int padding;
    final int id;
    final TextView sureBtn;

    SexItemClickListener(
            MyProfileEvent profileEvent, int[][] sexXml, int itemWH, int padding, int id, TextView sureBtn) {
        this.profileEvent = profileEvent;
        this.sexXml = sexXml;
        this.itemWH = itemWH;
        this.padding = padding;
        this.id = id;
        this.sureBtn = sureBtn;
    }

    @Override
    public void onClick(View view) {
        // 先清空
        profileEvent.resetSexItem(sexXml, itemWH, padding);
        // 再赋值
        LinearLayout ll = (LinearLayout) profileEvent.instance.findViewById(sexXml[id][0]);
        ll.setBackgroundResource(sexXml[id][2]);
        ll.setPadding(padding, padding, padding, padding);
        ImageView img = (ImageView) profileEvent.instance.findViewById(sexXml[id][3]);
        img.setImageResource(sexXml[id][5]);
        TextView txt = (TextView) profileEvent.instance.findViewById(sexXml[id][6]);
        txt.setTextColor(Color.parseColor("#ffffff"));
        // Column 8 decides the tag: 0 and 1 map to the two sex strings, and any other value leaves
        // the tag unchanged.
        switch (sexXml[id][8]) {
            case 0:
                sureBtn.setTag("男");
                break;
            case 1:
                sureBtn.setTag("女");
                break;
        }
    }
}
