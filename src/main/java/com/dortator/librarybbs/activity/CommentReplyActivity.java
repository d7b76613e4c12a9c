/*
 * Shows one comment and its replies page by page, and posts new replies to the comment or to a
 * chosen reply. onCreate points the reply target at the comment's author, builds the header and
 * the list, then loads page 1. getData, the load-more hook and postReplyCallback share page and
 * pageNum to drive paging. replyTo and eventBusEvent share replyUid and replyNickname with the
 * post button.
 */
package com.dortator.librarybbs.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.dortator.librarybbs.BbsBaseActivity;
import com.dortator.librarybbs.R;
import com.dortator.librarybbs.adapter.DetailsReplyRecyclerViewAdapter;
import com.dortator.librarybbs.bean.CommentReplyBean;
import com.orange.orangeutils.bean.EventbusBean;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.utils.Utils;
import com.orange.orangeutils.view.MsgEditText;
import com.orange.orangeutils.view.TopView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * All replies to one comment of a post ("展开全部N条评论" in the post detail): the comment on top,
 * its replies page by page, and a box that replies to the comment or, after tapping a reply, to
 * that reply's author.
 */
@Route(path = "/bbs/details/reply", name = "评论回复")
public class CommentReplyActivity extends BbsBaseActivity {
    @Autowired
    String commentRootId;
    @Autowired
    String replyNum;
    @Autowired
    String replyId;
    @Autowired
    String nickname;
    @Autowired
    String duid;
    @Autowired
    String content;
    @Autowired
    String ftime;
    @Autowired
    String tid;

    MsgEditText editText;
    /** Whom the next reply goes to: the comment's author until a reply row is tapped. */
    String replyUid;
    /**
     * Always changes together with replyUid in replyTo, so the hint and the posted target stay
     * matched.
     */
    String replyNickname;
    List<JSONObject> replies = new ArrayList<>();
    DetailsReplyRecyclerViewAdapter adapter;
    /**
     * The next page to request, starting at 1. getData advances it as it sends, so once page 2 is
     * sent it holds 3.
     */
    int page = 1;
    /**
     * The page count from page_num in the last response. It is 0 until the first response arrives.
     */
    int pageNum = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_reply);
        // Until the header or a reply row is tapped, new replies go to the comment's author.
        replyUid = duid;
        replyNickname = nickname;
        ((TopView) findViewById(R.id.comment_reply_topview)).setTitle(replyNum + "条回复");
        View header = getLayoutInflater().inflate(R.layout.item_comment_reply_header, null);
        ((TextView) header.findViewById(R.id.comment_reply_nickname)).setText(nickname);
        ((TextView) header.findViewById(R.id.comment_reply_content)).setText(content);
        ((TextView) header.findViewById(R.id.comment_reply_time)).setText(ftime);
        // Tapping the header switches the target back to the comment's author after a reply row
        // was picked.
        header.setOnClickListener(v -> replyTo(duid, nickname));

        editText = findViewById(R.id.comment_reply_edit);
        RecyclerView recyclerView = findViewById(R.id.comment_reply_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DetailsReplyRecyclerViewAdapter(replies);
        adapter.addHeaderView(header);
        adapter.setOnLoadMoreListener(() -> {
            // Example: with page_num 3, once pages 1 to 3 have been sent page is 4, and 4 > 3, so
            // the list shows its end instead of asking for more.
            if (page > pageNum) {
                adapter.loadMoreEnd();
            } else {
                getData();
            }
        }, recyclerView);
        recyclerView.setAdapter(adapter);

        findViewById(R.id.comment_reply_post).setOnClickListener(v -> {
            // The checks run in order (login, then blacklist, then empty text), and the first that
            // fails shows its toast and stops the post.
            if (TextUtils.isEmpty(getSharedPreferences("uid"))) {
                oxToast("登录后才可以参与");
                return;
            }
            if (isGag()) {
                oxToast("您已被系统加入黑名单，有疑问请向小编申诉");
                return;
            }
            // Whitespace-only input counts as empty, but the text is posted untrimmed.
            if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                oxToast("请输入评论内容");
                return;
            }
            // The uid and nickname sent are whatever replyTo set last, or the comment author's
            // from onCreate.
            postReply("article", tid, replyId, replyUid, replyNickname, editText.getText().toString());
        });
        getData();
    }

    private void replyTo(String uid, String name) {
        replyUid = uid;
        replyNickname = name;
        editText.setHint("回复 " + name);
        editText.requestFocus();
    }

    /** Loads the next page of replies; page 1 replaces what is shown. */
    private void getData() {
        // Takes the page to request and advances page at once, so a later load-more asks for the
        // following page rather than repeating this one.
        final int requested = page++;
        apiBbs().getReplyCommentList(commentRootId, String.valueOf(requested)).enqueue(new Callback() {
            @Override
            public void onSuccess(JSONObject object) {
                pageNum = Utils.str2int(object.getString("page_num"));
                // Only a page-1 response clears the list, which lets postReplyCallback reload from
                // the top without duplicating rows.
                if (requested == 1) {
                    replies.clear();
                }
                replies.addAll(Utils.fastJsonArray2List(object.getJSONArray("lists")));
                adapter.notifyDataSetChanged();
                // page has already been advanced, so after page 2 of 2 it is 3, and loading ends.
                if (page > pageNum) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }
        });
    }

    /** A tapped reply row (tempFlag 1008) makes the next reply go to that reply's author. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusEvent(EventbusBean<CommentReplyBean> eventbusBean) {
        // Both the flag and commentType must match. Other events of this type are ignored.
        if (eventbusBean.getTempFlag() == 1008 && "reply".equals(eventbusBean.getT().getCommentType())) {
            replyTo(eventbusBean.getT().getReplyUid(), eventbusBean.getT().getReplyNickname());
        }
    }

    @Override
    public void postReplyCallback() {
        oxToast("评论成功！审核后会生效");
        editText.setText("");
        // With page back at 1, the next getData asks for page 1, and its response replaces the
        // whole list.
        page = 1;
        getData();
    }
}
