package com.dortator.orange;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;

import com.dortator.orange.data.UserData;
import com.dortator.orange.util.SampleListFragment;
import com.orange.orangeutils.utils.StringUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The older screens' shared state: the logged-in user, device and session facts the requests
 * carry, screen sizes, unread counts and the hooks screens leave for each other, and the small
 * helpers they share (dp sizes, checks, password encoding, the SMS-code countdown).
 */
public class DataX {

    /** Unread message counts, as the message centre's badges show them. */
    public static class MessageCounts {
        public String sysinfo = "0", at = "0", mi_comment = "0", rewards = "0", reply = "0", agreed = "0", fans = "0", letter = "0";
        public int sum;
    }

    public static UserData currentUser;
    /** The screen that opens the login for screens that have none of their own. */
    public static DortaTor loginHelper, currentActivity;
    public static MainActivity mainPage;
    public static SampleListFragment circleListFragment, qaListFragment, articleListFragment, commentListFragment;
    /** One set of counts, under the names the message screens read it by. */
    public static MessageCounts msgCounts = new MessageCounts(), messageInfo = msgCounts, unreadCounts = msgCounts, unreadInfo = msgCounts;
    /** Blocked members: uid to "". */
    public static JSONObject blockedUsers = new JSONObject();

    public static String deviceId, deviceModel, versionName, appVersion, sid, channel, networkType = "",
            posCode, localCode, location, tracker = "";
    /** The activity page now out, which the discover panel's badge marks as seen (pref "activity"); the older main screen set it. */
    public static String currentSource;
    public static int versionCode;
    public static long startTime = currentTime();
    public static boolean debugEnabled = false;

    public static int screenWidth, screenHeight, topicImageSize, commentImageSize, feedImageSize, tabHeaderHeight;
    /** Thumbnail sizes (px) for picked photos. */
    public static int imageSize = 200, thumbSize = 200, photoSize = 200, gridRowHeight = 200;
    /** Photos a comment or feedback may carry, and a post. */
    public static int maxPhotos = 3, maxImageCount = 9;
    /** The comment list's modes (CommentAdapter's layouts) that loadTopicOptions refills. */
    public static final int TOPIC_COMMENT_ITEM = R.layout.topic_detail_item, TOPIC_COMMENT_CHECK_MORE = R.layout.comment_list,
            TOPIC_COMMENT_CHECK_ALL = R.layout.qacomment_list;
    /** The options popup of a detail page's header, while it shows. */
    public static View hibeLayout;
    /** The face images' drawables, in face-code order: f000, f001, ... */
    public static int[] faceResIds = faces();
    public static int topicCommentCount;
    public static boolean topicNeedsRefresh;

    private static int[] faces() {
        java.util.List<Integer> ids = new java.util.ArrayList<Integer>();
        try {
            for (int i = 0; ; i++)
                ids.add(R.drawable.class.getField(String.format("f%03d", i)).getInt(null));
        } catch (ReflectiveOperationException e) {
            // no more faces
        }
        int[] faces = new int[ids.size()];
        for (int i = 0; i < faces.length; i++)
            faces[i] = ids.get(i);
        return faces;
    }

    /** Seconds since 1970, as the backend counts time. */
    public static Long currentTime() {
        return System.currentTimeMillis() / 1000;
    }

    public static Long getServerTime() {
        return currentTime();
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dp(Context context, int dp) {
        return dip2px(context, dp);
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /** Width of one of n square items in a row, with 8 dp around each. */
    public static int columnWidth(Activity activity, int n) {
        return (getScreenWidth(activity) - dip2px(activity, 8 * (n + 1))) / n;
    }

    public static int itemSize(Activity activity, int n) {
        return columnWidth(activity, n);
    }

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    public static boolean isPhoneNumber(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    public static boolean isMobileNumber(String s) {
        return isPhoneNumber(s);
    }

    public static boolean isValidPhone(String s) {
        return isPhoneNumber(s);
    }

    public static boolean isPhone(String s) {
        return isPhoneNumber(s);
    }

    public static boolean isEmail(String s) {
        return s != null && s.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    /** Whether a member is logged in; if not, the login screen is opened. */
    public static boolean isLogined(DortaTor activity) {
        if (TextUtils.isEmpty(activity.getUid())) {
            activity.openLogin();
            return false;
        }
        return true;
    }

    /** Whether the member has filled in the profile (nickname, sex and avatar). */
    public static boolean isProfileComplete(DortaTor activity) {
        return !TextUtils.isEmpty(activity.getPref("nickname")) && !TextUtils.isEmpty(activity.getPref("sex"))
                && !TextUtils.isEmpty(activity.getPref("thumb"));
    }

    public static boolean isDataComplete(DortaTor activity) {
        return isProfileComplete(activity);
    }

    public static boolean isInfoComplete(DortaTor activity) {
        return isProfileComplete(activity);
    }

    /** A password as the backend takes it: its MD5. */
    public static String encodePassword(String password) {
        return StringUtils.getMD5(password);
    }

    public static String encrypt(String password) {
        return encodePassword(password);
    }

    public static String toCode(String s) {
        return Base64.encodeToString(String.valueOf(s).getBytes(), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    public static Map<String, String> toMap(JSONObject json) {
        Map<String, String> map = new HashMap<String, String>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, json.optString(key));
        }
        return map;
    }

    /**
     * Locks the SMS-code button for the given seconds, counting down on it; the other code button
     * is locked with it (onLocked gets its grey background) and released at the end (onReleased
     * gets its normal one).
     */
    public static void startCountdown(final DortaTor activity, final Button button, int seconds,
                                      final JsonCallback onLocked, final JsonCallback onReleased) {
        final CharSequence text = button.getText();
        final Drawable background = button.getBackground();
        final Drawable grey = activity.getResources().getDrawable(R.drawable.radio_btn_ccc);
        button.setTag("on");
        button.setBackgroundDrawable(grey);
        onLocked.callBack(activity.getResources().getDrawable(R.drawable.radio_btn_ccc), null);
        new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long left) {
                button.setText((left / 1000) + "秒");
            }

            @Override
            public void onFinish() {
                button.setText(text);
                button.setBackgroundDrawable(background);
                button.setTag(null);
                onReleased.callBack(activity.getResources().getDrawable(R.drawable.radio_btn_f60), null);
            }
        }.start();
    }

    public static void countDown(DortaTor activity, Button button, int seconds, JsonCallback onLocked, JsonCallback onReleased) {
        startCountdown(activity, button, seconds, onLocked, onReleased);
    }

    /** A screen comes back to the front: it is the current one. */
    public static void onActivityRestart(DortaTor activity) {
        currentActivity = activity;
    }

    /** A screen goes out of sight: it stops being the current one. */
    public static void onActivityStop(DortaTor activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    public static void onAppForeground(DortaTor activity) {
        onActivityRestart(activity);
    }

    public static void onAppBackground(DortaTor activity) {
        onActivityStop(activity);
    }

    public static void onAppResume(DortaTor activity) {
        onActivityRestart(activity);
    }

    public static void onAppPause(DortaTor activity) {
        onActivityStop(activity);
    }

    public static void restoreState(DortaTor activity) {
        onActivityRestart(activity);
    }

    public static void saveState(DortaTor activity) {
        onActivityStop(activity);
    }

    public static void resumeSession(DortaTor activity) {
        onActivityRestart(activity);
    }

    public static void pauseSession(DortaTor activity) {
        onActivityStop(activity);
    }
}
