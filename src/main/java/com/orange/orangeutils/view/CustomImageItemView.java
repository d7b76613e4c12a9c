/*
 * Shows a list of image paths either as one large picture or as a row of up to three equal square
 * thumbnails with a total-count label. setImage picks the mode from the list size, and each mode
 * hides the other mode's views before loading images through GlideUtils. Thumbnail size is derived
 * from the screen width stored in ConfigApplication.
 */
package com.orange.orangeutils.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orange.orangeutils.ConfigApplication;
import com.orange.orangeutils.R;
import com.orange.orangeutils.utils.GlideUtils;
import com.orange.orangeutils.utils.Utils;

import java.util.List;

public class CustomImageItemView extends FrameLayout {
    LinearLayout linearLayoutCount;
    ImageView imageViewst,imageViewed,imageViewrd,imageViewsingle;
    Context mContext;
    TextView textViewCount;
    int widthDp;
    int tempPx;

    public CustomImageItemView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public CustomImageItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomImageItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * An empty list matches neither branch, so the view keeps whatever it showed before; a null
     * list throws NullPointerException on size().
     */
    public void setImage(List<String> paths){
        if(paths.size() == 1){
            changeSingleImageWH(paths);
        }else if(paths.size() > 1) {
            change3ImageWH(paths);
        }
    }


    private void init(Context context){
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.layout_image_item,this, true);
        imageViewst = findViewById(R.id.iv_imageitem_first);
        imageViewed = findViewById(R.id.iv_imageitem_sec);
        imageViewrd = findViewById(R.id.iv_imageitem_thr);
        imageViewsingle = findViewById(R.id.iv_imageitem_single);
        linearLayoutCount = findViewById(R.id.ll_ciiv_count);
        textViewCount = findViewById(R.id.iv_ciiv_count_pic);
    }

    /**
     * Needs at least two paths, since both branches read index 1 and the three-image branch also
     * reads index 2.
     */
    public void change3ImageWH(List<String> paths) {  //  多图时最多显示3张
        imageViewsingle.setVisibility(View.GONE);
        imageViewst.setVisibility(View.VISIBLE);
//        获取屏幕宽的dp  去掉四个padding的间隔 # 三张图一样的宽度
        widthDp = Utils.px2dp(mContext,ConfigApplication.getConfigApplication().getWINDOW_W());         //取DP

        // Screen dp minus 46 dp of gaps, split three ways with integer division; a 360 dp screen
        // gives (360-46)/3 = 104 dp per thumbnail, converted back to px for the load size.
        tempPx = Utils.dp2px(mContext,(widthDp-46)/3);                             //取px
        // Only the first thumbnail's layout params are resized here.
        ViewGroup.LayoutParams layoutParams = imageViewst.getLayoutParams();
        layoutParams.width = tempPx;
        layoutParams.height = tempPx;
        if (paths.size()==2){
            imageViewed.setVisibility(View.VISIBLE);
            // INVISIBLE, unlike GONE, keeps the third slot's space in the row.
            imageViewrd.setVisibility(View.INVISIBLE);
            GlideUtils.loadImageSize(mContext,paths.get(0),imageViewst,tempPx,tempPx);
            GlideUtils.loadImageSize(mContext,paths.get(1),imageViewed,tempPx,tempPx);
            GlideUtils.loadImageSize(mContext,paths.get(0),imageViewrd,tempPx,tempPx);
        }else{
            imageViewed.setVisibility(View.VISIBLE);
            imageViewrd.setVisibility(View.VISIBLE);
            GlideUtils.loadImageSize(mContext,paths.get(0),imageViewst,tempPx,tempPx);
            GlideUtils.loadImageSize(mContext,paths.get(1),imageViewed,tempPx,tempPx);
            GlideUtils.loadImageSize(mContext,paths.get(2),imageViewrd,tempPx,tempPx);
        }
        // The label shows the total count, not the hidden remainder: five paths display 5.
        if (paths.size()> 3) {
            linearLayoutCount.setVisibility(View.VISIBLE);
            textViewCount.setText(String.valueOf(paths.size()));
        }else{
            linearLayoutCount.setVisibility(View.GONE);
        }

    }

    /**
     * 当只有一张图片时，以固定宽高显示
     *
     */
    public void changeSingleImageWH(List<String> paths) {
        //设置宽高
        imageViewst.setVisibility(View.GONE);
        imageViewed.setVisibility(View.GONE);
        imageViewrd.setVisibility(View.GONE);
        linearLayoutCount.setVisibility(View.GONE);
        imageViewsingle.setVisibility(View.VISIBLE);
          // The 122 by 147 dp values are passed to GlideUtils as the load size; the single view's
          // layout params are left as inflated.
          GlideUtils.loadImageSize(mContext,paths.get(0),imageViewsingle, Utils.dp2px(mContext,122),Utils.dp2px(mContext,147));

    }

}
