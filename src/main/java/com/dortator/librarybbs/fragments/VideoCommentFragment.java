/*
 * Shows a video's comment list in a bottom sheet held at two thirds of the window height, with a
 * box for posting a top-level comment or a reply. onAttach stores the host as a BbsBaseActivity,
 * and onCreate reads the video id. onCreateView builds the list, loads the first page and wires
 * the input box, and it keeps the view for reuse on later calls. The comment-or-reply mode lives
 * in commentType and the reply fields, which change only through flag-1008 EventBus events,
 * including the one this fragment posts itself. Sending runs from onClick through onPostComment to
 * postComment or postReply, whose success handlers show a toast and clear the box.
 */
package com.dortator.librarybbs.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeutils.bean.EventbusBean;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.network.RetrofitManager;
import com.orange.orangeutils.utils.ScreenUtils;
import com.orange.orangeutils.utils.Utils;
import com.orange.orangeutils.view.MsgEditText;
import com.dortator.librarybbs.ApiBbs;
import com.dortator.librarybbs.BbsBaseActivity;
import com.dortator.librarybbs.R;
import com.dortator.librarybbs.activity.VideoDetailActivity;
import com.dortator.librarybbs.adapter.DetailsCommentRecyclerViewAdapter;
import com.dortator.librarybbs.bean.CommentReplyBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoCommentFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    MsgEditText msgEditText;
    TextView postBtn;
    View alphaTouchEvent;
    TextView tv_send;
    TextView tv_content;
    BbsBaseActivity instance;
    View view;
    String vid;
    /**
     * Raw count string shown in the header. It must be set through setCommentCount before the view
     * is first built, because it is read only at that point.
     */
    String commentCount;

    TextView txt_comment_num;

    /**
     * Reply target fields. A "reply" event fills them, and they are read only while commentType is
     * "reply". A later "comment" event leaves them set but unused.
     */
    String replyId = "";
    String replyUid = "";
    String replyNickname = "";
    String commentType = "comment";
    /**
     * Mirrors the focus state of msgEditText so the overlay touch handler knows whether to consume
     * a touch.
     */
    boolean isMsgEditTextOnFocus = false;
    /**
     * Backing list handed to the adapter by reference. Pages are appended here, and
     * notifyDataSetChanged then redraws the list.
     */
    List<JSONObject> commentArrayList = new ArrayList<>();
    private RecyclerView recyclerView;
    private DetailsCommentRecyclerViewAdapter adapter;

    /**
     * Stores the video id in the arguments bundle, which onCreate reads back, so the id survives
     * the fragment being re-created.
     */
    public static VideoCommentFragment newInstance(String vid) {
        Bundle bundle = new Bundle();
        bundle.putString("vid", vid);
        VideoCommentFragment fragment = new VideoCommentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns null until onCreateView has run for the first time.
     */
    public DetailsCommentRecyclerViewAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        vid = bundle.getString("vid");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater mInflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Paired with unregister in onDestroy. Events are received from this point on.
        EventBus.getDefault().register(this);
        // The inflated view is cached in the field, so setup and the first page load happen once
        // per fragment instance.
        if (view == null) {
            view = mInflater.inflate(R.layout.layout_video_comment, null);
            recyclerView = (RecyclerView) view.findViewById(R.id.lv);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);

            ViewGroup.LayoutParams layoutParams1 = recyclerView.getLayoutParams();
            // The height is two thirds of the window minus 45dp, 35dp and 2px for the other rows,
            // and the integer division runs first. For example, a 1920px window at 3x density
            // gives 1920/3*2 = 1280, minus 135+2+105 = 1038px. instance is already set here
            // because onAttach runs before onCreateView.
            layoutParams1.height = ScreenUtils.getWindowHeight() / 3 * 2 - (Utils.dp2px(instance, 45) + 2 + Utils.dp2px(instance, 35));
            recyclerView.setLayoutParams(layoutParams1);

            txt_comment_num = (TextView) view.findViewById(R.id.txt_comment_num);
            // A non-empty count must parse as an int. An empty count or "0" shows the no-comments
            // text instead of the count plus its suffix.
            if (!TextUtils.isEmpty(commentCount) && Integer.parseInt(commentCount) != 0) {
                txt_comment_num.setText(commentCount + "条评论");
            } else {
                txt_comment_num.setText("暂无评论");
            }
            msgEditText = (MsgEditText) view.findViewById(R.id.msg_edit_text);
            postBtn = (TextView) view.findViewById(R.id.post_btn);
            postBtn.setOnClickListener(this);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            tv_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The input sheet opens only when the host is a VideoDetailActivity; for any
                    // other host the tap does nothing.
                    if (instance instanceof VideoDetailActivity) {
                        ((VideoDetailActivity) instance).showVideoInputFragment("");

                    }
                }
            });
            alphaTouchEvent = view.findViewById(R.id.alpha_touch_event);
            alphaTouchEvent.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // While the box has focus, a touch on the overlay is consumed and resets the
                    // mode to a top-level comment. Otherwise the touch passes through.
                    if (isMsgEditTextOnFocus) {
                        CommentReplyBean commentReplyBean = new CommentReplyBean();
                        commentReplyBean.setCommentType("comment");
                        EventbusBean<CommentReplyBean> eventbusBean = new EventbusBean<>();
                        eventbusBean.setT(commentReplyBean);
                        eventbusBean.setTempFlag(1008);
                        // With MAIN thread mode, posting from the UI thread delivers at once. This
                        // fragment's own handler therefore requests focus before clearFocus runs
                        // below, which leaves the box unfocused and in comment mode.
                        EventBus.getDefault().post(eventbusBean);
                        msgEditText.clearFocus();
                        return true;
                    }
                    return false;
                }
            });
            msgEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // The keyboard is shown or hidden through the activity, and only for a
                    // VideoDetailActivity host. The flag is updated in either case.
                    if (hasFocus) {
                        isMsgEditTextOnFocus = hasFocus;
                        if (instance instanceof VideoDetailActivity) {
                            ((VideoDetailActivity) instance).showKeySoft(msgEditText);
                        }
                    } else {
                        isMsgEditTextOnFocus = hasFocus;
                        if (instance instanceof VideoDetailActivity) {
                            ((VideoDetailActivity) instance).hideKeySoft(msgEditText);
                        }
                    }
                }
            });

            adapter = new DetailsCommentRecyclerViewAdapter(commentArrayList, vid);
            adapter.setOnLoadMoreListener(() -> {
                recyclerView.postDelayed(() -> {
                    // page is the next page to request and page_num is the total taken from page
                    // one. For example, with page_num 3, after pages 1 to 3 have been requested
                    // page is 4, so loading ends.
                    if (page > page_num) {
                        adapter.loadMoreEnd();
                    } else {
                        getCommentData(1);
                        adapter.loadMoreComplete();
                    }
                }, 0);
            }, recyclerView);
            recyclerView.setAdapter(adapter);
            // Requests the first page, which also moves page to 2.
            getCommentData(1);
        } else {
            // Detaches the reused view from its old parent before returning it, since a view can
            // have only one parent.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BbsBaseActivity or this cast throws ClassCastException. All later
        // toasts, preference reads and API calls go through it.
        instance = (BbsBaseActivity) context;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    private JSONArray commentArray = new JSONArray();
    int page = 1;
    int page_num = 0;

    /**
     * Each call requests the page held in page, sorted "desc", for this video id. The counter
     * advances as soon as the request is built, before any response arrives.
     */
    public void getCommentData(int flag) {
        RetrofitManager.getInstance().createReq(ApiBbs.class).getArticleComment("desc", String.valueOf(page++), "", vid).enqueue(new Callback() {
            @Override
            public void onSuccess(JSONObject object) {
                // A response whose res is not "1" is ignored and leaves the list unchanged.
                if (object.containsKey("res") && "1".equals(object.getString("res"))) {
                    // the total page count is taken from the first page's response
                    if (page - 1 == 1) {
                        page_num = Integer.valueOf(object.getString("page_num"));
                    }
                    // Rows are appended, so repeated loads grow the list; nothing here clears it.
                    commentArrayList.addAll(Utils.fastJsonArray2List(object.getJSONArray("lists")));
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Posted so it runs after the sheet is laid out. By then the view's parent is the
        // bottom-sheet container, whose CoordinatorLayout params carry the BottomSheetBehavior.
        final View view = getView();
        view.post(new Runnable() {
            @Override
            public void run() {
                View parent = (View) view.getParent();
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) (parent).getLayoutParams();
                CoordinatorLayout.Behavior behavior = params.getBehavior();
                mBottomSheetBehavior = (BottomSheetBehavior) behavior;
                mBottomSheetBehavior.setBottomSheetCallback(mBottomSheetBehaviorCallback);
                // The peek height matches the two-thirds figure used for the list height in
                // onCreateView. The container background is set to transparent.
                mBottomSheetBehavior.setPeekHeight(ScreenUtils.getWindowHeight() / 3 * 2);
                parent.setBackgroundColor(Color.TRANSPARENT);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Matches the register call in onCreateView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Assigned in onStart's posted runnable at the same moment the callback is attached, so the
     * callback always sees it set.
     */
    private BottomSheetBehavior<View> mBottomSheetBehavior;
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View view, int i) {
            switch (i) {
                case BottomSheetBehavior.STATE_COLLAPSED://折叠状态
                    break;
                case BottomSheetBehavior.STATE_DRAGGING:
                    // dragging snaps the sheet back to the collapsed state
                    mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    break;
                case BottomSheetBehavior.STATE_EXPANDED:
                    break;
                case BottomSheetBehavior.STATE_HIDDEN://可以滑动的隐藏状态

                    break;
                case BottomSheetBehavior.STATE_SETTLING:
                    break;
            }
        }

        @Override
        public void onSlide(@NonNull View view, float v) {

        }
    };


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusEvent(EventbusBean<CommentReplyBean> eventbusBean) {
        // Only flag 1008 is handled. Its CommentReplyBean's commentType picks reply or comment
        // mode, and a null commentType would throw in the string switch.
        switch (eventbusBean.getTempFlag()) {
            case 1008:
                String flag = eventbusBean.getT().getCommentType();
                switch (flag) {
                    // Stores the reply target, puts the nickname into the hint and focuses the
                    // box, so the focus listener shows the keyboard.
                    case "reply":
                        replyId = eventbusBean.getT().getReplyId();
                        replyUid = eventbusBean.getT().getReplyUid();
                        replyNickname = eventbusBean.getT().getReplyNickname();
                        commentType = "reply";
                        msgEditText.setHint("回复 " + replyNickname);
                        msgEditText.setFocusable(true);
                        msgEditText.setFocusableInTouchMode(true);
                        msgEditText.requestFocus();
                        break;
                    // Returns to top-level mode without clearing the reply fields.
                    case "comment":
                        commentType = "comment";
                        msgEditText.setHint("发表回复……");
                        msgEditText.setFocusable(true);
                        msgEditText.setFocusableInTouchMode(true);
                        msgEditText.requestFocus();
                        break;
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The checks run in order: logged in (non-empty uid preference), not gagged, then
        // non-empty trimmed text. Each failure shows a toast and sends nothing.
        if (v.getId() == R.id.post_btn) {
            if (TextUtils.isEmpty(instance.getSharedPreferences("uid"))) {
                instance.oxToast("登录后才可以参与");
                return;
            }
            if (instance.isGag()) {
                instance.oxToast("您已被系统加入黑名单，有疑问请向小编申诉");
                return;
            }
            String content = msgEditText.getText().toString().trim();
            if (!TextUtils.isEmpty(content)) {
                // onPostComment reads the text again without trimming, so the trimmed copy serves
                // only the empty check.
                onPostComment();
            } else {
                instance.oxToast("请输入评论内容");
            }
        }
    }

    /**
     * Runs after the server's own message toast. Clearing focus also hides the keyboard through
     * the focus listener.
     */
    public void postCommentCallback() {
        instance.oxToast("评论成功！审核后会生效");
        msgEditText.setText("");
        msgEditText.clearFocus();
    }

    public void postReplyCallback() {
        instance.oxToast("评论成功！审核后会生效");
        msgEditText.setText("");
        msgEditText.clearFocus();
    }

    public void onPostComment() {
        // A commentType other than "comment" or "reply" sends nothing.
        if ("comment".equals(commentType)) {
            String content = msgEditText.getText().toString();
            // Top-level comments pass flag "article" with empty comment id and reported values.
            postComment(vid, content, "article", "", "");
        } else if ("reply".equals(commentType)) {
            String content = msgEditText.getText().toString();
            postReply("article", vid, replyId, replyUid, replyNickname, content);
        }
    }

    public void postComment(String articleId, String comment, String flag, String commentId, String reported) {
        // Also sends the stored nickname and "black" preferences from the application config. Only
        // a res of "1" triggers the toast and the reset.
        instance.apiBbs().addComment(instance.configApplication.getSharedPreferences("nickname"), articleId,
                instance.configApplication.getSharedPreferences("black"), comment, flag, commentId, reported).enqueue(new Callback() {
            @Override
            public void onSuccess(JSONObject object) {

                if (object.containsKey("res") && "1".equals(object.getString("res"))) {
                    instance.oxToast(object.getString("msg"));
                    postCommentCallback();
                }
            }
        });
    }

    /**
     * Called from here and from VideoInputFragment. On success it shows the server message and
     * then clears this fragment's box, whichever sheet sent the reply.
     */
    public void postReply(String type, String vid, String commentId, String Uid, String author, String content) {
        instance.apiBbs().addReply(instance.configApplication.getSharedPreferences("nickname"), type, vid, commentId,
                Uid, author, content, instance.configApplication.getSharedPreferences("black")).enqueue(new Callback() {
            @Override
            public void onSuccess(JSONObject object) {

                if (object.containsKey("res") && "1".equals(object.getString("res"))) {
                    instance.oxToast(object.getString("msg"));
                    postReplyCallback();
                }
            }


        });
    }
}
