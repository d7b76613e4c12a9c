/*
 * Shows a three-page swipeable guide with a row of three indicator dots, then leaves it for login,
 * the privacy check or the main screen. onCreate inflates the pages, sets their pictures and hands
 * them to a pager adapter that serves those pre-inflated views. The pager's scroll callback
 * recolors the dots. Only the last page's text view leaves the guide: it picks the route from the
 * stored uid and that user's privacy password, then finishes the activity.
 */
package com.dortator.libraryuser.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dortator.libraryuser.R;
import com.dortator.libraryuser.R2;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/user/newfeat", name = "新特性页面")
public class NewFeaturesActivity extends UserBaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * Indicator dots in page order; onPageScrolled reads them by pager position.
     */
    List<View> bags = new ArrayList<>();

    @BindView(R2.id.viewpager)
    ViewPager viewpager;

    @BindView(R2.id.indicator)
    LinearLayout indicator;

    MyViewPagerAdapter myViewPagerAdapter;

    View bag1, bag2, bag3;

    @SuppressLint("InflateParams")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideStatusBar();
        setContentView(R.layout.activity_new_features);
        ButterKnife.bind(this);
        ArrayList<View> datas = new ArrayList<>();
        List<ImageView> image_views = new ArrayList<>();
        View view1;
        LayoutInflater inflater = getLayoutInflater().from(this);
        view1 = inflater.inflate(R.layout.new_features_img_first, null);
        View view2 = inflater.inflate(R.layout.new_features_img_first, null);
        View view3 = inflater.inflate(R.layout.new_features_img_second, null);


        // The adapter keeps this same list rather than a copy, so the pages added below reach it.
        // The pager only receives the adapter after they are added.
        myViewPagerAdapter = new MyViewPagerAdapter(datas);

        bag1 = findViewById(R.id.bag1);
        bag2 = findViewById(R.id.bag2);
        bag3 = findViewById(R.id.bag3);

        // Dot order must match page order, since position n highlights dot n.
        bags.add(bag1);
        bags.add(bag2);
        bags.add(bag3);

        datas.add(view1);
        datas.add(view2);
        datas.add(view3);

        image_views.add(view1.findViewById(R.id.image_view));
        image_views.add(view2.findViewById(R.id.image_view));
        image_views.add(view3.findViewById(R.id.image_view));

        // Pages 0 to 2 show guide_1, guide_2 and guide_3; the first two pages share one layout.
        image_views.get(0).setImageResource(R.mipmap.guide_1);
        image_views.get(1).setImageResource(R.mipmap.guide_2);
        image_views.get(2).setImageResource(R.mipmap.guide_3);

        ((TextView) view3.findViewById(R.id.text_view)).setOnClickListener((view) -> {
            /**
             * 如果已经登陆进行跳转
             * 如果未登陆进行跳转
             */
            String uid = instance.getSharedPreferences("uid");
            String pri_pas = instance.getSharedPreferences("privacy_password" + uid);

            // With no stored uid the user goes to login. With a uid and a non-empty privacy
            // password for that uid, the user goes through the privacy screen with /app/main as
            // its destination. Otherwise the user goes straight to the main screen.
            if (TextUtils.isEmpty(configApplication.getSharedPreferences("uid"))) {
                ARouter.getInstance().build("/user/login").navigation();
            } else {
                if (pri_pas != null && !pri_pas.isEmpty()) {
                    ARouter.getInstance().build("/user/privacy")
                            .withString("to_uri", "/app/main")
                            .withInt("state_mode", 0).navigation();
                } else {
                    ARouter.getInstance().build("/app/main").navigation();
                }
            }
            // The guide finishes on every branch, so back navigation from the next screen does not
            // return to it.
            instance.finish();
        });

        viewpager.addOnPageChangeListener(this);
        viewpager.setAdapter(myViewPagerAdapter);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Each scroll callback resets all dots to the grey drawable and then marks the one at
        // position. Position stays within 0 to 2 because there are three pages and three dots.
        for (View v : bags) {
            v.setBackgroundResource(R.drawable.circle_mine_edit_11dp_f5f5f5);
        }
        bags.get(position).setBackgroundResource(R.drawable.circle_mine_edit_11dp_fc8a49);
    }

    @Override
    public void onPageSelected(int position) {


    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }

    private class MyViewPagerAdapter extends PagerAdapter {
        private ArrayList<View> datas;

        MyViewPagerAdapter(ArrayList<View> v) {
            datas = v;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = datas.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView(datas.get(position));
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
