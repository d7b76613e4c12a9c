/*
 * The constructor puts a pager on a black frame with a count label at the bottom centre. setUrls
 * copies the list, installs an adapter that makes one PhotoView per page, and keeps the label in
 * step with the selected page. create then moves this view into a new full-screen dialog, and that
 * dialog's reference lets each page's tap close it. create shows whatever the pager holds at that
 * moment.
 */
package com.orange.orangeutils.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;
import com.orange.orangeutils.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen image viewer: setUrls gives the images and the one to start at, create shows them
 * in a full-screen dialog, one zoomable page each with an "n/total" count; a tap closes it.
 */
public class ScaleImageView extends FrameLayout {
    private final ViewPager pager;
    private final TextView count;
    private final List<String> urls = new ArrayList<>();
    private Dialog dialog;

    public ScaleImageView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        count = new TextView(context);
        count.setTextColor(Color.WHITE);
        addView(count, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public void setUrls(List<String> urls, int position) {
        // The urls are copied into this view's own list, so later changes to the caller's list do
        // not change the pages.
        this.urls.clear();
        this.urls.addAll(urls);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return ScaleImageView.this.urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so a page matches its
                // key by identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView image = new PhotoView(container.getContext());
                GlideUtils.loadImage(container.getContext(), ScaleImageView.this.urls.get(position), image);
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // dialog stays null until create runs, so a tap before that does nothing.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
                container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages the pager drops are removed from the container; a revisited page is built
                // and loaded again.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showCount(position);
            }
        });
        pager.setCurrentItem(position);
        // The count is set directly because the listener reports only page changes, and starting
        // on page 0 of a new adapter may not count as one. Position 1 of 3 shows "2/3".
        showCount(position);
    }

    private void showCount(int position) {
        count.setText((position + 1) + "/" + urls.size());
    }

    public void create() {
        // A view can have only one parent, so it is detached before it becomes the dialog's
        // content.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        dialog = new Dialog(getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(this, new ViewGroup.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
        dialog.show();
    }
}
