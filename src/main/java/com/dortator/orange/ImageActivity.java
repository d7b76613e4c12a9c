/*
 * Full-screen image pager. onCreate reads the start position "pos", the URL array "list", optional
 * thumbnail URLs "imgs" and the isFile flag, sets the image layout, then calls showImages.
 * showImages builds one page per URL, loads each main image through a Fresco controller with
 * progress bar and progressive rendering, places a thumbnail view underneath it, and installs the
 * pages in a MultiTouchViewPager through PageAdapter. A position label shows "current/total".
 * onRestart and onStop report foreground and background to DataX.
 */
package com.dortator.orange;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.dortator.orange.adapter.PageAdapter;
import com.dortator.orange.util.MultiTouchViewPager;
import com.dortator.orange.util.PhotoDraweeView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageActivity extends DortaTor {

    private ImagePipeline imagePipeline;
    /**
     * Filled from the "list" extra in onCreate; showImages makes one page per entry.
     */
    String[] imageUrls;
    private List<View> pageViews;
    private MultiTouchViewPager viewPager;

    public void showImages(int pos) {
        if (imageUrls != null) {
            viewPager = (MultiTouchViewPager) this.findViewById(R.id.viewPager);
            pageViews = new ArrayList<View>();
            for (int i = 0; i < imageUrls.length; i++) {
                String imgUrl = imageUrls[i];
                // The size comes from the URL with "_" as separator; index 0 is the width and
                // index 1 is the height.
                int width = parseImageSize(imgUrl, "_")[0];
                int height = parseImageSize(imgUrl, "_")[1];
                // Integer division picks the long layout when the image is at least twice as tall
                // as wide: 400x900 gives 900/400 = 2, so it is long; 400x799 gives 1, so it is
                // normal.
                View view = height / width >= 2 ? LayoutInflater.from(this).inflate(R.layout.image_item_long, null) :
                        LayoutInflater.from(this).inflate(R.layout.image_item, null);
                SimpleDraweeView mySimpleDrawee = (SimpleDraweeView) view.findViewById(R.id.my_image_view_1);
                if (height / width >= 2) {
                    // Long images span the full width with scaled height: 400x900 on a 1080px
                    // screen gets 900 * 1080 / 400 = 2430px. The cast relies on the drawee in
                    // image_item_long sitting in a LinearLayout.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mySimpleDrawee.getLayoutParams();
                    params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    params.height = height * getScreenWidth() / width;
                }
                SimpleDraweeView thumb = (SimpleDraweeView) view.findViewById(R.id.my_image_view_0);
                GenericDraweeHierarchyBuilder builder =
                        new GenericDraweeHierarchyBuilder(getResources());
                GenericDraweeHierarchy hierarchy = builder
                        .setProgressBarImage(new ProgressBarDrawable())
                        .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                        .build();
                // Each page's main view gets a fresh hierarchy that shows a progress bar while
                // loading and fits the image centred.
                mySimpleDrawee.setHierarchy(hierarchy);


                ImageRequest request;

                // isFile switches between a local path, wrapped with Uri.fromFile, and a URL
                // string, parsed with Uri.parse; the request options are the same in both cases.
                if (isFile) {
                    request = ImageRequestBuilder.newBuilderWithSource(
                            Uri.fromFile(new File(imgUrl)))
                            .setLocalThumbnailPreviewsEnabled(true)
                            .setProgressiveRenderingEnabled(true)
                            .build();
                } else {
                    request = ImageRequestBuilder.newBuilderWithSource(
                            Uri.parse(imgUrl))
                            .setLocalThumbnailPreviewsEnabled(true)
                            .setProgressiveRenderingEnabled(true)
                            .build();
                }

                PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
                controllerBuilder.setAutoPlayAnimations(true);
                controllerBuilder.setImageRequest(request);
                controllerBuilder.setOldController(mySimpleDrawee.getController());
                final SimpleDraweeView finalMySimpleDrawee = mySimpleDrawee;
                // The listener receives both the thumbnail view and the main view of this page.
                controllerBuilder.setControllerListener(new ImageControllerListener(this, thumb, finalMySimpleDrawee));
                mySimpleDrawee.setController(controllerBuilder.build());

                pageViews.add(view);
                // Thumbnails are optional and matched by index, so when the "imgs" list is shorter
                // than the URL list, later pages get no thumbnail or thumbnail click handler.
                if (thumbUrls != null && thumbUrls.size() > i) {
                    thumb.setImageURI(Uri.parse(thumbUrls.get(i).toString()));
                    thumb.setOnClickListener(new ThumbClickListener(this));
                }
                // Zoomable PhotoDraweeView pages react to photo taps; plain drawees get an
                // ordinary click listener instead.
                if (mySimpleDrawee instanceof PhotoDraweeView) {
                    PhotoDraweeView photoDraweeView = (PhotoDraweeView) mySimpleDrawee;
                    photoDraweeView.setOnPhotoTapListener(new PhotoTapListener(this));
                } else {
                    mySimpleDrawee.setOnClickListener(new ImageClickListener(this));
                }

                // The long-click listener receives this page's own URL or file path.
                mySimpleDrawee.setOnLongClickListener(new ImageLongClickListener(this, imgUrl));
            }
            viewPager.setAdapter(new PageAdapter(pageViews));
            viewPager.setCurrentItem(pos);
            TextView imgpos = (TextView) activity.findViewById(R.id.imgpos);
            // The label is 1-based: pos 0 of 5 images shows "1/5".
            imgpos.setText((pos + 1) + "/" + imageUrls.length);
            viewPager.setOnPageChangeListener(new PageChangeListener(this));
        }
    }

    private ArrayList<CharSequence> thumbUrls;

    boolean isFile = false;

    /**
     * Shows a dialog titled "image actions" with a single "save image" item and a cancel button;
     * content is passed to SaveItemClickListener.
     */
    public void toSpannedText(final String content) {
        String[] items = new String[]{"保存图片"};
        new AlertDialog.Builder(activity).setTitle("图片操作")
                .setItems(items,
                        new SaveItemClickListener(this, content))
                .setNegativeButton("取消", new CancelClickListener(this)).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imagePipeline = Fresco.getImagePipeline();

        Intent intent = getIntent();
        int pos = intent.getIntExtra("pos", 0);
        imageUrls = intent.getStringArrayExtra("list");
        thumbUrls = intent.getCharSequenceArrayListExtra("imgs");
        isFile = intent.getBooleanExtra("isFile", false);

        debugLog("[ImageActivity] imgList = " + imageUrls.length);

        // This must come before showImages, which looks up the pager and position label in this
        // layout.
        setContentView(R.layout.image);

        showImages(pos);
    }

    @Override
    protected void onRestart() {
        DataX.onAppForeground(activity);
        super.onRestart();
    }

    @Override
    protected void onStop() {
        DataX.onAppBackground(activity);
        super.onStop();
    }
}
