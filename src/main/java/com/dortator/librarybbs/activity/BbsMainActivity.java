/*
 * Entry activity of the bbs module: it runs the base setup, inflates activity_main_bbs, and
 * accepts fragment interaction callbacks with an empty handler, so hosted fragments can report
 * without effect.
 */
package com.dortator.librarybbs.activity;

import android.net.Uri;
import android.os.Bundle;

import com.orange.orangeutils.BaseFragment;

import com.dortator.librarybbs.BbsBaseActivity;
import com.dortator.librarybbs.R;

/**
 * 进入bbs模块的统筹页面
 */
public class BbsMainActivity extends BbsBaseActivity implements BaseFragment.OnFragmentInteractionListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Its layout holds the video challenge page (PublishVideoFragment).
        setContentView(R.layout.activity_main_bbs);
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }
}
