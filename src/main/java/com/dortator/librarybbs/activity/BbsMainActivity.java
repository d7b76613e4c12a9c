package com.dortator.librarybbs.activity;

import android.os.Bundle;

import com.dortator.librarybbs.BbsBaseActivity;
import com.dortator.librarybbs.R;

/**
 * 进入bbs模块的统筹页面
 */
public class BbsMainActivity extends BbsBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only inflates the layout; all bbs behaviour comes from BbsBaseActivity.
        setContentView(R.layout.activity_main_bbs);
    }
}
