/*
 * Screen reached through the ARouter route on its class; onCreate runs the base setup and then
 * inflates the large viewer layout, and it keeps no other state.
 */
package com.orange.orangeutils.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.R;

@Route(path = "/base/test")
public class BigImagesActivity extends BaseActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_large_viewer);

    }
}
