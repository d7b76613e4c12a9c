/*
 * Builds the header of a product detail screen from one JSON object per row. The header holds an
 * image pager with a page counter, an optional video player with image/video toggle buttons,
 * brand, promotion rows, a split price, activity and flash-sale blocks, a star rating summary and
 * a three-tab pager of related product lists. getView inflates or reuses the row view, keeping the
 * bound ViewHolder in the view's tag, then fills the parts from the row's fields. Listeners on
 * reused pagers and tabs are cleared before new ones are added, and each bind gives the pagers a
 * fresh PagerAdapter. setVideo configures the player with a cover image and hidden timeline
 * controls, using setSeekBarClickable to disable its progress bar.
 */
package com.dortator.libraryshop.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.iwgang.countdownview.CountdownView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.FastBaseAdapter;
import com.orange.orangeutils.utils.GlideUtils;
import com.orange.orangeutils.utils.LogUtils;
import com.orange.orangeutils.utils.SampleCoverVideo;
import com.orange.orangeutils.utils.ScreenUtils;
import com.orange.orangeutils.utils.StringUtils;
import com.orange.orangeutils.utils.Utils;
import com.orange.orangeutils.utils.WrapContentLinearLayoutManager;
import com.dortator.libraryshop.R;
import com.dortator.libraryshop.fragments.CustomBottomSheetDialogFragment;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.util.List;
import java.util.Map;

/**
 * The inflater and instance used below come from FastBaseAdapter. instance serves both as a
 * context and as an activity with a support fragment manager.
 */
public class ProductDetailHeaderAdapter extends FastBaseAdapter {
    /**
     * The same JSONArray that is passed to the superclass. getView reads row position from it with
     * getJSONObject, so each element is expected to be a JSON object.
     */
    JSONArray array;

    public ProductDetailHeaderAdapter(BaseActivity mContext, JSONArray list) {
        super(mContext, list);
        array = list;
    }

    /**
     * The tag is cast back to ViewHolder without a check, so every convertView must have come from
     * this method.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated without a parent, then bound once by ButterKnife. The holder is stored in
            // the tag so later calls on the same view skip the id lookups.
            convertView = inflater.inflate(R.layout.pro_detail_header, null);
            viewHolder = new ViewHolder();
            ButterKnife.bind(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The container is sized as a square whose side is the window width, so a 1080 px window
        // gives a 1080 x 1080 px area. The cast requires its parent to be a LinearLayout, and the
        // parameters are changed in place.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.pro_detail_header_container.getLayoutParams();
        layoutParams.width = ScreenUtils.getWindowWidth();
        layoutParams.height = ScreenUtils.getWindowWidth();

        // A null row skips all the binding below and returns the view with whatever the previous
        // bind left in it.
        JSONObject item = array.getJSONObject(position);

        if (item != null) {
            // A missing pic_new array is replaced with an empty one, so the size and pager code
            // below need no null checks.
            JSONArray piclist = item.getJSONArray("pic_new");
            if (piclist == null) {
                piclist = new JSONArray();
            }

            // With no gallery pictures, the main img becomes the only page: pic_new absent and img
            // set gives one page and the counter 1/1. With both empty, the pager has no pages and
            // the counter reads 1/0.
            if (piclist.isEmpty() && !TextUtils.isEmpty(item.getString("img"))) {
                piclist.add(item.getString("img"));
            }

            viewHolder.tv_count.setText("1/" + piclist.size());

            // An effectively final copy, so the anonymous adapter and listener below can capture
            // the list.
            JSONArray finalPicNew = piclist;
            // A new adapter on every bind replaces any pages left from a previous row.
            viewHolder.mViewPager.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return finalPicNew.size();
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    // The root of layout_shop_sdv is cast to ImageView, so that layout must have
                    // an ImageView as its root. GlideUtils loads the URL string at this index into
                    // it.
                    View inflate = inflater.inflate(R.layout.layout_shop_sdv, null);
                    GlideUtils.loadImage(instance, finalPicNew.getString(position), (ImageView) inflate);
                    container.addView(inflate);
                    return inflate;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    // Pages are removed from the container when the pager drops them.
                    // isViewFromObject matches by identity because instantiateItem returns the
                    // page view itself.
                    container.removeView((View) object);
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }
            });

            // On a reused row, each bind would otherwise add another listener, and the old ones
            // would keep writing counters from a previous row's list.
            viewHolder.mViewPager.clearOnPageChangeListeners();
            viewHolder.mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Pager positions start at 0, so the third of five pictures shows 3/5.
                    viewHolder.tv_count.setText(position + 1 + "/" + finalPicNew.size());
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // Video mode hides the picture area and shows the player. It also swaps the two
            // buttons' backgrounds and text colours so the video button looks selected.
            viewHolder.btn_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewHolder.view_img_container.setVisibility(View.GONE);
                    viewHolder.mGsyVideoPlayer.setVisibility(View.VISIBLE);
                    viewHolder.btn_video.setBackgroundResource(R.drawable.shape_pro_detail_video);
                    viewHolder.btn_img.setBackgroundResource(R.drawable.shape_pro_detail_img);
                    viewHolder.btn_video.setTextColor(Color.parseColor("#ffffff"));
                    viewHolder.btn_img.setTextColor(Color.parseColor("#343434"));


                }
            });

            // Picture mode mirrors video mode and also pauses playback through GSYVideoManager, so
            // the hidden player stops playing.
            viewHolder.btn_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewHolder.view_img_container.setVisibility(View.VISIBLE);
                    viewHolder.mGsyVideoPlayer.setVisibility(View.GONE);
                    viewHolder.btn_video.setBackgroundResource(R.drawable.shape_pro_detail_img);
                    viewHolder.btn_img.setBackgroundResource(R.drawable.shape_pro_detail_video);
                    viewHolder.btn_video.setTextColor(Color.parseColor("#343434"));
                    viewHolder.btn_img.setTextColor(Color.parseColor("#ffffff"));
                    GSYVideoManager.onPause();
                }
            });

            //加载视频
            if (TextUtils.isEmpty(item.getString("main_video"))) {
                // Without main_video, both the player and the toggle row are hidden. With one,
                // only the toggle row is made visible here, and setVideo configures the player.
                viewHolder.mGsyVideoPlayer.setVisibility(View.GONE);
                viewHolder.video_or_img.setVisibility(View.GONE);
            } else {
                viewHolder.video_or_img.setVisibility(View.VISIBLE);
                setVideo(viewHolder.mGsyVideoPlayer, item.getString("main_video"), item.getString("img"));
            }

            // The brand block appears only when brand_name is set. The logo inside it is hidden
            // separately when brand_img is empty.
            if (!TextUtils.isEmpty(item.getString("brand_name"))) {
                viewHolder.brand_container.setVisibility(View.VISIBLE);
                viewHolder.tv_brand_name.setText(item.getString("brand_name"));
                if (TextUtils.isEmpty(item.getString("brand_img"))) {
                    viewHolder.iv_brand_img.setVisibility(View.GONE);
                } else {
                    viewHolder.iv_brand_img.setVisibility(View.VISIBLE);
                    GlideUtils.loadImage(instance, item.getString("brand_img"), viewHolder.iv_brand_img);
                }

            }else{
                viewHolder.brand_container.setVisibility(View.GONE);
            }

            // All four promotion rows start hidden, so a reused view shows only the types present
            // in this row's present_list.
            viewHolder.discount_first.setVisibility(View.GONE);
            viewHolder.discount_second.setVisibility(View.GONE);
            viewHolder.discount_third.setVisibility(View.GONE);
            viewHolder.discount_four.setVisibility(View.GONE);

            JSONArray present_list = item.getJSONArray("present_list");
            // A null or empty present_list hides the whole promotion area.
            if (present_list == null || present_list.isEmpty()) {
                viewHolder.discount_container.setVisibility(View.GONE);
            } else {

                viewHolder.discount_container.setVisibility(View.VISIBLE);
                for (int i = 0; i < present_list.size(); i++) {
                    JSONObject item_present = present_list.getJSONObject(i);
                    if (item_present != null) {

                        // Each entry's type picks its row from 1 to 4, and other types and null
                        // entries are skipped. A later entry of the same type overwrites the
                        // earlier one's text.
                        if (StringUtils.getStr(item_present.getString("type")).equals("1")) {
                            String name = StringUtils.getStr(item_present.getString("name"));
                            SpannableString spannableString = new SpannableString(name);
                            // The span runs from the last currency sign to the end, checking the
                            // full-width sign first, so for a name such as Coupon ￥20 it covers
                            // ￥20. Names with neither sign get no colour.
                            if (name.contains("￥") || name.contains("¥")) {
                                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5000")), name.lastIndexOf(name.contains("￥") ? "￥" : "¥"), name.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            }
                            viewHolder.discount_first.setVisibility(View.VISIBLE);

                            viewHolder.discount_first_tv.setText(spannableString);
                            // A type 1 entry makes a tap on coupon_view open a new
                            // CustomBottomSheetDialogFragment through the activity's support
                            // fragment manager, with the tag dialog.
                            CustomBottomSheetDialogFragment fragment = new CustomBottomSheetDialogFragment();
                            viewHolder.coupon_view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    fragment.show(instance.getSupportFragmentManager(), "dialog");
                                }
                            });

                        } else if (StringUtils.getStr(item_present.getString("type")).equals("2")) {
                            viewHolder.discount_second.setVisibility(View.VISIBLE);
                            viewHolder.discount_second_tv.setText(item_present.getString("name"));

                        } else if (StringUtils.getStr(item_present.getString("type")).equals("3")) {
                            viewHolder.discount_third.setVisibility(View.VISIBLE);
                            viewHolder.discount_third_tv.setText(item_present.getString("name"));

                        } else if (StringUtils.getStr(item_present.getString("type")).equals("4")) {
                            viewHolder.discount_four.setVisibility(View.VISIBLE);
                            viewHolder.discount_four.setText(item_present.getString("name"));
                        }
                    }

                }
            }

            viewHolder.pro_detail_name.setText(item.getString("name"));

            if (!TextUtils.isEmpty(item.getString("introduce"))) {
                viewHolder.pro_detail_des.setVisibility(View.VISIBLE);
                viewHolder.pro_detail_des.setText(item.getString("introduce"));
            } else {
                viewHolder.pro_detail_des.setVisibility(View.GONE);
            }


            // The price string is split into its last two characters and the rest, so 128.50 gives
            // 128. and 50. A price shorter than two characters leaves both fields as they were.
            String price = StringUtils.getStr(item.getString("price"));
            viewHolder.pro_detail_money_tags.setVisibility(View.VISIBLE);
            if (price.length() >= 2) {
                viewHolder.pro_detail_up.setText(price.substring(0, price.length() - 2));
                viewHolder.pro_detail_down.setText(price.substring(price.length() - 2, price.length()));
            }
            viewHolder.pro_detail_sale_num.setText("销量：" + item.getString("sold_num"));



            // act_id defaults to 0. fastjson's getIntValue returns 0 for a missing key and throws
            // for a value it cannot convert; that exception is logged and also leaves 0.
            int act_id = 0;
            String act_type = item.getString("act_type");
            try {
                act_id = item.getIntValue("act_id");
            } catch (Exception e) {
                LogUtils.i("act_id解析异常");
            }

            // A positive act_id shows market_price after a currency sign, struck through. The
            // strike flag is OR-ed in so the paint keeps its other flags.
            if (act_id > 0) {
                viewHolder.shop_price_x.setVisibility(View.VISIBLE);
                viewHolder.shop_price_x.setText("￥" + item.getString("market_price"));
                viewHolder.shop_price_x.getPaint().setFlags(viewHolder.shop_price_x.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                viewHolder.pro_detail_money_tv.setVisibility(View.VISIBLE);
            } else {
                viewHolder.shop_price_x.setVisibility(View.GONE);
                viewHolder.pro_detail_money_tv.setVisibility(View.GONE);
            }


            // Any non-empty act_type shows the activity block with its name and description.
            if (!TextUtils.isEmpty(act_type)) {
                viewHolder.pro_detail_act.setVisibility(View.VISIBLE);
                viewHolder.pro_detaili_act_name.setText(item.getString("act_name"));
                viewHolder.pro_detaili_act_des.setText(item.getString("act_des"));
            } else {
                viewHolder.pro_detail_act.setVisibility(View.GONE);
            }
            // The flash-sale block is hidden and its countdown stopped first, so a reused view
            // does not keep a timer running from an earlier row.
            viewHolder.pro_detail_seckill.setVisibility(View.GONE);
            viewHolder.countdownView_seckill.stop();
            // act_type k selects the flash-sale block and needs a seckill_list object. Status 1 or
            // 2 shows the block in place of the activity block; any other status leaves it hidden.
            if (StringUtils.getStr(act_type).equals("k")) {
                JSONObject item_seckill = item.getJSONObject("seckill_list");
                String status = StringUtils.getStr(item_seckill.getString("status"));
                if (status.equals("1") || status.equals("2")) {
                    viewHolder.pro_detail_seckill.setVisibility(View.VISIBLE);
                    viewHolder.pro_detail_act.setVisibility(View.GONE);
                    viewHolder.pro_detail_seckill_sell_out.setText("已抢" + item_seckill.getString("shop_num") + "件");
                    viewHolder.pro_detail_seckill_shop_rate.setText(item_seckill.getString("shop_rate") + "%");
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewHolder.pro_detail_seckill_bar.getLayoutParams();
                    // The bar width in dp equals shop_rate, so a rate of 40 draws a 40 dp bar. The
                    // parameters are changed in place.
                    lp.width = Utils.dp2px(instance, item_seckill.getIntValue("shop_rate"));
                    if (status.equals("1")) {
                        viewHolder.pro_detail_seckill_status.setText("距结束");
                    } else {
                        viewHolder.pro_detail_seckill_status.setText("距开始");
                    }
                    // etime is multiplied by 1000 because the countdown takes milliseconds, so
                    // 3600 starts a one-hour countdown.
                    viewHolder.countdownView_seckill.start(item_seckill.getLongValue("etime") * 1000);
                }
            }


            JSONArray comment_list = item.getJSONArray("comment_list");
            // The comment header, list and link are shown only when comment_list has entries.
            if (comment_list != null && !comment_list.isEmpty()) {
                viewHolder.pro_comment_header_ll_num.setVisibility(View.VISIBLE);
                viewHolder.pro_detail_header_lv.setVisibility(View.VISIBLE);
                viewHolder.look_rl_comment.setVisibility(View.VISIBLE);
                viewHolder.pro_detail_header_lv.setLayoutManager(new WrapContentLinearLayoutManager(instance));
                viewHolder.pro_comment_header_tv_num.setText("用户评价（" + item.getString("comment_num") + "）");

                float comment_level = item.getFloatValue("comment_level");
                //向上取整
                int xl = (int) Math.ceil(comment_level - 1);

                // Assumes pro_comment_header_level has at least five children; a missing child
                // would come back as null here.
                for (int i = 0; i < 5; i++) {
                    View pro_comment_item = viewHolder.pro_comment_header_level.getChildAt(i);
                    if (i <= xl) {
                        pro_comment_item.setVisibility(View.VISIBLE);
                    } else {
                        pro_comment_item.setVisibility(View.GONE);
                    }
                }

                viewHolder.pro_comment_header_grade.setText(item.getString("comment_level") + "%好评");


            } else {
                viewHolder.pro_comment_header_ll_num.setVisibility(View.GONE);
            }

            // Cleared before adding, as with the pager listeners, so a reused row does not stack
            // tab listeners.
            viewHolder.mTabLayout.clearOnTabSelectedListeners();

            viewHolder.mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    viewHolder.productViewPager.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

            // Tabs are rebuilt on every bind. Their order must match the three lists added to
            // itemJSONArray below and the pager's fixed count of 3.
            viewHolder.mTabLayout.removeAllTabs();
            viewHolder.mTabLayout.addTab(viewHolder.mTabLayout.newTab());
            viewHolder.mTabLayout.addTab(viewHolder.mTabLayout.newTab());
            viewHolder.mTabLayout.addTab(viewHolder.mTabLayout.newTab());

            viewHolder.mTabLayout.getTabAt(0).setText("热销排行");
            viewHolder.mTabLayout.getTabAt(1).setText("同类推荐");
            viewHolder.mTabLayout.getTabAt(2).setText("猜你喜欢");

            // Holds the three product lists in tab order; a missing list is stored as null.
            JSONArray itemJSONArray = new JSONArray();
            itemJSONArray.add(item.getJSONArray("hot_list"));
            itemJSONArray.add(item.getJSONArray("same_list"));
            itemJSONArray.add(item.getJSONArray("cai_list"));

            viewHolder.productViewPager.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return 3;
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    // Each page is a RecyclerView. Its list is re-serialised from itemJSONArray
                    // and parsed into string maps for ProductModelAdapter.
                    RecyclerView root = (RecyclerView) inflater.inflate(R.layout.layout_product_model, null);
                    ProductModelAdapter modelAdapter = new ProductModelAdapter(instance, R.layout
                            .product_model_item, JSON.parseObject(itemJSONArray.getString(position), new TypeReference<List<Map<String, String>>>() {
                    }));
                    // One span with horizontal orientation gives a single row that scrolls
                    // sideways.
                    GridLayoutManager layoutManager = new GridLayoutManager(instance, 1);
                    layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                    root.setLayoutManager(layoutManager);
                    root.setAdapter(modelAdapter);
                    container.addView(root);
                    return root;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView((View) object);
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }
            });

            viewHolder.productViewPager.clearOnPageChangeListeners();
            viewHolder.productViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Page and tab mirror each other: swiping selects the tab here, and selecting
                    // a tab sets the pager item in the tab listener above.
                    viewHolder.mTabLayout.getTabAt(position).select();

                    // The indicator at the current page index gets the selected drawable and
                    // widens to 15 dp, and the others narrow to 7 dp. The indicators are updated
                    // only when the page changes.
                    for (int i = 0; i < viewHolder.indicator_container.getChildCount(); i++) {
                        View indicator = viewHolder.indicator_container.getChildAt(i);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) indicator.getLayoutParams();

                        if (position == i) {
                            indicator.setBackgroundResource(R.drawable.shape_indicator_yes);
                            layoutParams.width = Utils.dp2px(instance, 15);
                        } else {
                            indicator.setBackgroundResource(R.drawable.shape_indicator_no);
                            layoutParams.width = Utils.dp2px(instance, 7);
                        }
                        indicator.setLayoutParams(layoutParams);
                    }

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

        }

        return convertView;
    }

    /**
     * Holds the header views. ButterKnife fills each field through
     * ProductDetailHeaderAdapter$ViewHolder_ViewBinding, and each id must exist in
     * pro_detail_header.
     */
    static class ViewHolder {
        @BindView(R.id.btn_video)
        Button btn_video;
        @BindView(R.id.btn_img)
        Button btn_img;
        @BindView(R.id.pro_detail_header_container)
        RelativeLayout pro_detail_header_container;
        @BindView(R.id.mGsyVideoPlayer)
        SampleCoverVideo mGsyVideoPlayer;
        @BindView(R.id.mViewPager)
        ViewPager mViewPager;
        @BindView(R.id.tv_count)
        TextView tv_count;
        @BindView(R.id.pro_detail_seckill)
        LinearLayout pro_detail_seckill;
        @BindView(R.id.pro_detail_seckill_bar)
        View pro_detail_seckill_bar;
        @BindView(R.id.pro_detail_seckill_sell_out)
        TextView pro_detail_seckill_sell_out;
        @BindView(R.id.pro_detail_seckill_shop_rate)
        TextView pro_detail_seckill_shop_rate;
        @BindView(R.id.pro_detail_seckill_status)
        TextView pro_detail_seckill_status;
        @BindView(R.id.countdownView_seckill)
        CountdownView countdownView_seckill;
        @BindView(R.id.pro_detail_name)
        TextView pro_detail_name;
        @BindView(R.id.pro_detail_des)
        TextView pro_detail_des;
        @BindView(R.id.pro_detail_money_tags)
        TextView pro_detail_money_tags;
        @BindView(R.id.pro_detail_up)
        TextView pro_detail_up;
        @BindView(R.id.pro_detail_down)
        TextView pro_detail_down;
        @BindView(R.id.pro_detail_sale_num)
        TextView pro_detail_sale_num;
        @BindView(R.id.pro_detail_act)
        LinearLayout pro_detail_act;
        @BindView(R.id.pro_detaili_act_name)
        TextView pro_detaili_act_name;
        @BindView(R.id.pro_detaili_act_des)
        TextView pro_detaili_act_des;
        @BindView(R.id.pro_comment_header_ll_num)
        LinearLayout pro_comment_header_ll_num;
        @BindView(R.id.pro_detail_header_lv)
        RecyclerView pro_detail_header_lv;
        @BindView(R.id.pro_comment_header_tv_num)
        TextView pro_comment_header_tv_num;
        @BindView(R.id.pro_comment_header_level)
        LinearLayout pro_comment_header_level;
        @BindView(R.id.pro_comment_header_grade)
        TextView pro_comment_header_grade;
        @BindView(R.id.look_tv_comment)
        TextView look_tv_comment;
        @BindView(R.id.look_rl_comment)
        RelativeLayout look_rl_comment;
        @BindView(R.id.shop_price_x)
        TextView shop_price_x;
        @BindView(R.id.pro_detail_money_tv)
        TextView pro_detail_money_tv;
        @BindView(R.id.brand_container)
        LinearLayout brand_container;
        @BindView(R.id.iv_brand_img)
        ImageView iv_brand_img;
        @BindView(R.id.tv_brand_name)
        TextView tv_brand_name;
        @BindView(R.id.iv_share)
        ImageView iv_share;
        @BindView(R.id.discount_container)
        LinearLayout discount_container;
        @BindView(R.id.discount_first)
        LinearLayout discount_first;
        @BindView(R.id.discount_second)
        LinearLayout discount_second;
        @BindView(R.id.discount_third)
        LinearLayout discount_third;
        @BindView(R.id.discount_four)
        TextView discount_four;
        @BindView(R.id.discount_first_tv)
        TextView discount_first_tv;
        @BindView(R.id.discount_second_tv)
        TextView discount_second_tv;
        @BindView(R.id.discount_third_tv)
        TextView discount_third_tv;
        @BindView(R.id.mTabLayout)
        TabLayout mTabLayout;
        @BindView(R.id.productViewPager)
        ViewPager productViewPager;
        @BindView(R.id.indicator_container)
        LinearLayout indicator_container;
        @BindView(R.id.video_or_img)
        View video_or_img;
        @BindView(R.id.coupon_view)
        View coupon_view;
        @BindView(R.id.view_img_container)
        View view_img_container;
    }

    /**
     * 设置视频播放
     *
     * @param mGsyVideoPlayer
     * @param path
     * @param image
     */
    public void setVideo(SampleCoverVideo mGsyVideoPlayer, String path, String image) {
        // Rotation handling is turned off, so the player does not change orientation on its own.
        // Full screen is entered only from the button set up below.
        OrientationUtils orientationUtils = new OrientationUtils(instance, mGsyVideoPlayer);
        //关闭旋转
        orientationUtils.setEnable(false);

        // Touch gestures are off, auto-rotation is off, the URL is cached while it plays, and the
        // controls hide 1200 ms after they appear.
        new GSYVideoOptionBuilder()
                .setIsTouchWiget(false)
                .setRotateViewAuto(false)
                .setUrl(path)
                .setCacheWithPlay(true)
                .setDismissControlTime(1200)
                .build(mGsyVideoPlayer);

        //设置封面
        mGsyVideoPlayer.loadCoverImage(image, 0);
        //隐藏title
        mGsyVideoPlayer.getTitleTextView().setVisibility(View.GONE);
        //隐藏返回按键
        mGsyVideoPlayer.getBackButton().setVisibility(View.GONE);
        // The current time, progress bar and total time are hidden so the player shows no
        // timeline, and the progress bar is also made non-interactive.
        View current = mGsyVideoPlayer.findViewById(R.id.current);
        current.setVisibility(View.INVISIBLE);
        final SeekBar seekBar = (SeekBar) mGsyVideoPlayer.findViewById(R.id.progress);
        setSeekBarClickable(seekBar);
        View total = mGsyVideoPlayer.findViewById(R.id.total);
        total.setVisibility(View.INVISIBLE);

        // The full-screen button gets a listener that opens the player full screen in the
        // activity.
        mGsyVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGsyVideoPlayer.startWindowFullscreen(instance, true, true);
            }
        });

    }

    /**
     * Hides the seek bar and turns off clicking, enabling, selection and focus, so it can be
     * neither seen nor dragged.
     */
    public void setSeekBarClickable(SeekBar seekBar) {
        seekBar.setVisibility(View.INVISIBLE);
        seekBar.setClickable(false);
        seekBar.setEnabled(false);
        seekBar.setSelected(false);
        seekBar.setFocusable(false);
    }



}
