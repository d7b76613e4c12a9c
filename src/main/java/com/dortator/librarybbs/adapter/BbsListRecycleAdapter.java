/*
 * Binds forum feed items of three kinds into a RecyclerView: type 1 circle posts, type 2 book
 * reviews and type 3 videos, each mapped to its own layout in the constructor. convert switches on
 * the row's view type and hands the row to one of three private binder classes, whose constructors
 * fill the views at once and share isShowJuban for the coin badge. Like and comment counters
 * changed in InteractionView are written back into the bound BbsListModle, so a later rebind of
 * the same item shows the new counts. Taps become ARouter navigations through the listener
 * classes, which carry the post id, kind and the adapter position captured at bind time.
 */
package com.dortator.librarybbs.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.utils.GlideUtils;
import com.orange.orangeutils.utils.LogUtils;
import com.orange.orangeutils.utils.Utils;
import com.orange.orangeutils.view.CustomSexLvlView;
import com.orange.orangeutils.view.MsgTextView;
import com.dortator.orange.util.MyGridView;
import com.orange.orangeutils.view.UserIconView;
import com.dortator.librarybbs.R;
import com.dortator.librarybbs.bean.BbsListModle;
import com.dortator.librarybbs.view.InteractionView;

import java.util.List;

/**
 * Each BbsListModle supplies its own item type; convert binds nothing for a type outside 1 to 3.
 */
public class BbsListRecycleAdapter extends BaseMultiItemQuickAdapter<BbsListModle, BaseViewHolder> {

    /**
     * Activity used as the Context for dp conversion, image loading and the image grid adapter,
     * held for the adapter's lifetime.
     */
    private BaseActivity instance;

    public BbsListRecycleAdapter(BaseActivity instance, List<BbsListModle> data) {
        super(data);
        this.instance = instance;
        // These numbers must match the cases in convert and the checks in
        // CricleClickDetail.onClick: 1 circle, 2 book, 3 video.
        addItemType(1, R.layout.item_circle_list);
        addItemType(2, R.layout.item_book_list);
        addItemType(3, R.layout.item_video_list);
    }

    @Override
    protected void convert(BaseViewHolder holder, BbsListModle item) {

        // Each case builds a binder only for its effect on the row's views; the binder object
        // itself is not kept.
        switch (holder.getItemViewType()) {
            case 1:
                BbsListRecycleAdapter.ViewHolder_circle viewHolder_circle = new BbsListRecycleAdapter.ViewHolder_circle(holder, item);
                break;
            case 2:
                BbsListRecycleAdapter.ViewHolder_book viewHolder_book = new BbsListRecycleAdapter.ViewHolder_book(holder, item);
                break;
            case 3:
                BbsListRecycleAdapter.ViewHolder_video viewHolder_video = new BbsListRecycleAdapter.ViewHolder_video(holder, item);
                break;
            default:
                break;
        }
    }


    private class ViewHolder_circle {

        /**
         * Fills a circle-post row with avatar, name and level, sex icon, coin badge, text with
         * mentions, up to three images, topic tag, interaction bar and the taps that open the
         * detail page.
         */
        public ViewHolder_circle(BaseViewHolder holder, BbsListModle item) {
            //头像
            UserIconView userMsg2 = holder.getView(R.id.icl_thumb);
            userMsg2.setData(item.getThumb(), item.getUid(), item.getIdentify_type());
            //用户名+等级
            CustomSexLvlView userMsg31 = holder.getView(R.id.icl_user_msg);
            userMsg31.setUserNameSex(item.getNickname(), item.getSex(), item.getGold(), item.getCharm());
            //每个item上的性别
            ImageView ivIcon = holder.getView(R.id.sex_icon);
            // Only "1" and "0" change the icon; any other value leaves whatever image the recycled
            // view already holds.
            if (item.getSex().equals("1")) {
                ivIcon.setImageResource(R.mipmap.a_sex_man);
            } else if (item.getSex().equals("0")) {
                ivIcon.setImageResource(R.mipmap.a_sex_woman);
            }
            //橘版
            TextView iclTvJuban = holder.getView(R.id.icl_tv_juban);
            isShowJuban(iclTvJuban, item.getOrange_coin());
            //分类内容
            MsgTextView tvContent = holder.getView(R.id.icl_content);
            // Empty content hides the text view so the row collapses; otherwise the text is shown
            // together with the at data given to MsgTextView.
            if (TextUtils.isEmpty(item.getContent())) {
                tvContent.setVisibility(View.GONE);
            } else {
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(item.getContent(), item.getAt());
            }
            //分类图片
            JSONArray jsonArray2 = JSON.parseArray(JSON.toJSONString(item.getImg()));
            // The image list is first turned into JSON text and parsed back, so it can be read as
            // a fastjson JSONArray of strings.
            MyGridView gv1 = holder.getView(R.id.icl_gv_img);
            if (!jsonArray2.isEmpty()) {
                gv1.setVisibility(View.VISIBLE);
                JSONArray jsonArray3 = new JSONArray();
                // Caps the preview at three images: with 5 images length is 3 and jsonArray3 holds
                // items 0 to 2; with 2 images it holds both.
                int length = Math.min(jsonArray2.size(), 3);
                for (int i = 0; i < length; i++) {
                    jsonArray3.add(i, jsonArray2.getString(i));
                }
                // A single image gets one full-width column; two or three images share a
                // three-column grid.
                if (jsonArray3.size() == 1) {
                    gv1.setNumColumns(1);
                } else {
                    gv1.setNumColumns(3);
                }
                // Spacing is 7dp, converted to pixels for the activity's screen density.
                gv1.setHorizontalSpacing(Utils.dp2px(instance, 7));
                gv1.setVerticalSpacing(Utils.dp2px(instance, 7));
                // The grid adapter receives both the capped preview list and the full image list.
                TopicGridAdapter gvAdapter2 = new TopicGridAdapter(instance, jsonArray3,jsonArray2);
                gv1.setAdapter(gvAdapter2);
            } else {
                gv1.setVisibility(View.GONE);
            }
            //topic标签
            TextView topicSubject2 = holder.getView(R.id.topic_name_tag);
            // The tag shows only when both topic id and name are non-empty; hiding it and clearing
            // its text keeps a recycled row from showing an earlier post's topic.
            if (TextUtils.isEmpty(item.getTopic_id()) || TextUtils.isEmpty(item.getTopic_name())) {
                LogUtils.i("--------------不显示topicTAG------------" + item.getTopic_name());
                topicSubject2.clearAnimation();
                topicSubject2.setVisibility(View.GONE);
                topicSubject2.setText("");
            } else {
                LogUtils.i("--------------显示topicTAG------------" + item.getTopic_name());
                topicSubject2.setText(item.getTopic_name());
                topicSubject2.setVisibility(View.VISIBLE);
            }
            // The listener is attached even when the tag is hidden, and carries whatever topic id
            // the item has.
            topicSubject2.setOnClickListener(new ClickTopicListener(item.getTopic_id()));
            //分类点赞评论
            InteractionView interactionView = holder.getView(R.id.icl_interactionview);
            interactionView.setData(item.getUid(),item.getUid(),item.getTid(),item.getComment_num(),item.getReward(),item.getNot_agreed(),item.getAgreed(),item.getAstatus());
            // Writes the counts InteractionView reports back into the model as strings, so
            // rebinding this row later shows the updated values instead of the ones first loaded.
            interactionView.setRefreshViewCallBacK((comment, reward, not_agreed, agreed, astatus) -> {
                item.setComment_num(String.valueOf(comment));
                item.setReward(String.valueOf(reward));
                item.setNot_agreed(String.valueOf(not_agreed));
                item.setAgreed(String.valueOf(agreed));
                item.setAstatus(String.valueOf(astatus));
            });
            //分类跳转详情
            View rootView2 = holder.getView(R.id.icl_gv_over);
            // The layout position is captured now, at bind time, and passed to the detail page;
            // the image grid overlay and the whole row open the same detail.
            rootView2.setOnClickListener(new BbsListRecycleAdapter.CricleClickDetail(holder.getItemViewType(), item.getTid(), holder.getLayoutPosition()));
            holder.getView(R.id.item_circle_list).setOnClickListener(new BbsListRecycleAdapter.CricleClickDetail(holder.getItemViewType(), item.getTid(), holder.getLayoutPosition()));
        }
    }

    private class ViewHolder_book {

        /**
         * Fills a book-review row; unlike the circle row it sets title and content as plain text
         * and shows at most one image.
         */
        public ViewHolder_book(BaseViewHolder holder, BbsListModle item) {
            //头像
            UserIconView userMsg1 = holder.getView(R.id.ibl_thumb);
            userMsg1.setData(item.getThumb(), item.getUid(), item.getIdentify_type());
            //姓名+等级
            CustomSexLvlView userMsg31 = holder.getView(R.id.ibl_user_msg);
            userMsg31.setUserNameSex(item.getNickname(), item.getSex(), item.getGold(), item.getCharm());
            //性别
            ImageView ivIcon = holder.getView(R.id.sex_icon);
            if (item.getSex().equals("1")) {
                ivIcon.setImageResource(R.mipmap.a_sex_man);
            } else if (item.getSex().equals("0")) {
                ivIcon.setImageResource(R.mipmap.a_sex_woman);
            }
            //橘板
            TextView iclTvJuban = holder.getView(R.id.ibl_tv_juban);
            isShowJuban(iclTvJuban, item.getOrange_coin());
            //书评内容
            holder.setText(R.id.ibl_bookTitle, item.getTitle())
                    .setText(R.id.ibl_bookContent, item.getContent());
            //书评图片
            JSONArray jsonArray = JSON.parseArray(JSON.toJSONString(item.getImg()));
            ImageView bookImg = holder.getView(R.id.ibl_bookImg);
            // Only the first image is loaded; with no images the image view is hidden.
            if (jsonArray.size()>0) {
                bookImg.setVisibility(View.VISIBLE);
                GlideUtils.loadImage(instance, String.valueOf(jsonArray.get(0)),bookImg);
            } else {
                bookImg.setVisibility(View.GONE);
            }

            //点赞评论
            InteractionView interactionView = holder.getView(R.id.ibl_interactionview);
            interactionView.setData(item.getUid(),item.getUid(),item.getTid(),item.getComment_num(),item.getReward(),item.getNot_agreed(),item.getAgreed(),item.getAstatus());
            interactionView.setRefreshViewCallBacK((comment, reward, not_agreed, agreed, astatus) -> {
                item.setComment_num(String.valueOf(comment));
                item.setReward(String.valueOf(reward));
                item.setNot_agreed(String.valueOf(not_agreed));
                item.setAgreed(String.valueOf(agreed));
                item.setAstatus(String.valueOf(astatus));
            });
            //点击跳转详情页
            holder.getView(R.id.item_book_list).setOnClickListener(new BbsListRecycleAdapter.CricleClickDetail(holder.getItemViewType(), item.getTid(), holder.getLayoutPosition()));

        }
    }

    private class ViewHolder_video {

        /**
         * Fills a video row; the title, not the content, goes into the mention-aware text view,
         * and the first image serves as the cover.
         */
        public ViewHolder_video(BaseViewHolder holder, BbsListModle item) {
            //头像
            UserIconView userMsg3 = holder.getView(R.id.ivl_thumb);
            userMsg3.setData(item.getThumb(), item.getUid(), item.getIdentify_type());
            //用户名+等级
            CustomSexLvlView userMsg31 = holder.getView(R.id.ivl_user_msg);
            userMsg31.setUserNameSex(item.getNickname(), item.getSex(), item.getGold(), item.getCharm());
            //每个item上的性别
            ImageView ivIcon = holder.getView(R.id.sex_icon);
            if (item.getSex().equals("1")) {
                ivIcon.setImageResource(R.mipmap.a_sex_man);
            } else if (item.getSex().equals("0")) {
                ivIcon.setImageResource(R.mipmap.a_sex_woman);
            }
            //橘版
            TextView iclTvJuban = holder.getView(R.id.ivl_tv_juban);
            isShowJuban(iclTvJuban, item.getOrange_coin());
            //视频内容
            MsgTextView tvContent = holder.getView(R.id.ivl_content);
            tvContent.setText(item.getTitle(), item.getAt());
            //视频图片
            JSONArray jsonArray3 = JSON.parseArray(JSON.toJSONString(item.getImg()));
            TextView topicSubject3 = holder.getView(R.id.video_topic_name_tag);

            //topic标签
            if (TextUtils.isEmpty(item.getTopic_id()) || TextUtils.isEmpty(item.getTopic_name())) {
                LogUtils.i("--------------不显示topicTAG------------" + item.getTopic_name());
                topicSubject3.setVisibility(View.GONE);
                topicSubject3.setText("");
            } else {
                LogUtils.i("--------------显示topicTAG------------" + item.getTopic_name());
                topicSubject3.setText(item.getTopic_name());
                topicSubject3.setVisibility(View.VISIBLE);
            }
            // As in the circle row, the listener is set even when the tag is hidden.
            topicSubject3.setOnClickListener(new ClickTopicListener(item.getTopic_id()));
            //视频点赞评论
            InteractionView interactionView = holder.getView(R.id.ivl_interactionview);
            interactionView.setData(item.getUid(),item.getUid(),item.getTid(),item.getComment_num(),item.getReward(),item.getNot_agreed(),item.getAgreed(),item.getAstatus());
            interactionView.setRefreshViewCallBacK((comment, reward, not_agreed, agreed, astatus) -> {
                item.setComment_num(String.valueOf(comment));
                item.setReward(String.valueOf(reward));
                item.setNot_agreed(String.valueOf(not_agreed));
                item.setAgreed(String.valueOf(agreed));
                item.setAstatus(String.valueOf(astatus));
            });
            //视频跳转
            ImageView videoImg = holder.getView(R.id.ivl_videoImg);
            // cover is the first image, or an empty string when there are none, and the same value
            // is later sent to the video page.
            String cover = jsonArray3.size() > 0 ? jsonArray3.get(0).toString() : "";
            if (jsonArray3.size()>0) {
                GlideUtils.loadImage(instance, cover,videoImg);
            } else {
                // Clearing the drawable stops a recycled row from keeping another video's cover.
                videoImg.setImageDrawable(null);
            }
            View rootView3 = holder.getView(R.id.rootView);
            // A tap anywhere on the row opens the video page with the video, the post tid, the
            // cover and the position captured at bind time.
            rootView3.setOnClickListener(new BbsListRecycleAdapter.VideoClickDetail(item.getVideo(), item.getTid() , cover, holder.getLayoutPosition()));
        }
    }


    /**
     * 是否显示橘币数
     */
    private void isShowJuban(TextView view, String juBanNumber) {
        // Shows the raw string only when it converts to a positive number: "12" shows 12, "0"
        // hides the badge.
        if (Utils.str2int(juBanNumber) > 0) {
            view.setVisibility(View.VISIBLE);
            view.setText(juBanNumber);
        } else {
            view.setVisibility(View.GONE);
        }
    }


    /**
     * item的点击事件
     */
    private class CricleClickDetail implements View.OnClickListener {

        /**
         * Fixed at bind time; type chooses which content kind the detail page is told about.
         */
        private int type;
        private String tid;
        private int position;

        public CricleClickDetail(int type, String tid, int position) {
            this.type = type;
            this.tid = tid;
            this.position = position;
        }
        @Override
        public void onClick(View view) {
            // Type 1 opens the detail page as "circle" and type 2 as "book", each with the same
            // tid, tempFlag and position extras; any other type does nothing.
            if (type == 1) {
                ARouter.getInstance().build("/bbs/detailspage")
                        .withString("tid", tid)
                        .withString("type", "circle")
                        .withInt("tempFlag", 1015)
                        .withInt("position", position)
                        .navigation();
            } else if (type == 2) {
                ARouter.getInstance().build("/bbs/detailspage")
                        .withString("tid", tid)
                        .withString("type", "book")
                        .withInt("tempFlag", 1015)
                        .withInt("position", position)
                        .navigation();
            }
        }
    }


    /**
     *点击跳转视频播放页面
     * */
    private class VideoClickDetail implements View.OnClickListener {

        private String video;
        /**
         * Holds the post's tid, which the video row passes in this slot.
         */
        private String vid;
        private String cover;
        private int position;

        public VideoClickDetail(String video, String vid, String cover, int position) {
            this.video = video;
            this.vid = vid;
            this.cover = cover;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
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
     * 跳转到topic列表页
     */
    private class ClickTopicListener implements View.OnClickListener{

        String topicId;
        public ClickTopicListener(String topicId) {
            this.topicId = topicId;
        }
        @Override
        public void onClick(View view) {
            // Sends only the topic id; the topic card tap in CircleFragmentRecyclerViewAdapter
            // sends more fields to the same route.
            ARouter.getInstance().build("/bbs/topic/list")
                    .withString("topic_id",topicId)
                    .navigation();
        }
    }

    /**
     * 展开全部文字
     */

    public class AllTextOnClickListener implements View.OnClickListener {

        /**
         * viewLine is hidden and view is shown on click; both are fixed at construction.
         */
        View viewLine;
        View view;
        public AllTextOnClickListener(View viewLine, View view) {
            this.viewLine = viewLine;
            this.view = view;
        }
        @Override
        public void onClick(View view) {
            viewLine.setVisibility(View.GONE);
            // this.view is needed because the onClick parameter named view shadows the field;
            // without it the clicked view itself would be made visible.
            this.view.setVisibility(View.VISIBLE);

        }
    }



}
