/*
 * Base activity shared by the bbs screens: it supplies the ApiBbs request service, two reusable
 * dialogs and three network calls. The draft dialog moves text between an EditText and the
 * "draft_box_text" preference. The publish-finished dialog writes the isDialog choice to
 * "isPublishFinishDialog" and may finish the activity. The comment and reply posts report success
 * through overridable hooks. Read-time reporting needs setDetailStartTime to be called before
 * postDetailReadTime, because the elapsed time is computed from that stored start.
 */
package com.dortator.librarybbs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.ConfigApplication;
import com.orange.orangeutils.network.RetrofitManager;
import com.orange.orangeutils.utils.LogUtils;
import com.orange.orangeutils.utils.ScreenUtils;
import com.orange.orangeutils.utils.Utils;

public class BbsBaseActivity extends BaseActivity {

    /**
     * Toggled by the keep icon in the publish dialog and saved as "1" or "0" when that dialog
     * closes; as an activity field it keeps its value across later showDialog calls on the same
     * activity.
     */
    public boolean isDialog = false;
    /**
     * Start of the detail-page reading period, read by postDetailReadTime; it stays null until
     * setDetailStartTime is called.
     */
    private String detailStartTime;

    public BbsBaseActivity() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Each call asks the shared RetrofitManager for an ApiBbs request object, so callers chain a
     * request on it and enqueue it directly.
     */
    public ApiBbs apiBbs() {
        return RetrofitManager.getInstance().createReq(ApiBbs.class);
    }

    /**
     * 类型 in对应修改，out对应回收
     */
    public void DrafatDialog(final BbsBaseActivity instance, String type, final String content, final EditText editContent) {
        View view;
        // The dialog takes the window width minus 80dp and wraps its height; with outside taps
        // disabled it closes only through its buttons or the back key, which a default Dialog
        // still treats as cancel.
        final Dialog dialog = new Dialog(instance, R.style.Dialog);
        view = getLayoutInflater().inflate(R.layout.dialog_draft, null);
        dialog.setContentView(view, new RelativeLayout.LayoutParams(
                ScreenUtils.getWindowWidth() - Utils.dp2px(instance, 80),
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(false);// 点外部不可取消

        TextView text = (TextView) view.findViewById(R.id.content);
        TextView btn_no = (TextView) view.findViewById(R.id.btn_no);
        TextView btn_yes = (TextView) view.findViewById(R.id.btn_yes);
        // type must not be null; "out" builds the leave-page prompt and any other value builds the
        // resume-draft prompt.
        if (type.equals("out")) {
            text.setText("保存草稿下次继续编辑");
            btn_no.setText("放弃");
            btn_yes.setText("保存");
            btn_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With empty content the save tap does nothing, so the dialog stays open and
                    // the activity is not finished.
                    if (!TextUtils.isEmpty(content)) {
                        ConfigApplication.getConfigApplication().setSharedPreferences("draft_box_text", content);
                        oxToast("保存成功");
                        dialog.dismiss();
                        instance.finish();
                    }
                }
            });
            // Leaving without saving keeps whatever draft was stored before.
            btn_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    instance.finish();
                }
            });
        } else {
            text.setText("发现未发布的草稿，是否继续编辑？");
            btn_no.setText("丢弃");
            btn_yes.setText("继续");
            btn_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Writing an empty string discards the stored draft.
                    ConfigApplication.getConfigApplication().setSharedPreferences("draft_box_text", "");
                    dialog.dismiss();
                }
            });
            btn_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Restores the stored draft into the editor, then clears the stored copy, so
                    // the editor now holds the only copy.
                    editContent.setText(ConfigApplication.getConfigApplication().getSharedPreferences("draft_box_text"));
                    ConfigApplication.getConfigApplication().setSharedPreferences("draft_box_text", "");
                    dialog.dismiss();
                }
            });
        }
        // If show throws, the exception is caught and its stack trace printed, so the caller
        // carries on without a visible dialog.
        try {
            dialog.show();
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                instance.oxToast("---------Dialog出错---------");
            }
        }
    }

    /**
     * 发布完成Dialog
     *
     * @param isFinish 是否finish掉
     */
    public void showDialog(final BbsBaseActivity instance, final boolean isFinish) {
        // Same size and outside-tap rule as the draft dialog; here the back key is intercepted
        // below instead of simply cancelling.
        final Dialog dialog = new Dialog(instance, R.style.Dialog);
        View view = getLayoutInflater().inflate(R.layout.dialog_publish, null);
        dialog.setContentView(view, new RelativeLayout.LayoutParams(
                ScreenUtils.getWindowWidth() - Utils.dp2px(instance, 80),
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(false);// 点外部不可取消

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back saves the keep choice, dismisses and always finishes the activity, ignoring
                // isFinish; returning true consumes the key, while other keys return false and
                // keep their default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (isDialog) {
                        configApplication.setSharedPreferences("isPublishFinishDialog", "1");
                    } else {
                        configApplication.setSharedPreferences("isPublishFinishDialog", "0");
                    }
                    dialog.dismiss();
                    instance.finish();
                    return true;
                }
                return false;
            }
        });

        final ImageView dialogIvKeep = (ImageView) view.findViewById(R.id.dialog_iv_keep);
        dialogIvKeep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the flag and swaps the icon, so the image always matches the
                // value that the next save writes.
                isDialog = !isDialog;
                if (isDialog) {
                    dialogIvKeep.setImageResource(R.mipmap.dialog_publish_true);
                } else {
                    dialogIvKeep.setImageResource(R.mipmap.dialog_publish_false);
                }
            }
        });
        view.findViewById(R.id.dialog_tv_iknow).setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                if (isDialog) {
                    configApplication.setSharedPreferences("isPublishFinishDialog", "1");
                } else {
                    configApplication.setSharedPreferences("isPublishFinishDialog", "0");
                }
                dialog.dismiss();
                if (isFinish) {
                    instance.finish();
                }
            }
        });
        view.findViewById(R.id.dialog_tv_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isDialog) {
                    configApplication.setSharedPreferences("isPublishFinishDialog", "1");
                } else {
                    configApplication.setSharedPreferences("isPublishFinishDialog", "0");
                }
                // Opens the my-releases route before dismissing; with isFinish true the current
                // activity is finished afterwards.
                ARouter.getInstance().build("/bbs/myrelease").navigation();
                dialog.dismiss();
                if (isFinish) {
                    instance.finish();
                }
            }
        });

        try {
            dialog.show();
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                instance.oxToast("---------Dialog出错---------");
            }
        }
    }


    /**
     * 发表评论
     */
    public void postComment(String content, String actId, String topicId, String replyId, String user_id) {
        // Sends the stored nickname and "black" preferences with the comment fields; only
        // onSuccess is handled, so failures produce no feedback here.
        apiBbs().addComment(configApplication.getSharedPreferences("nickname"), content, configApplication.getSharedPreferences("black"), actId, topicId, replyId, user_id)
                .enqueue(new com.orange.orangeutils.network.Callback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        // A response without "res", or with any value other than "1", is ignored
                        // with no toast and no hook call.
                        if (!response.containsKey("res")) return;
                        String res = response.getString("res");
                        if ("1".equals(res)) {
                            instance.oxToast(response.getString("msg"));
                            LogUtils.i("=====postComment");
                            postCommentCallback();
                        }
                    }
                });
    }

    /**
     * Hook called after a comment succeeds; the base version only logs, so subclasses override it
     * to react.
     */
    public void postCommentCallback() {
        LogUtils.i("=====postCommentCallback");
    }

    /**
     * 发表回复
     */
    public void postReply(String content, String topicId, String replyId, String replyUserId, String replyUserName, String replyContent) {
        // Uses the same nickname and "black" preferences as postComment, passed in the argument
        // order addReply takes.
        apiBbs().addReply(configApplication.getSharedPreferences("nickname"), content, topicId, replyId, replyUserId, replyUserName,
                replyContent, configApplication.getSharedPreferences("black")).enqueue(new com.orange.orangeutils.network.Callback() {
            @Override
            public void onSuccess(JSONObject response) {
                if (!response.containsKey("res")) return;
                String res = response.getString("res");
                if ("1".equals(res)) {
                    instance.oxToast(response.getString("msg"));
                    LogUtils.i("=====postReply");
                    postReplyCallback();
                }
            }
        });
    }

    /**
     * Reply counterpart of postCommentCallback, called only when the reply returns res "1".
     */
    public void postReplyCallback() {
        LogUtils.i("=====postReplyCallback");
    }

    public String getDetailStartTime() {
        return detailStartTime;
    }

    public void setDetailStartTime(String detailStartTime) {
        this.detailStartTime = detailStartTime;
    }

    public void postDetailReadTime(String topicId, String user_id, String user_name, String endTime) {
        // Elapsed time is end minus start after both strings go through Utils.str2long; if they
        // convert to 1000 and 4500, wLength is "3500". It is computed before the request so the
        // callback can log it.
        final String wLength = String.valueOf(Utils.str2long(endTime) - Utils.str2long(detailStartTime));
        apiBbs().postMsgReadTime(topicId, user_id, wLength, user_name, detailStartTime, endTime).enqueue(new com.orange.orangeutils.network.Callback() {
            @Override
            public void onSuccess(JSONObject response) {
                // A null response stops here; otherwise the time is logged only when res is "1".
                if (response == null) return;
                if (response.getString("res").equals("1")) {
                    LogUtils.i("----------详情页阅读时长提交成功-----------" + wLength);
                }
            }
        });
    }
}
