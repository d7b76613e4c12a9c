/*
 * Lists topics from string maps in two forms. Entries with topic_id are circle topics showing
 * their description and a tag image; the others are challenges showing HTML rules and a
 * description. Tapping a circle topic starts the join flow, which calls apiBbs().joinTopic and
 * marks the row joined when tagVisible is set, then either opens video recording or returns the
 * topic to the caller. Tapping a challenge opens a rules web page.
 */
package com.dortator.librarybbs.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.utils.ScreenUtils;
import com.orange.orangeutils.utils.Utils;
import com.dortator.librarybbs.BbsBaseActivity;
import com.dortator.librarybbs.R;

import java.util.List;
import java.util.Map;

public class TopicAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {
    BbsBaseActivity instance;
    List<Map<String, String>> data;
    /**
     * When true, a join leads to video recording and marks the row; when false, the chosen topic
     * is returned to the calling activity. It also sets the tv_tiaozhan visibility for every row.
     */
    boolean tagVisible = true;

    public TopicAdapter(BbsBaseActivity instance, List<Map<String, String>> data) {
        super(R.layout.layout_topic_item, data);
        this.instance = instance;
        this.data = data;
    }

    public void setTagVisible(boolean tagVisible) {
        this.tagVisible = tagVisible;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final Map<String, String> item) {
        ImageView ivTiaozhan = baseViewHolder.getView(R.id.iv_tiaozhan);
        TextView tvTitle = baseViewHolder.getView(R.id.tv_title);
        TextView tvRule = baseViewHolder.getView(R.id.tv_rule);
        TextView tvContent = baseViewHolder.getView(R.id.tv_content);
        TextView textView = baseViewHolder.getView(R.id.textView);
        TextView tvTiaozhan = baseViewHolder.getView(R.id.tv_tiaozhan);
        View divider = baseViewHolder.getView(R.id.divider);

        tvTitle.setText(item.get("name"));
        if (item.containsKey("topic_id")) {//圈子话题
            tvRule.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            tvTiaozhan.setVisibility(View.VISIBLE);
            ivTiaozhan.setImageResource(R.mipmap.topic_tag);
            tvContent.setText(item.get("topic_des"));
        } else {
            tvRule.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            tvTiaozhan.setVisibility(View.GONE);
            ivTiaozhan.setImageResource(R.mipmap.tiaozhan);
            tvContent.setText(Html.fromHtml(item.get("rule")));
            tvRule.setText(item.get("des"));
        }

        // Runs after the branch, so this flag overrides the tv_tiaozhan visibility that each
        // branch set.
        if (tagVisible) {
            tvTiaozhan.setVisibility(View.VISIBLE);
        } else {
            tvTiaozhan.setVisibility(View.GONE);
        }

        // The position is captured at bind time and stored in the listener, which later indexes
        // data with it.
        baseViewHolder.getView(R.id.rootView).setOnClickListener(new VideoOnClickListener(baseViewHolder.getAdapterPosition(), item));
    }

    public void updateListView(List<Map<String, String>> items) {
        // Clears and refills the list passed to the constructor, so the caller's list changes too.
        data.clear();
        data.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Sends the join request for the row's topic and shows a loading indicator until requestEnd. A
     * 404 error asks the user to bind a phone number and stops. Otherwise any msg is toasted, and
     * res 1, 2 or 5 counts as joined.
     */
    private void joinCircle(int position) {
        Map<String, String> item = data.get(position);
        instance.loading(1);
        instance.apiBbs().joinTopic("1", item.get("topic_id")).enqueue(new Callback() {
            @Override
            public void onSuccess(JSONObject object) {
                if (object == null) {
                    return;
                }
                // Error 404 stops the flow after the phone-binding toast, whatever result holds.
                if (object.containsKey("error") && object.getString("error").equals("404")) {
                    //判断是不是绑定手机号
                    if (object.containsKey("result")) {
                        String result = object.getString("result");
                        if (result.equals("403")) {
                        }
                    }

                    instance.oxToast("请绑定手机号");
                    return;
                }
                String res = object.getString("res");
                if (object.containsKey("msg")) {
                    instance.oxToast(object.getString("msg"));
                }

                // On success the topic moves on through setIntent; with tagVisible, the row's
                // tstatus becomes 1 and the list redraws.
                if (res.equals("1") || res.equals("2") || res.equals("5")) {
                    setIntent(item);
                    if (tagVisible) {
                        item.put("tstatus", "1");
                        data.set(position, item);
                        notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void requestEnd() {
                instance.loading(0);
            }
        });
    }

    /**
     * Builds a confirm dialog whose OK button sends the same join request, then branches on
     * is_join: 1 goes straight to setIntent, and any other value calls joinCircle.
     */
    public void showAddDialog(int position) {
        final Dialog dialog = new Dialog(instance, R.style.Dialog);
        LayoutInflater inflater = instance.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_add_topic, null);
        // The dialog width is the window width less 80 dp.
        dialog.setContentView(view, new RelativeLayout.LayoutParams(
                ScreenUtils.getWindowWidth() - Utils.dp2px(instance, 80),
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(false);
        final Map<String, String> item = data.get(position);
        view.findViewById(R.id.ok).setOnClickListener(v -> {
            instance.loading(1);
            instance.apiBbs().joinTopic("1", item.get("topic_id")).enqueue(new Callback() {
                @Override
                public void onSuccess(JSONObject object) {
                    if (object == null) {
                        return;
                    }
                    if (object.containsKey("error") && object.getString("error").equals("404")) {
                        //判断是不是绑定手机号
                        if (object.containsKey("result")) {
                            String result = object.getString("result");
                            if (result.equals("403")) {
                            }
                        }

                        instance.oxToast("请绑定手机号");
                        return;
                    }
                    String res = object.getString("res");
                    if (object.containsKey("msg")) {
                        instance.oxToast(object.getString("msg"));
                    }
                    // Unlike joinCircle, only res 1 or 2 counts as joined here; any other value
                    // just closes the dialog.
                    if (res.equals("2") || res.equals("1")) {
                        dialog.dismiss();
                        setIntent(item);
                        if (tagVisible) {
                            item.put("tstatus", "1");
                            data.set(position, item);
                            notifyDataSetChanged();
                        }
                    } else {
                        dialog.dismiss();
                    }
                }

                @Override
                public void requestEnd() {
                    instance.loading(0);
                }
            });
        });
        view.findViewById(R.id.cancle).setOnClickListener(v -> dialog.dismiss());
        if (item.get("is_join").equals("1")) {
            setIntent(item);
        } else {
            joinCircle(position);
        }
    }

    /**
     * With tagVisible the activity opens video recording; otherwise it returns result code 1001
     * carrying topic_id and name, then finishes.
     */
    public void setIntent(Map<String, String> item) {
        if (tagVisible) {
            instance.startVideoRecordActivity();
        } else {
            Intent intent = new Intent();
            intent.putExtra("topic_id", item.get("topic_id"));
            intent.putExtra("name", item.get("name"));
            instance.setResult(1001, intent);
            instance.finish();
        }
    }

    /**
     * Click handler that holds the row's bound position and map, so a tap acts on the item shown
     * when the row was bound.
     */
    class VideoOnClickListener implements View.OnClickListener {
        int position;
        Map<String, String> item;

        public VideoOnClickListener(int position, Map<String, String> item) {
            this.position = position;
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // Circle topics enter the join flow; other rows open the web route with a fixed rules
            // page URL and title.
            if (item.containsKey("topic_id")) {
                showAddDialog(position);
            } else {
                ARouter.getInstance().build("/web/web")
                        .withString("url", "https://pos.sample-host.example/app/show_app.php?act=video_rules&title=获奖攻略")
                        .navigation();
            }
        }
    }
}
