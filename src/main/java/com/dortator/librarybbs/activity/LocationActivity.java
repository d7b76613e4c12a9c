/*
 * Lets the user choose yes or no, marking the incoming choice first, and then returns that choice
 * to the caller as the "location" extra before closing. Launches with type "comment" get a
 * different layout and result code 1003; all others get result code 102 and also store the choice
 * under isshow_local. Both layouts must hold the select_yes, select_no, location_yes and
 * location_no ids, because the code uses them whichever layout is chosen.
 */
package com.dortator.librarybbs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.orange.orangeutils.utils.StringUtils;
import com.dortator.librarybbs.BbsBaseActivity;
import com.dortator.librarybbs.R;

@SuppressWarnings("ConstantConditions")
@Route(name = "是否开启位置||是否打开评论", path = "/bbs/is_show_location")
public class LocationActivity extends BbsBaseActivity {
    /**
     * Choice marked when the screen opens; false unless the caller sends a "location" extra.
     */
    @Autowired
    boolean location;
    @Autowired
    String type;
    @BindView(R.id.select_yes)
    ImageView select_yes;
    @BindView(R.id.select_no)
    ImageView select_no;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read straight from the intent rather than from the type field, and used both to pick the
        // layout and to decide whether to save the choice.
        String types = getIntent().getStringExtra("type");
        if (StringUtils.getStr(types).equals("comment"))
            setContentView(R.layout.activity_location2);
        else
            setContentView(R.layout.activity_location);

        // Exactly one of the two marks is visible, matching the incoming value.
        if (location) {
            select_yes.setVisibility(View.VISIBLE);
            select_no.setVisibility(View.GONE);
        } else {
            select_yes.setVisibility(View.GONE);
            select_no.setVisibility(View.VISIBLE);
        }

        findViewById(R.id.location_yes).setOnClickListener(v -> {
            select_yes.setVisibility(View.VISIBLE);
            select_no.setVisibility(View.GONE);
            // Only the location choice is kept, as "1" or "0" under isshow_local.
            if (!"comment".equals(types)) setSharedPreferences("isshow_local","1");
            Intent intent = new Intent();
            intent.putExtra("location", true);
            // The different result codes let the caller tell the comment setting from the location
            // one.
            if (StringUtils.getStr(getIntent().getStringExtra("type")).equals("comment"))
                setResult(1003, intent);
            else
                setResult(102, intent);
            finish();
        });
        findViewById(R.id.location_no).setOnClickListener(v -> {
            select_yes.setVisibility(View.GONE);
            select_no.setVisibility(View.VISIBLE);
            // Stored as "0", the counterpart of the "1" saved above.
            if (!"comment".equals(types)) setSharedPreferences("isshow_local","0");
            Intent intent = new Intent();
            intent.putExtra("location", false);
            if (StringUtils.getStr(getIntent().getStringExtra("type")).equals("comment"))
                setResult(1003, intent);
            else
                setResult(102, intent);
            finish();
        });
    }
}
