/*
 * Shows a single input box in a bottom sheet with the keyboard forced open, and sends its text as
 * a comment or a reply on a video. It learns reply targets from the same flag-1008 EventBus events
 * as VideoCommentFragment and keeps its own copy of the mode and reply fields. Sending is handed
 * to the host VideoDetailActivity's VideoCommentFragment, so that activity must be the host when
 * this fragment is created. After a send, the text is cleared and the sheet dismissed without
 * waiting for the server.
 */
package com.dortator.librarybbs.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.orange.orangeutils.bean.EventbusBean;
import com.dortator.librarybbs.BbsBaseActivity;
import com.dortator.librarybbs.R;
import com.dortator.librarybbs.activity.VideoDetailActivity;
import com.dortator.librarybbs.adapter.DetailsCommentRecyclerViewAdapter;
import com.dortator.librarybbs.bean.CommentReplyBean;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoInputFragment extends BottomSheetDialogFragment {
    BbsBaseActivity instance;
    EditText et_content;
    TextView tv_send;
    View view;
    String vid;
    /**
     * Empty until an event arrives. Any value other than "reply" sends a top-level comment.
     */
    String commentType = "";
    String replyId = "";
    String replyUid = "";
    String replyNickname = "";

    /**
     * Returns null until onCreateView has run.
     */
    public EditText getEt_content() {
        return et_content;
    }

    public static VideoInputFragment newInstance(String vid) {
        Bundle bundle = new Bundle();
        bundle.putString("vid", vid);
        VideoInputFragment fragment = new VideoInputFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private DetailsCommentRecyclerViewAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and undone in onDestroy, so events can arrive before the view exists.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        vid = bundle.getString("vid");
        // Relies on onAttach having already set instance and on the host being a
        // VideoDetailActivity. The adapter is null if the comment list's view has not been built
        // yet.
        adapter = ((VideoDetailActivity) instance).getVideoCommentFragment().getAdapter();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Log.i("TAG", "-------------Fragment小时回调------------->>");
        // The text, hint and keyboard are reset only when that adapter was null at creation.
        if (adapter == null) {
            et_content.setText("");
            et_content.setHint("说点什么...");
            instance.hideKeySoft(et_content);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is cached and reused; on later calls it is detached from its old parent.
        if (view == null) {
            view = inflater.inflate(R.layout.layout_video_input, null);
            et_content = (EditText) view.findViewById(R.id.et_content);
            et_content.setOnKeyListener(new View.OnKeyListener() {
                                            @Override
                                            public boolean onKey(View v, int keyCode, KeyEvent event) {
                                                // Returning false lets every key continue to normal
                                                // handling.
                                                return false;
                                            }
                                        }

            );
            tv_send = (TextView) view.findViewById(R.id.tv_send);
        tv_send.setOnClickListener(new SendOnClickListener());
        } else

        {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }

        // A non-empty fragment tag, the one given when the sheet is shown, becomes the hint.
        if (!TextUtils.isEmpty(getTag())) {
            et_content.

                    setHint(getTag());

        }
        return view;
    }

    /** Sends the comment, or the reply chosen in the comment list, as the comment list does. */
    private void addCommentData(String comment) {
        VideoCommentFragment comments = ((VideoDetailActivity) instance).getVideoCommentFragment();
        if ("reply".equals(commentType)) {
            comments.postReply("article", vid, replyId, replyUid, replyNickname, comment);
        } else {
            comments.postComment(vid, comment, "article", "", "");
        }
        // The text is cleared and the sheet dismissed right after the request is enqueued. Result
        // toasts come from VideoCommentFragment's callbacks.
        et_content.setText("");
        dismiss();
    }

    public void publishComment(String comment) {
        Map map = new HashMap<>();
        map.put("nickname", instance.getSharedPreferences("nickname"));
        map.put("content", comment);
        map.put("type", "video");
        map.put("parent_id", vid);
        dismiss();
    }

    /**
     * Applies the same checks in the same order as VideoCommentFragment's onClick, but here the
     * trimmed text is what gets sent.
     */
    public class SendOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (TextUtils.isEmpty(instance.getSharedPreferences("uid"))) {
                instance.oxToast("登录后才可以参与");
                return;
            }
            if (instance.isGag()) {
                instance.oxToast("您已被系统加入黑名单，有疑问请向小编申诉");
                return;
            }
            String comment = et_content.getText().toString().trim();
            if (!TextUtils.isEmpty(comment)) {
                addCommentData(comment);
            } else {
                instance.oxToast("请输入评论内容");
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        et_content.setFocusable(true);
        et_content.setFocusableInTouchMode(true);
        et_content.requestFocus();
        // Forces the keyboard visible and lets the window resize for it, so the input stays above
        // the keyboard. et_content is set because onCreateView runs before onStart.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override

    public void onAttach(Context context) {
        super.onAttach(context);
        instance = (BbsBaseActivity) context;

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusEvent(EventbusBean<CommentReplyBean> eventbusBean) {
        switch (eventbusBean.getTempFlag()) {
            case 1008:
                String flag = eventbusBean.getT().getCommentType();
                switch (flag) {
                    case "reply":
                        replyId = eventbusBean.getT().getReplyId();
                        replyUid = eventbusBean.getT().getReplyUid();
                        replyNickname = eventbusBean.getT().getReplyNickname();
                        commentType = "reply";
                        et_content.setHint("回复 " + replyNickname);
                        et_content.setFocusable(true);
                        et_content.setFocusableInTouchMode(true);
                        et_content.requestFocus();
                        break;
                    case "comment":
                        commentType = "comment";
                        et_content.setHint("发表回复……");
                        et_content.setFocusable(true);
                        et_content.setFocusableInTouchMode(true);
                        et_content.requestFocus();
                        break;
                }
                break;
        }
    }

}
