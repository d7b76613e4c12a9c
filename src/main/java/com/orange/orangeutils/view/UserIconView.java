/*
 * Shows a user's avatar as a circular image with a small badge on top, and opens that user's page
 * when tapped. setData loads the picture through GlideUtils, stores the uid used by the click
 * route and shows the badge only when its third argument equals "2". init caches both image views
 * and makes the whole view its own click listener.
 */
package com.orange.orangeutils.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.orange.orangeutils.R;
import com.orange.orangeutils.utils.GlideUtils;

/**
 * 用户头像、用户认证显示
 */
public class UserIconView extends RelativeLayout implements View.OnClickListener {
    Context mContext;

    String muid = "", identify_type = "";
    ImageView ivHpvHead, ivHpvLogo;
    private int width, height;

    public UserIconView(@NonNull Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.item_head_portrait_view, this, true);
        init(context);
    }

    public UserIconView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context).inflate(R.layout.item_head_portrait_view, this, true);
        init(context);

        // 设置宽高
        TypedArray ta = context.obtainStyledAttributes(attributeSet, R.styleable.UserIconView);
        // Sizes come back in pixels, with 40 used when an attribute is absent; only this
        // constructor reads them, so the other two keep the layout's badge size.
        width = (int) ta.getDimension(R.styleable.UserIconView_width, 40.0F);
        height = (int) ta.getDimension(R.styleable.UserIconView_height, 40.0F);
        ViewGroup.LayoutParams params = ivHpvLogo.getLayoutParams();
        // The badge gets a third of each side with integer division, e.g. 120 by 100 gives 40 by
        // 33.
        params.width = width / 3;
        params.height = height / 3;
    }

    public UserIconView(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        LayoutInflater.from(context).inflate(R.layout.item_head_portrait_view, this, true);
        init(context);

    }

    public void setData(String cover, String muid, String is_identify) {
        GlideUtils.loadCircleThumbImage(mContext, cover, ivHpvHead);
        this.muid = muid;
        identify_type = is_identify;
        ivHpvLogo.setVisibility("2".equals(is_identify) ? View.VISIBLE : View.GONE);
    }

    private void init(Context context) {
        mContext = context;
        setOnClickListener(this);
        ivHpvHead = findViewById(R.id.iv_hpv_head);
        ivHpvLogo = findViewById(R.id.iv_hpv_logo);
    }

    @Override
    public void onClick(View view) {
        // Routes to the personal home page and passes the uid that setData stored last under the
        // turnUid key.
        ARouter.getInstance().build("/bbs/perhomepage").withString("turnUid", muid).navigation();
    }
}
