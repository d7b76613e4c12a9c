/*
 * Shows a rating screen: two images are sized from the window width, and a tap on the market text
 * opens this app's page through the MarketUtils helpers. onCreate does all the work, and its
 * layout must be set and bound before the images are resized.
 */
package com.dortator.libraryuser.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.orange.orangeutils.utils.MarketUtils;
import com.orange.orangeutils.utils.ScreenUtils;
import com.dortator.libraryuser.R;
import com.dortator.libraryuser.R2;

import java.util.ArrayList;

/**
 * 说明：给个好评
 *
 */
@Route(path = "/user/appmarkinfo", name = "给个好评")
public class AppMarkInfoActivity extends UserBaseActivity {

    @BindView(R2.id.iv_top)
    ImageView ivTop;
    @BindView(R2.id.tv_market)
    TextView tvMarket;
    @BindView(R2.id.iv_bottom)
    ImageView ivBottom;
    @BindView(R2.id.rootView)
    RelativeLayout rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_mark_info);
        ButterKnife.bind(this);

        // The cast requires ivTop's parent to be a LinearLayout; the height keeps a 640:430 ratio,
        // so a 1080-wide window gives 1080*430/640 = 725 after integer division.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivTop.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = ScreenUtils.getWindowWidth() * 430 / 640;

        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) ivBottom.getLayoutParams();
        layoutParams1.width = LinearLayout.LayoutParams.MATCH_PARENT;
        // Same scaling at 640:272, so 1080 wide gives 293760/640 = 459.
        layoutParams1.height = ScreenUtils.getWindowWidth() * 272 / 640;

        findViewById(R.id.tv_market).setOnClickListener(view -> {
            // The list from queryInstalledMarketPkgs goes through filterInstalledPkgs, and the
            // name appStoreName picks from it is passed with this package name to launchAppDetail.
            ArrayList<String> getMarkets = MarketUtils.queryInstalledMarketPkgs(instance);
            ArrayList<String> installedMarkets = MarketUtils.filterInstalledPkgs(instance, getMarkets);
            MarketUtils.launchAppDetail(instance, getPackageName(), MarketUtils.appStoreName(installedMarkets));
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
