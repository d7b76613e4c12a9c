/*
 * A compound view that inflates layout_portal into itself, sizes the user photo from a styled
 * dimension, loads the photo by URI and shows or hides a VIP marker. Only the attribute
 * constructor inflates the layout. With the context-only constructor, vipLayout and usernamePhoto
 * stay null, so setImageURI and setVip would throw.
 */
package com.dortator.orange.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortator.orange.DataX;
import com.dortator.orange.R;
import com.dortator.orange.util.StyleableAttrs;

public class PortalView extends LinearLayout {
    RelativeLayout vipLayout;
    SimpleDraweeView usernamePhoto;
    Context context;

    public PortalView(Context context) {
        super(context);
        this.context = context;
    }

    public PortalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_portal, this, true);
        vipLayout = (RelativeLayout) findViewById(R.id.user_vip);
        usernamePhoto = (SimpleDraweeView) findViewById(R.id.portal_username_photo);

        TypedArray t = context.obtainStyledAttributes(attrs, StyleableAttrs.PortalView);
        // Attribute 0 of StyleableAttrs.PortalView gives both width and height of the photo. The
        // default is 50dp converted by DataX.dip2px, and the value is truncated to int.
        float size = t.getDimension(0, DataX.dip2px(context, 50.0F));
        RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) usernamePhoto.getLayoutParams();
        rp.width = (int) size;
        rp.height = (int) size;
        usernamePhoto.setLayoutParams(rp);
        t.recycle();
    }

    public void setImageURI(String uri, String className) {
        // If parsing throws, for example on a null string, a null Uri is passed on to the photo
        // view.
        Uri uri1 = null;
        try {
            uri1 = Uri.parse(uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        usernamePhoto.setImageURI(uri1);
        // With an empty class name no listener is set, so any earlier click listener on the photo
        // stays in place.
        if (!TextUtils.isEmpty(className)) {
            PortalClickListener portalClickListener = new PortalClickListener(PortalView.this, className);
            usernamePhoto.setOnClickListener(portalClickListener);
        }
    }

    public void setVip(boolean vip) {
        if (vip)
            vipLayout.setVisibility(View.VISIBLE);
        else
            vipLayout.setVisibility(View.GONE);
    }
}
