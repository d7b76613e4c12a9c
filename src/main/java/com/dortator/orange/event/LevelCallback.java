/*
 * Fills the user level section from a level request's reply, where the JSONObject passed as error
 * also carries the payload. It may hold an error code, and otherwise supplies the current level,
 * experience figures and a list of level descriptions. A "404" code stops processing and hands off
 * to handleRequestError, after first raising a verification dialog when result is "403". Otherwise
 * the level layout is shown and, when data is non-null, the text views and progress weights are
 * filled and one row is inflated per list entry.
 */
package com.dortator.orange.event;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortator.orange.R;
import com.dortator.orange.JsonCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LevelCallback implements JsonCallback {

    final MyProfileEvent profileEvent;
    final TextView userLv;
    final TextView userLvOn;
    final TextView userLvNext;
    final TextView userLvExpRemain;
    final TextView userLvExp;
    final TextView userLvExpSy;

    LevelCallback(
            MyProfileEvent profileEvent,
            TextView userLv, TextView userLvOn, TextView userLvNext,
            TextView userLvExpRemain, TextView userLvExp, TextView userLvExpSy) {
        this.profileEvent = profileEvent;
        this.userLv = userLv;
        this.userLvOn = userLvOn;
        this.userLvNext = userLvNext;
        this.userLvExpRemain = userLvExpRemain;
        this.userLvExp = userLvExp;
        this.userLvExpSy = userLvExpSy;
    }

    @Override
    public void callBack(Object data, JSONObject error) {
        // The loading indicator is cleared before any branch, so it is removed on every reply,
        // including the early return.
        profileEvent.instance.hideLoading(null, R.id.user_level);
        // Only an error value of exactly "404" ends processing; any other code, or a JSONException
        // while reading it, falls through to the rendering below.
        if (error != null && error.has("error")) {
            try {
                // 根据错误码处理

                if (error.getString("error").equals("404")) {
                    // The verification dialog is raised in addition to, not instead of, the
                    // generic error handling on the next line.
                    if (error.has("result") &&
                            error.getString("result").equals("403"))
                        profileEvent.instance.showVerifyDialog("二次验证", 403);
                    profileEvent.instance.handleRequestError("lv");
                    return;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        LinearLayout userLevelLayout =
                (LinearLayout) profileEvent.instance.findViewById(R.id.my_user_level);
        // The level layout is made visible even when data is null; in that case only the failure
        // toast follows.
        userLevelLayout.setVisibility(View.VISIBLE);
        if (data != null) {
            if (error.has("level")) {
                try {
                    String shu = error.getString("level");
                    // The next level is the current one plus one, e.g. level "3" shows LV3 as
                    // current and LV4 as next.
                    int shu2 = Integer.parseInt(shu) + 1;

                    // 当前等级标示
                    userLv.setText("LV" + shu);
                    userLvOn.setText("LV" + shu);
                    userLvNext.setText("LV" + shu2);
                    // 经验
                    float lv_exp = error.getInt("up_level");
                    float exp = Float.parseFloat(error.getString("exp"));
                    // expb is the fraction of the current level already earned, e.g. exp 30
                    // against up_level 120 gives 0.25.
                    float expb = exp / lv_exp;
                    // The remaining amount is a float, so 120 - 30 is printed as "90.0" in front
                    // of the suffix.
                    userLvExpRemain.setText((lv_exp - exp) + "个");
                    // The two bars split their row by layout weight, with expb for the filled bar
                    // and 1 - expb for the rest, so 0.25 gives a quarter and three quarters.
                    userLvExp.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            expb
                    ));
                    userLvExpSy.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            1.0f - expb
                    ));


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // 当前等级说明
            LinearLayout my_user_lv_shuoming = (LinearLayout) profileEvent.instance
                    .findViewById(R.id.user_lv_shuoming);
            // Each entry of lists must have integer level and day fields. A missing or non-integer
            // field throws, which stops the loop and keeps the rows already added.
            if (error.has("lists")) {
                try {
                    JSONArray lists = error.getJSONArray("lists");
                    for (int i = 0; i < lists.length(); i++) {
                        // One row is inflated per entry and filled with that entry's level, shown
                        // twice, and its day value.
                        View view = LayoutInflater.from(profileEvent.instance)
                                .inflate(R.layout.user_lv_item, null);
                        // LV标示
                        TextView user_lv_item = (TextView) view.findViewById(R.id.user_lv_item);
                        TextView user_lv_item_icon = (TextView) view.findViewById(R.id.user_lv_item_icon);
                        // 说明
                        TextView user_lv_item_exp = (TextView) view.findViewById(R.id.user_lv_item_exp);
                        // 标示
                        user_lv_item.setText("LV" + lists.getJSONObject(i).getInt("level"));
                        user_lv_item_exp.setText(lists.getJSONObject(i).getInt("day") + "");
                        // icon
                        user_lv_item_icon.setText("LV" + lists.getJSONObject(i).getInt("level"));
                        // Rows are appended to the container, so they are never cleared before new
                        // ones are added.
                        my_user_lv_shuoming.addView(view);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Reached only when data is null and no "404" error has returned early.
            profileEvent.instance.showToast("读取等级信息失败，请稍后重试");
        }
    }
}
