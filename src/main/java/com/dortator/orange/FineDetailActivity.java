/*
 * Shows the detail page of one "book" item. onCreate injects the views, sets type to "book" and
 * objId from the "tid" extra, then loadDetail requests the detail URL for objId with a
 * DetailCallback. showDetail fills the author header, body text, two image strips, related
 * articles and comment count from one JSON object, and keeps its s_list object for sharing. In
 * OnClick, share and collect first require DataX.currentUser and open the login screen when it is
 * null; share does nothing until showDetail has stored shareInfo. Reply opens CommentActivity with
 * the current type and objId.
 */
package com.dortator.orange;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dortator.orange.adapter.FineDetailActicleAdaper;
import com.dortator.orange.data.Detail;
import com.dortator.orange.data.DortaTorData;
import com.dortator.orange.util.MyListView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FineDetailActivity extends DortaTorDetail {

    /**
     * These fields are filled by ViewUtils.inject(this) in onCreate, so each view field stays null
     * until setContentView and injection have run.
     */
    @ViewInject(R.id.finedetail_tv_nickname)
    private TextView nickname;

    @ViewInject(R.id.finedetail_tv_date)
    private TextView date;

    @ViewInject(R.id.fine_iv_read_num)
    private ImageView readNumIcon;

    @ViewInject(R.id.finedetail_tv_read_num)
    private TextView readNum;

    @ViewInject(R.id.finedetail_tv_cotent)
    private TextView content;

    @ViewInject(R.id.finedetail_comment_img)
    private LinearLayout commentImgLayout;

    @ViewInject(R.id.finedetail_img)
    private LinearLayout imgLayout;

    @ViewInject(R.id.finedetail_ll_other_artcle)
    private LinearLayout otherArticleLayout;

    @ViewInject(R.id.finedetail_mlv_other_artcle)
    private MyListView otherArticleList;

    @ViewInject(R.id.finedetail_tv_title)
    private TextView title2;

    @ViewInject(R.id.square_bottom_iv_collect)
    ImageView collectIcon;

    @ViewInject(R.id.finedetail_v_line1)
    private View line1;

    @ViewInject(R.id.finedetail_v_line2)
    private View line2;

    @ViewInject(R.id.finedetail_v_line3)
    private View line3;

    @ViewInject(R.id.finedetail_v_lineheight)
    private View lineHeight;

    @ViewInject(R.id.square_bottom_v_collect)
    TextView collectText;

    @ViewInject(R.id.finedetail_tv_comment_num)
    private TextView commentNum;

    /**
     * Created only when showDetail finds a non-empty art_list, so it stays null for items without
     * related articles.
     */
    FineDetailActicleAdaper articleAdapter;

    /**
     * The s_list object from the last showDetail call; while it is null, the share button does
     * nothing for a logged-in user.
     */
    private JSONObject shareInfo;
    private BitmapUtils bitmapUtils;

    @ViewInject(R.id.finedetail_sdv_head)
    private SimpleDraweeView head;


    /**
     * xUtils binds this single handler to the share, collect and reply views and tells them apart
     * by view id.
     */
    @OnClick({R.id.square_bottom_rl_share,
            R.id.square_bottom_rl_collect, R.id.finedetail_rl_reply})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.square_bottom_rl_share: // 分享
                if (DataX.currentUser == null) {
                    activity.openLogin();
                } else {
                    // A missing s_title, s_content, s_url or s_img key throws JSONException, which
                    // is only printed, so the share menu is not shown.
                    if (shareInfo != null) {
                        try {
                            activity.showShareMenu(shareInfo.getString("s_title")
                                    , shareInfo.getString("s_content"), shareInfo.getString("s_url"),
                                    shareInfo.getString("s_img"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case R.id.square_bottom_rl_collect: // 收藏
                if (DataX.currentUser == null) {
                    activity.openLogin();
                } else {
                    activity.showLoading(null, R.id.detail);
                    String uri = activity.getString(R.string.url_fav);

                    // The favourite request sends the item id and the fixed type "book", not the
                    // type field.
                    Map<String, String> query = new HashMap<String, String>();
                    query.put("id", objId);
                    query.put("type", "book");
                    activity.showLoading(null, R.id.layout_activity_finedetail);
                    // The response is parsed as DortaTorData and handed to FavoriteCallback, which
                    // gets this activity.
                    activity.postHttpDataAs(uri, query, DortaTorData.class, new FavoriteCallback(this));
                }

                break;
            case R.id.finedetail_rl_reply: // 回复
                // Unlike share and collect, reply does not check for a logged-in user before
                // opening the comment screen.
                Intent replyIntent = new Intent(this, CommentActivity.class);
                replyIntent.putExtra("type", type);
                replyIntent.putExtra("tid", objId);
                startActivity(replyIntent);
                break;
            default:
                break;
        }
    }


    /**
     * 显示详细信息
     */
    public void showDetail(JSONObject json) {
        try {
            // s_list is read first. If it or any later key in this block is missing, the
            // JSONException skips everything after it, but the comment-count block below still
            // runs.
            shareInfo = json.getJSONObject("s_list");

            // 标题
            title2.setText(json.getString("title"));

            // 头像
            head.setVisibility(View.VISIBLE);
            head.setImageURI(Uri.parse(json.getString("thumb")));

            // The VIP badge is touched only when vip is present and non-empty. It is shown for "1"
            // and hidden for any other value; otherwise it keeps its layout default.
            if (json.has("vip") && !TextUtils.isEmpty(json.getString("vip"))) {
                if (json.getString("vip").equals("1")) {
                    findViewById(R.id.user_vip).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.user_vip).setVisibility(View.GONE);
                }
            }

            // 点击头像，传入作者的uid
            final String uid = json.getString("uid");
            // The listener receives the author's uid, not the item id.
            head.setOnClickListener(new HeadClickListener(this, uid));

            // 昵称
            nickname.setText(json.getString("nickname"));
            // 性别（颜色）
            String sex = json.getString("sex");
            // The strings are the Chinese words for male and female, giving blue or pink names;
            // any other value, including an empty one, gives grey #606060.
            if (sex.equals("男")) {
                nickname.setTextColor(Color.parseColor("#55acee"));
            } else if (sex.equals("女")) {
                nickname.setTextColor(Color.parseColor("#ee5587"));
            } else {
                nickname.setTextColor(Color.parseColor("#606060"));
            }

            // 时间
            date.setText(json.getString("date"));

            // 阅读的人数
            String read_Num = json.getString("read_num");
            // Only the exact string "0" hides the counter and its icon; the text is still set
            // below in both cases.
            if (read_Num.equals("0")) {
                readNumIcon.setVisibility(View.GONE);
                readNum.setVisibility(View.GONE);
            } else {
                readNumIcon.setVisibility(View.VISIBLE);
                readNum.setVisibility(View.VISIBLE);
            }

            readNum.setText(read_Num);

            // 正文
            setHtmlText(content, json.getString("content"));

            // 评论里的图片
            JSONArray commentImg = json.getJSONArray("comment_img");

            // The strip is only made visible, never hidden here, so it keeps its layout default
            // when there are no comment images.
            if (commentImg.length() > 0) {
                commentImgLayout.setVisibility(View.VISIBLE);
            }

            for (int i = 0; i < commentImg.length(); i++) {
                SimpleDraweeView simpleDraweeView = new SimpleDraweeView(this);
                simpleDraweeView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                String imgUrl = commentImg.getString(i);
                // The pixel size is read from the image URL itself with "-" as separator; index 0
                // is used as width and index 1 as height.
                int width = activity.parseImageSize(imgUrl, "-")[0];
                int height = activity.parseImageSize(imgUrl, "-")[1];
                LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(width, height);
                // The image is scaled to the screen width less 20dp while its aspect ratio is
                // kept. For example, with a 1080px screen at density 3, the width is 1080 - 60 =
                // 1020; a 600x400 source then gets 400 * 1020 / 600 = 680px height. Multiplying
                // before dividing avoids losing precision in integer math.
                para.width = DataX.screenWidth - DataX.dipToPx(this, 20.0F);
                para.height = height * para.width / width;
                para.leftMargin = DataX.dipToPx(this, 10.0F);

                simpleDraweeView.setLayoutParams(para);
                simpleDraweeView.setImageURI(Uri.parse(imgUrl));

                commentImgLayout.addView(simpleDraweeView);
            }
            // 正文中的图片
            JSONArray img = json.getJSONArray("img");

            if (img.length() > 0) {
                imgLayout.setVisibility(View.VISIBLE);
            }

            for (int i = 0; i < img.length(); i++) {
                SimpleDraweeView simpleDraweeView = new SimpleDraweeView(this);
                simpleDraweeView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                String imgUrl = img.getString(i);
                int width = activity.parseImageSize(imgUrl, "-")[0];
                int height = activity.parseImageSize(imgUrl, "-")[1];
                LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(width, height);

                para.width = DataX.screenWidth - DataX.dipToPx(this, 20.0F);
                para.height = height * para.width / width;
                para.leftMargin = DataX.dipToPx(this, 10.0F);
                // Body images also get a 10dp bottom margin so stacked images are spaced apart;
                // comment images have none.
                para.bottomMargin = DataX.dipToPx(this, 10.0F);

                simpleDraweeView.setLayoutParams(para);
                simpleDraweeView.setImageURI(Uri.parse(imgUrl));

                imgLayout.addView(simpleDraweeView);
            }
            // 其它类似的文章
            JSONArray otherArticle = json.getJSONArray("art_list");
            // The related-article section and all four divider views appear only when art_list has
            // entries. The adapter takes the JSONArray as is.
            if (otherArticle.length() > 0) {
                otherArticleLayout.setVisibility(View.VISIBLE);
                // 设置分割线可见
                line1.setVisibility(View.VISIBLE);
                line2.setVisibility(View.VISIBLE);
                line3.setVisibility(View.VISIBLE);
                lineHeight.setVisibility(View.VISIBLE);
                articleAdapter = new FineDetailActicleAdaper(this, otherArticle);
                otherArticleList.setAdapter(articleAdapter);
                otherArticleList.setOnItemClickListener(new ArticleItemClickListener(this));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 是否显示评论的个数
        try {
            // This is kept in its own try so the count still shows when the main block above
            // failed. An empty value or "0" leaves the counter in its layout state, because it is
            // never set to GONE here.
            String commentnm = json.getString("comment_num");
            if (!TextUtils.isEmpty(commentnm)) {
                if (!commentnm.equals("0")) {
                    commentNum.setVisibility(View.VISIBLE);
                    commentNum.setText(commentnm);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // After filling the page, focus is moved to the avatar view at the top.
        head.setFocusable(true);
        head.setFocusableInTouchMode(true);
        head.requestFocus();
    }

    public void loadDetail() {
        showLoading(null, R.id.layout_activity_finedetail);

        // objId is appended straight to the resource string with no separator; a missing "tid"
        // extra makes it end in "null" through Java string concatenation.
        String uri = getString(R.string.url_detail_accurate) + objId;
        getHttpDataAs(uri, Detail.class, new DetailCallback(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finedetail);
        ViewUtils.inject(this);

        // These inherited fields must be set before loadDetail, which builds its URL from objId;
        // OnClick also reads them for reply and collect.
        type = "book";
        objId = getIntent().getStringExtra("tid");

        initOptsButton();
        loadDetail();

    }

}
