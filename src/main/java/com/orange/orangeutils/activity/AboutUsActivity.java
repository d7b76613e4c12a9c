/*
 * Shows the about-us screen, reachable through its ARouter route path; onCreate runs the base
 * activity's setup and then inflates the layout, with no other state.
 */
package com.orange.orangeutils.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.R;

@Route(path = "/utils/aboutus", name = "关于我们")
public class AboutUsActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
    }
}
