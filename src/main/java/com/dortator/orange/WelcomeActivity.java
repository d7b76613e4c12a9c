/*
 * Shows three inflated intro pages in a ViewPager through PageAdapter, and loadMain moves on to
 * MainActivity.
 */
package com.dortator.orange;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.dortator.orange.adapter.PageAdapter;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends Activity {

    private void initPager() {
        ViewPager viewpager = (ViewPager) findViewById(R.id.viewPager);
        // Inflated with no parent. The pager adapter receives the three views in list order.
        View layout1 = LayoutInflater.from(this).inflate(R.layout.layout1, null);
        View layout2 = LayoutInflater.from(this).inflate(R.layout.layout2, null);
        View layout3 = LayoutInflater.from(this).inflate(R.layout.layout3, null);

        // 每个页面的view数据
        List<View> views = new ArrayList<View>();
        views.add(layout1);
        views.add(layout2);
        views.add(layout3);

        viewpager.setAdapter(new PageAdapter(views));
    }

    /**
     * Takes a View so it can serve as a click handler. Calling finish removes this screen from the
     * back stack, so Back from MainActivity does not return to the intro.
     */
    public void loadMain(View view) {
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome);
        initPager();
    }

}
