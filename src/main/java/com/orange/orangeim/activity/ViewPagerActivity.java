/*
 * Shows a full-screen, swipeable gallery of images whose addresses arrive as a JSON array string
 * in the "img" Intent extra. onCreate parses the array once, and SamplePagerAdapter creates a
 * zoomable PhotoView for each page and loads it with Glide.
 */
package com.orange.orangeim.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.orange.orangeim.R;
import com.orange.orangeutils.view.HackyViewPager;

public class ViewPagerActivity extends AppCompatActivity {

    JSONArray imgArray;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        // requestWindowFeature has to run before setContentView, so the title is removed first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_view_pager);


        String json = getIntent().getStringExtra("img");

        // A missing extra, a null result or a parse error all leave an empty array, so getCount
        // returns 0 instead of failing.
        try {
            imgArray = JSON.parseArray(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (imgArray == null) {
            imgArray = new JSONArray();
        }

        HackyViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new SamplePagerAdapter());

    }

    class SamplePagerAdapter extends PagerAdapter {


        @Override
        public int getCount() {
            return imgArray.size();
        }


        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // A new PhotoView is made for each page and removed by destroyItem; isViewFromObject
            // matches by identity because the view itself is the page key.
            PhotoView photoView = new PhotoView(container.getContext());
            Glide.with(ViewPagerActivity.this).load(imgArray.getString(position)).into(photoView);
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
