/*
 * Adapts a JSON array of forum items into list rows of five kinds: circle posts, book posts,
 * videos, circle-style ads and banner ads. getItemViewType maps each item's type and adv_type
 * strings to TYPE0–TYPE4. getView uses that number to inflate a layout or recover its holder from
 * the row tag, fill it from the item, and attach click handlers that route to detail screens.
 * Interaction callbacks write updated counts back into the array, so later renders of the row show
 * them. When source is "main" or "video", each rendered tid is recorded once in an
 * application-wide list.
 */
package com.dortator.librarybbs.adapter;

import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.ConfigApplication;
import com.orange.orangeutils.adapter.FastBaseAdapter;
import com.orange.orangeutils.utils.GlideUtils;
import com.orange.orangeutils.utils.ScreenUtils;
import com.orange.orangeutils.utils.Utils;
import com.orange.orangeutils.view.CustomSexLvlView;
import com.orange.orangeutils.view.MsgTextView;
import com.dortator.orange.util.MyGridView;
import com.orange.orangeutils.view.UserIconView;
import com.dortator.librarybbs.R;
import com.dortator.librarybbs.view.InteractionView;

public class BbsListAdapter extends FastBaseAdapter {
    /**
     * The activity is used for inflation fallback, image loading, dp conversion and spacing.
     */
    private BaseActivity instance;
    /**
     * The same array is handed to the superclass, and this reference is read directly by
     * getItemViewType, getView and the refresh callbacks.
     */
    private JSONArray array;
    /**
     * TYPE0–TYPE4 serve both as list view types and as the click-dispatch key in
     * CricleClickDetail. They must stay within 0..4 because getViewTypeCount reports 5.
     */
    private int TYPE0 = 0;
    private int TYPE1 = 1;
    private int TYPE2 = 2;
    private int TYPE3 = 3;
    private int TYPE4 = 4;

    /**
     * Width in pixels available to ad images: the window width minus 28dp. Ad heights are derived
     * from it to keep a fixed aspect ratio.
     */
    private int imageW = 0;
    /**
     * Stays null unless setSource is called, in which case getView records no statistics. Only
     * "main" and "video" have an effect.
     */
    private String source;

    public BbsListAdapter(BaseActivity instance, JSONArray FirstData) {
        super(instance, FirstData);
        this.instance = instance;
        array = FirstData;
        if (imageW == 0) {
            // For example, on a 1080-pixel-wide window where dp2px(28) gives 84, imageW becomes
            // 996.
            imageW = ConfigApplication.getConfigApplication().getWINDOW_W() - Utils.dp2px(instance, 28);
        }
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when items are inserted or removed before it.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct non-negative values getItemViewType can return, which
        // are TYPE0 to TYPE4.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        // fastjson returns null for a missing type or adv_type key, and the equals call on that
        // null then throws. Every item must carry type, and every ad must carry adv_type.
        JSONObject jsonObject = array.getJSONObject(position);
        String type = jsonObject.getString("type");
        if (type.equals("circle")) {
            return TYPE0;
        } else if (type.equals("book")) {
            return TYPE1;
        } else if (type.equals("video")) {
            return TYPE2;
        } else if (type.equals("adv")) {
            String advType = jsonObject.getString("adv_type");
            if (advType.equals("circle")) {
                return TYPE3;
            } else if (advType.equals("banner")) {
                return TYPE4;
            } else {
                // -1 matches AdapterView.ITEM_VIEW_TYPE_IGNORE, so the list does not recycle such
                // rows. getView then receives no convertView and returns a bare View.
                return -1;
            }
        } else {
            return -1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The type is computed once and reused for holder lookup, binding and click dispatch, so
        // all three always agree for this position.
        final int type = getItemViewType(position);

        ViewHolderCircle holderCircle = null;
        ViewHolderBook holderBook = null;
        ViewHolderVideo holderVideo = null;
        ViewHolderAdvCircle holderAdvCircle = null;
        ViewHolderAdvBanner holderAdvBanner = null;

        // Unknown types fall back to the recycled view, or to an empty view when none is given
        View currentView = convertView;

        // A fresh row is inflated with a null parent and its holder is stored as the tag. Recycled
        // rows are given only for the same view type, which makes the tag casts below match.
        if (convertView == null) {
            if (type == TYPE0) {
                currentView = inflater.inflate(R.layout.item_circle_list, null);
                holderCircle = new ViewHolderCircle(currentView);
                currentView.setTag(holderCircle);
            } else if (type == TYPE1) {
                currentView = inflater.inflate(R.layout.item_book_list, null);
                holderBook = new ViewHolderBook(currentView);
                currentView.setTag(holderBook);
            } else if (type == TYPE2) {
                currentView = inflater.inflate(R.layout.item_video_list, null);
                holderVideo = new ViewHolderVideo(currentView);
                currentView.setTag(holderVideo);
            } else if (type == TYPE3) {
                currentView = inflater.inflate(R.layout.item_adv_circle, null);
                holderAdvCircle = new ViewHolderAdvCircle(currentView);
                currentView.setTag(holderAdvCircle);
            } else if (type == TYPE4) {
                currentView = inflater.inflate(R.layout.item_adv_banner, null);
                holderAdvBanner = new ViewHolderAdvBanner(currentView);
                currentView.setTag(holderAdvBanner);
            } else {
                currentView = new View(instance);
            }
        } else {
            if (type == TYPE0) {
                holderCircle = (ViewHolderCircle) convertView.getTag();
                currentView = convertView;
            } else if (type == TYPE1) {
                holderBook = (ViewHolderBook) convertView.getTag();
                currentView = convertView;
            } else if (type == TYPE2) {
                holderVideo = (ViewHolderVideo) convertView.getTag();
                currentView = convertView;
            } else if (type == TYPE3) {
                holderAdvCircle = (ViewHolderAdvCircle) convertView.getTag();
                currentView = convertView;
            } else if (type == TYPE4) {
                holderAdvBanner = (ViewHolderAdvBanner) convertView.getTag();
                currentView = convertView;
            }
        }

        // This guard does not protect the getItemViewType call above, which has already read
        // array.
        if (array == null) {
            return currentView;
        }

        // The row reads this object once. The refresh callbacks below instead re-fetch
        // array.getJSONObject(position), so they update whatever item sits at that index when they
        // fire.
        final JSONObject jsonObject = array.getJSONObject(position);

        // The contains check keeps each tid in the shared list once, however often the row is
        // scrolled back into view. For example, rendering tid "42" three times adds it a single
        // time.
        if (source != null) {
            if (source.equals("main")) {
                if (!ConfigApplication.getConfigApplication().indexStatisticsList.contains(jsonObject.getString("tid"))) {
                    ConfigApplication.getConfigApplication().indexStatisticsList.add(jsonObject.getString("tid"));
                }
            } else if (source.equals("video")) {
                if (!ConfigApplication.getConfigApplication().videoStatisticsList.contains(jsonObject.getString("tid"))) {
                    ConfigApplication.getConfigApplication().videoStatisticsList.add(jsonObject.getString("tid"));
                }
            }
        }

        if (type == TYPE0) {
            holderCircle.thumb.setData(jsonObject.getString("thumb"), jsonObject.getString("uid"), jsonObject.getString("identify_type"));
            holderCircle.userMsg.setUserNameSex(jsonObject.getString("nickname"), jsonObject.getString("sex"),
                    jsonObject.getString("gold"), jsonObject.getString("charm"));
            holderCircle.exp.setText("Lv" + jsonObject.getString("experience"));
            // Only "1" and "0" set an icon; any other sex value leaves the icon as it was.
            if (jsonObject.getString("sex").equals("1")) { //1男  0女
                holderCircle.sexIcon.setImageResource(R.mipmap.a_sex_man);
            } else if (jsonObject.getString("sex").equals("0")) {
                holderCircle.sexIcon.setImageResource(R.mipmap.a_sex_woman);
            }
            // The count text is shown only when it parses to a positive number; see isShowJuban.
            isShowJuban(holderCircle.tvJuban, jsonObject.getString("orange_coin"));// 橘币数量

            if (TextUtils.isEmpty(jsonObject.getString("content"))) {
                holderCircle.content.setVisibility(View.GONE);
            } else {
                holderCircle.content.setVisibility(View.VISIBLE);
                holderCircle.content.setText(jsonObject.getString("content"), jsonObject.getString("at"));
            }

            // At most the first three image URLs go into the grid. One image gets a single column,
            // and anything else gets three. For example, five images show three thumbnails in
            // three columns. TopicGridAdapter also receives the full list along with the row
            // position.
            final JSONArray jsonArray = jsonObject.getJSONArray("img");
            if (!jsonArray.isEmpty()) {
                holderCircle.gvImg.setVisibility(View.VISIBLE);
                // This local array shadows the field only inside this block. The refresh callback
                // below is outside the block, so it refers to the adapter's array.
                JSONArray array = new JSONArray();
                for (int i = 0, l = Math.min(jsonArray.size(), 3); i < l; i++) {
                    array.add(i, jsonArray.getString(i));
                }
                if (array.size() == 1) {
                    holderCircle.gvImg.setNumColumns(1);
                } else {
                    holderCircle.gvImg.setNumColumns(3);
                }
                holderCircle.gvImg.setHorizontalSpacing(Utils.dp2px(instance, 7));
                holderCircle.gvImg.setVerticalSpacing(Utils.dp2px(instance, 7));
                TopicGridAdapter topicGridAdapter = new TopicGridAdapter(instance, array, jsonArray);
                topicGridAdapter.setIndex(position);
                holderCircle.gvImg.setAdapter(topicGridAdapter);
            } else {
                holderCircle.gvImg.setVisibility(View.GONE);
            }

            holderCircle.interactionView.setData(jsonObject.getString("uid"), jsonObject.getString("uid"), jsonObject.getString("tid"),
                    jsonObject.getString("comment_num"), jsonObject.getString("reward"), jsonObject.getString("not_agreed"),
                    jsonObject.getString("agreed"), jsonObject.getString("astatus"));

            // The interaction view reports new counts here, and they are stored back as strings
            // because every render reads them with getString. Without this, a recycled row would
            // show the old counts again.
            holderCircle.interactionView.setRefreshViewCallBacK((comment_num, reward, not_agreed, agreed, astatus) -> {
                array.getJSONObject(position).put("comment_num", String.valueOf(comment_num));
                array.getJSONObject(position).put("reward", String.valueOf(reward));
                array.getJSONObject(position).put("not_agreed", String.valueOf(not_agreed));
                array.getJSONObject(position).put("agreed", String.valueOf(agreed));
                array.getJSONObject(position).put("astatus", String.valueOf(astatus));
            });

            // Both the image-grid overlay and the whole row open the same circle detail, so taps
            // on the grid area still navigate.
            holderCircle.gvOver.setOnClickListener(new CricleClickDetail(type, jsonObject.getString("tid"), position));
            currentView.setOnClickListener(new CricleClickDetail(type, jsonObject.getString("tid"), position));
        } else if (type == TYPE1) {
            holderBook.thumb.setData(jsonObject.getString("thumb"), jsonObject.getString("uid"), jsonObject.getString("identify_type"));
            holderBook.userMsg.setUserNameSex(jsonObject.getString("nickname"), jsonObject.getString("sex"),
                    jsonObject.getString("gold"), jsonObject.getString("charm"));
            holderBook.exp.setText("Lv" + jsonObject.getString("experience"));
            if (jsonObject.getString("sex").equals("1")) { //1男  0女
                holderBook.sexIcon.setImageResource(R.mipmap.a_sex_man);
            } else if (jsonObject.getString("sex").equals("0")) {
                holderBook.sexIcon.setImageResource(R.mipmap.a_sex_woman);
            }
            isShowJuban(holderBook.tvJuban, jsonObject.getString("orange_coin"));// 橘币数量
            holderBook.bookTitle.setText(jsonObject.getString("title"));// 标题
            holderBook.bookContent.setText(jsonObject.getString("content"));// 内容
            // A book row shows only the first image URL. When the list is empty, the image view is
            // hidden so a recycled row does not keep a previous cover.
            JSONArray jsonArray = jsonObject.getJSONArray("img");
            if (jsonArray.size() > 0) {
                holderBook.bookImg.setVisibility(View.VISIBLE);// 图片
                GlideUtils.loadImage(instance, String.valueOf(jsonArray.get(0)), holderBook.bookImg);
            } else {
                holderBook.bookImg.setVisibility(View.GONE);
            }

            holderBook.interactionView.setData(jsonObject.getString("uid"), jsonObject.getString("uid"), jsonObject.getString("tid"),
                    jsonObject.getString("comment_num"), jsonObject.getString("reward"), jsonObject.getString("not_agreed"),
                    jsonObject.getString("agreed"), jsonObject.getString("astatus"));
            holderBook.interactionView.setRefreshViewCallBacK((comment_num, reward, not_agreed, agreed, astatus) -> {
                array.getJSONObject(position).put("comment_num", String.valueOf(comment_num));
                array.getJSONObject(position).put("reward", String.valueOf(reward));
                array.getJSONObject(position).put("not_agreed", String.valueOf(not_agreed));
                array.getJSONObject(position).put("agreed", String.valueOf(agreed));
                array.getJSONObject(position).put("astatus", String.valueOf(astatus));
            });
            currentView.setOnClickListener(new CricleClickDetail(type, jsonObject.getString("tid"), position));
        } else if (type == TYPE2) {
            holderVideo.thumb.setData(jsonObject.getString("thumb"), jsonObject.getString("uid"), jsonObject.getString("identify_type"));
            holderVideo.userMsg.setUserNameSex(jsonObject.getString("nickname"), jsonObject.getString("sex"),
                    jsonObject.getString("gold"), jsonObject.getString("charm"));
            holderVideo.exp.setText("Lv" + jsonObject.getString("experience"));
            if (jsonObject.getString("sex").equals("1")) { //1男  0女
                holderVideo.sexIcon.setImageResource(R.mipmap.a_sex_man);
            } else if (jsonObject.getString("sex").equals("0")) {
                holderVideo.sexIcon.setImageResource(R.mipmap.a_sex_woman);
            }
            isShowJuban(holderVideo.tvJuban, jsonObject.getString("orange_coin"));// 橘币数量
            // The video row's text comes from the title field, together with its at data, not from
            // content.
            holderVideo.content.setText(jsonObject.getString("title"), jsonObject.getString("at"));

            //视频封面（数组第0个）
            final JSONArray jsonArray = jsonObject.getJSONArray("img");

            holderVideo.interactionView.setData(jsonObject.getString("uid"), jsonObject.getString("uid"), jsonObject.getString("tid"),
                    jsonObject.getString("comment_num"), jsonObject.getString("reward"), jsonObject.getString("not_agreed"),
                    jsonObject.getString("agreed"), jsonObject.getString("astatus"));
            holderVideo.interactionView.setRefreshViewCallBacK((comment_num, reward, not_agreed, agreed, astatus) -> {
                array.getJSONObject(position).put("comment_num", String.valueOf(comment_num));
                array.getJSONObject(position).put("reward", String.valueOf(reward));
                array.getJSONObject(position).put("not_agreed", String.valueOf(not_agreed));
                array.getJSONObject(position).put("agreed", String.valueOf(agreed));
                array.getJSONObject(position).put("astatus", String.valueOf(astatus));
            });

            // Without a cover URL the row clears the image and removes the listener. Otherwise a
            // recycled row would keep the previous video's cover and click target.
            if (jsonArray.size() > 0) {
                GlideUtils.loadImage(instance, jsonArray.get(0).toString(), holderVideo.videoImg);
                currentView.setOnClickListener(new VideoClickDetail(
                        jsonObject.getString("video"),
                        jsonObject.getString("tid"),
                        jsonArray.get(0).toString(),
                        position));
            } else {
                holderVideo.videoImg.setImageDrawable(null);
                currentView.setOnClickListener(null);
            }

        } else if (type == TYPE3) {
            holderAdvCircle.thumb.setData(jsonObject.getString("thumb"), jsonObject.getString("uid"), jsonObject.getString("identify_type"));
            holderAdvCircle.userMsg.setUserNameSex(jsonObject.getString("nickname"), jsonObject.getString("sex"),
                    jsonObject.getString("gold"), jsonObject.getString("charm"));
            holderAdvCircle.exp.setText("Lv" + jsonObject.getString("experience"));

            holderAdvCircle.itemEditTvContent.setText(jsonObject.getString("content"));
            // The params object belongs to the view, so changing its height in place takes effect
            // on the next layout. For example, imageW 996 gives 996 / 2.035 = 489.4, truncated to
            // 489 pixels.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holderAdvCircle.itemImg.getLayoutParams();
            layoutParams.height = (int) (imageW / 2.035);
            // Unlike the post types, an ad item's img is read as a single URL string, not as an
            // array.
            String img = jsonObject.getString("img");
            GlideUtils.loadImage(instance, img, holderAdvCircle.itemImg);
            holderAdvCircle.itemEditTvTag.setText(jsonObject.getString("act_type"));
            holderAdvCircle.itemEditTvTitle.setText(jsonObject.getString("title"));

        } else if (type == TYPE4) {
            // The banner uses a wider ratio. For example, imageW 996 gives 996 / 1.894 = 525.9,
            // truncated to 525 pixels.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holderAdvBanner.advSdv.getLayoutParams();
            layoutParams.height = (int) (imageW / 1.894);
            String img = jsonObject.getString("img");
            GlideUtils.loadImage(instance, img, holderAdvBanner.advSdv);
        }


        return currentView;
    }


    static class ViewHolderCircle {

        public ViewHolderCircle(View view) {
            ButterKnife.bind(this, view);
        }

        @BindView(R.id.icl_thumb)
        UserIconView thumb;
        @BindView(R.id.icl_user_msg)
        CustomSexLvlView userMsg;
        @BindView(R.id.icl_exp)
        TextView exp;
        @BindView(R.id.sex_icon)
        ImageView sexIcon;
        @BindView(R.id.icl_tv_juban)
        TextView tvJuban;
        @BindView(R.id.icl_content)
        MsgTextView content;
        @BindView(R.id.icl_gv_img)
        MyGridView gvImg;
        @BindView(R.id.icl_gv_over)
        View gvOver;
        @BindView(R.id.icl_interactionview)
        InteractionView interactionView;

    }

    /**
     * Holder for item_book_list rows. Its fields are filled by the matching _ViewBinding class
     * when the constructor binds.
     */
    static class ViewHolderBook {

        public ViewHolderBook(View view) {
            ButterKnife.bind(this, view);
        }

        @BindView(R.id.ibl_thumb)
        UserIconView thumb;
        @BindView(R.id.ibl_user_msg)
        CustomSexLvlView userMsg;
        @BindView(R.id.ibl_exp)
        TextView exp;
        @BindView(R.id.sex_icon)
        ImageView sexIcon;
        @BindView(R.id.ibl_tv_juban)
        TextView tvJuban;
        @BindView(R.id.ibl_bookTitle)
        TextView bookTitle;
        @BindView(R.id.ibl_bookContent)
        TextView bookContent;
        @BindView(R.id.ibl_bookImg)
        ImageView bookImg;
        @BindView(R.id.ibl_interactionview)
        InteractionView interactionView;

    }

    /**
     * Holder for item_video_list rows. Field declarations come before the constructor here, but
     * binding still happens only when the constructor runs.
     */
    static class ViewHolderVideo {
        @BindView(R.id.ivl_thumb)
        UserIconView thumb;
        @BindView(R.id.ivl_user_msg)
        CustomSexLvlView userMsg;
        @BindView(R.id.ivl_exp)
        TextView exp;
        @BindView(R.id.sex_icon)
        ImageView sexIcon;
        @BindView(R.id.ivl_tv_juban)
        TextView tvJuban;
        @BindView(R.id.ivl_content)
        MsgTextView content;
        @BindView(R.id.ivl_videoImg)
        ImageView videoImg;
        @BindView(R.id.ivl_interactionview)
        InteractionView interactionView;
        @BindView(R.id.video_topic_name_tag)
        TextView videoTopicNameTag;

        public ViewHolderVideo(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Holder for item_adv_circle rows. itemImg must sit in a LinearLayout, because getView casts
     * its layout params to LinearLayout.LayoutParams.
     */
    static class ViewHolderAdvCircle {
        @BindView(R.id.iac_thumb)
        UserIconView thumb;
        @BindView(R.id.iac_user_msg)
        CustomSexLvlView userMsg;
        @BindView(R.id.iac_exp)
        TextView exp;
        @BindView(R.id.iac_item_edit_tv_content)
        TextView itemEditTvContent;
        @BindView(R.id.iac_item_img)
        ImageView itemImg;
        @BindView(R.id.iac_item_edit_tv_tag)
        TextView itemEditTvTag;
        @BindView(R.id.iac_item_edit_tv_title)
        TextView itemEditTvTitle;

        public ViewHolderAdvCircle(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for item_adv_banner rows. advSdv must have LinearLayout parent params for the same
     * height adjustment.
     */
    static class ViewHolderAdvBanner {
        @BindView(R.id.iab_adv_sdv)
        ImageView advSdv;

        public ViewHolderAdvBanner(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Item-click handler that opens the circle detail page for a fixed tid. It ignores which grid
     * cell was tapped, and unlike CricleClickDetail it passes no tempFlag or position.
     */
    private class ImgClickDetail implements AdapterView.OnItemClickListener {
        private String tid;

        public ImgClickDetail(String tid) {
            this.tid = tid;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ARouter.getInstance().build("/bbs/detailspage").withString("tid", tid).withString("type", "circle").navigation();
        }
    }

    /**
     * Row click handler that dispatches on the view type captured when the row was bound. TYPE0
     * opens the detail page as "circle" and TYPE1 as "book", each with tempFlag 1015 and the list
     * position. The other three types do nothing on click.
     */
    private class CricleClickDetail implements View.OnClickListener {

        private int type;
        private String tid;
        private int position;

        public CricleClickDetail(int type, String tid, int position) {
            this.type = type;
            this.tid = tid;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (type == TYPE0) {
                ARouter.getInstance().build("/bbs/detailspage")
                        .withString("tid", tid)
                        .withString("type", "circle")
                        .withInt("tempFlag", 1015)
                        .withInt("position", position)
                        .navigation();
            } else if (type == TYPE1) {
                ARouter.getInstance().build("/bbs/detailspage").withString("tid", tid).withString("type", "book").withInt("tempFlag", 1015).withInt("position", position).navigation();
            } else if (type == TYPE2) {
            } else if (type == TYPE3) {
            } else if (type == TYPE4) {
            }
        }
    }

    /**
     * Opens the video detail route with the video URL, the tid passed as vid, the cover URL and
     * the row position. getView creates it only when a cover exists.
     */
    private class VideoClickDetail implements View.OnClickListener {

        private String video, vid, cover;
        private int position;

        public VideoClickDetail(String video, String vid, String cover, int position) {
            this.video = video;
            this.vid = vid;
            this.cover = cover;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            ARouter.getInstance().build("/bbs/video_detail")
                    .withString("video", video)
                    .withString("vid", vid)
                    .withString("cover", cover)
                    .withInt("position", position)
                    .withInt("tempFlag", 1015)
                    .navigation();
        }
    }

    /**
     * Swaps visibility on click: viewLine is hidden and view is shown. Both references are fixed
     * when the listener is built.
     */
    public class AllTextOnClickListener implements View.OnClickListener {
        View viewLine;
        View view;

        public AllTextOnClickListener(View viewLine, View view) {
            this.viewLine = viewLine;
            this.view = view;
        }

        @Override
        public void onClick(View v) {
            viewLine.setVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the raw count text only when Utils.str2int returns more than 0. For example, "12" is
     * shown as "12", while "0" hides the view. Setting GONE explicitly matters because rows are
     * recycled.
     */
    private void isShowJuban(TextView tvJuBan, String Julan) {
        if (Utils.str2int(Julan) > 0) {
            tvJuBan.setVisibility(View.VISIBLE);
            tvJuBan.setText(Julan);
        } else {
            tvJuBan.setVisibility(View.GONE);
        }
    }

    /**
     * Compares the full text's pixel width, measured as one line with the view's own paint,
     * against the window width minus 28dp. It returns true when the text would not fit on a single
     * line.
     */
    private boolean isOverFlowed(TextView textView) {
        return getTextWidth(textView) > getAvailableWidth();
    }

    private float getTextWidth(TextView tv_text) {
        TextPaint paint = tv_text.getPaint();
        return paint.measureText(tv_text.getText().toString());
    }

    private int getAvailableWidth() {
        // This uses the same 28dp margin as imageW, but reads the width from ScreenUtils on every
        // call instead of caching it.
        return ScreenUtils.getWindowWidth() - Utils.dp2px(instance, 28);
    }
}
