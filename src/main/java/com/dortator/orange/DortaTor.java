/*
 * Base activity that the app's screens extend, bundling networking, in-app link routing, HTML text
 * rendering, preference storage and small UI helpers. Network calls turn a relative path into a
 * full address with buildUrl, append a RequestSigner signature in the string-request variants, and
 * queue a Volley request on the application's queue; listener classes wrapping the caller's
 * callback receive each response. Profile, token and other settings live in the "userinfo"
 * SharedPreferences file, and getUid rebuilds DataX.currentUser from that file when no user is
 * held in memory. setContentView has to run before many helpers, because it sets the activity
 * field they call through, while onCreate sets up the signer, the HTML handlers and the database
 * helper. Device, version and location values are cached in static DataX fields after the first
 * read.
 */
package com.dortator.orange;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import com.orange.orangeim.activity.ImActivity;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dortator.orange.share.PlatformActionListenerAdapter;
import com.dortator.orange.adapter.ImageGeters;
import com.dortator.orange.adapter.ImageSpaner;
import com.dortator.orange.adapter.TextHandler;
import com.dortator.orange.data.OrmliteHelper;
import com.dortator.orange.data.UserData;
import com.dortator.orange.data.UserSets;
import com.dortator.orange.pay.AlipayActivity;
import com.dortator.orange.pay.WxPayActivity;
import com.dortator.orange.util.ConfigUtil;
import com.dortator.orange.util.RequestSigner;
import com.dortator.orange.util.StringUtil;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONObject;

public class DortaTor extends ImActivity
{
	public int		requestBase;
	public View		contentView;
	/**
	 * requesting is set to true by getHttpData, getHttpDataAs, postHttpData and postHttpDataAs
	 * before they queue their request.
	 */
	public boolean	canRetry	= true, isBusy = false, requesting = false, loadingMore = false, pendingRefresh = false;
	public Toast				toast;
	/** The screen's content (its layout's root), set with the layout. */
	public View					rootView;
	/**
	 * Self-reference assigned in setContentView and null until then. The request methods,
	 * handleUrl, openLogin, reportContent and the dialogs all go through it, so they must not run
	 * before a layout is set.
	 */
	public DortaTor				activity;
	/**
	 * Matches http, https or ftp addresses: a host of word parts with at least one dot, then an
	 * optional path and query that must end on a character other than most punctuation. stripLinks
	 * uses it.
	 */
	public final Pattern		urlPattern		= Pattern.compile("(http|ftp|https):\\/\\/[\\w\\-_]+(\\.[\\w\\-_]+)+([\\w\\-\\.,@?^=%&amp;:/~\\+#]*[\\w\\-\\@?^=%&amp;/~\\+#])?");
	/**
	 * Row and column of the option picked in the report dialog; -1 means nothing is picked.
	 * showReportDialog resets both each time it opens.
	 */
	protected int						selectedRow		= -1, selectedCol = -1;
	/**
	 * Created in onCreate together with textHandler; both are handed to Html.fromHtml in
	 * toSpannedText to load images and handle custom tags.
	 */
	private ImageGeters					imageGetter;
	private TextHandler					textHandler;
	public OrmliteHelper				dbHelper;
	/**
	 * Created once by initLocation and reused on later calls, together with its listener.
	 */
	public LocationClient				locationClient	= null;
	public BDLocationListener			locationListener	= null;
	private ConfigUtil					config;
	/**
	 * Created in onCreate; it signs the full request address in every string-request method.
	 */
	private RequestSigner				signer;
	public MyApplication				app;

	/**
	 * Parses the HTML into a new builder so that spans can be added. Each URLSpan then gets a
	 * LinkSpanClickListener laid over the same characters, so taps are routed through this
	 * activity. The original URLSpan is left in place beside the new span.
	 */
	private CharSequence toSpannedText(String text)
	{
		Spanned spanned = Html.fromHtml(text, imageGetter, textHandler);
		SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
		URLSpan[] spans = builder.getSpans(0, spanned.length(), URLSpan.class);
		for (URLSpan span : spans)
			linkifySpan(builder, span);
		return builder;
	}
	private void linkifySpan(SpannableStringBuilder builder, URLSpan span)
	{
		// Reuses the span's own start, end and flags, so the new span covers exactly the same
		// characters and behaves the same at its edges.
		int start = builder.getSpanStart(span), end = builder.getSpanEnd(span), flags = builder.getSpanFlags(span);
		builder.setSpan(new LinkSpanClickListener(this, span), start, end, flags);
	}
	/**
	 * Cached in DataX.deviceModel as model and OS release joined by a semicolon, for example
	 * "X;11" for model X on release 11. buildUrl sends it as the m parameter.
	 */
	public String getDeviceModel()
	{
		if (TextUtils.isEmpty(DataX.deviceModel))
			DataX.deviceModel = android.os.Build.MODEL + ";" + android.os.Build.VERSION.RELEASE;
		return DataX.deviceModel;
	}
	/**
	 * Cached in DataX.versionName. If the lookup fails it stores "", and because that counts as
	 * empty, the lookup is tried again on the next call.
	 */
	public String getVersionName()
	{
		if (TextUtils.isEmpty(DataX.versionName))
			try
			{
				DataX.versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			}
			catch (Exception e)
			{
				DataX.versionName = "";
			}
		return DataX.versionName;
	}
	/**
	 * 0 doubles as "not loaded yet", so a failed lookup leaves 0 and the next call tries again.
	 */
	public int getVersionCode()
	{
		if (DataX.versionCode == 0)
			try
			{
				DataX.versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
			}
			catch (Exception e)
			{
				DataX.versionCode = 0;
			}
		return DataX.versionCode;
	}
	/**
	 * Draws the drawable at its intrinsic size onto a new bitmap. It uses RGB_565, which has no
	 * alpha and half the memory, only when the drawable reports itself opaque. The drawable must
	 * have a positive intrinsic width and height, because createBitmap rejects sizes of zero or
	 * less.
	 */
	public Bitmap drawableToBitmap(Drawable drawable)
	{
		int width, height;
		width = drawable.getIntrinsicWidth();
		height = drawable.getIntrinsicHeight();
		Bitmap bitmap = Bitmap.createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}
	/**
	 * Not cached, unlike getVersionName. It returns "" when the package lookup fails (the
	 * exception is logged) or when the version name is null or empty.
	 */
	public String getAppVersion(Context context)
	{
		String version = "";
		try
		{
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			version = pi.versionName;
			if (version == null || version.length() <= 0)
				version = "";
		}
		catch (Exception e)
		{
			Log.e("VersionInfo", "Exception", e);
		}
		return version;
	}
	/** Sizes the view to the screen width and returns the url of a 640 px wide crop. */
	public String loadSizedImage(SimpleDraweeView draweeView, String url, String sizeInfo)
	{
		String extention = "";
		// An address like name_W_H.ext splits into exactly three parts on underscores and gives
		// the size from its name. Otherwise sizeInfo is tried as "W|H", and if both fail the size
		// stays a square at the default width. Non-numeric parts throw NumberFormatException.
		String[] segments = url.split("[_]");
		int width = DataX.screenWidth - DataX.dpToPx(activity, 28);
		int height = DataX.screenWidth - DataX.dpToPx(activity, 28);
		if (segments.length == 3)
		{
			width = Integer.parseInt(segments[1]);
			height = Integer.parseInt(segments[2].split("[.]")[0]);
		}
		else
		{
			String[] imgSize = sizeInfo.split("[|]");
			if (imgSize.length == 2)
			{
				width = Integer.parseInt(imgSize[0]);
				height = Integer.parseInt(imgSize[1]);
			}
		}
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) draweeView.getLayoutParams();
		params.width = DataX.screenWidth - DataX.dpToPx(activity, 28);
		// Keeps the image's aspect ratio. For example, a 600x400 image in a 1000 px wide view gets
		// a height of 1000*400/600 = 666 px with integer division. A width of 0 throws
		// ArithmeticException.
		params.height = params.width * height / width;
		// The height the 640 px wide crop needs at the same ratio: a 600x400 image gives
		// 400*640/600 = 426.
		String newHeight = "" + height * 640 / width;
		segments = url.split("[.]");
		extention = segments[segments.length - 1];
		// The extension is the text after the last dot. For example, a/b_600_400.jpg becomes
		// a/b_600_400+c-640-426.jpg, the same naming that buildThumbUrl uses.
		return url.substring(0, url.lastIndexOf("." + extention)) + "+c-640-" + newHeight + "." + extention;
	}
	/**
	 * When nobody is logged in, opens the login screen instead of reporting. Otherwise it shows
	 * the loading overlay on R.id.detail and sends the report through getJsonData. Only content is
	 * URL-encoded; id and type are appended as given.
	 */
	public void reportContent(final Dialog dialog, String reportType, String reportId, String content)
	{
		if (DataX.currentUser == null)
			activity.openLogin();
		else
		{
			activity.showLoading(null, R.id.detail);
			String url = activity.getString(R.string.url_report);
			try
			{
				url += "&id=" + reportId + "&type=" + reportType + "&content_type=" + URLEncoder.encode(content, "UTF-8");
				activity.getJsonData(url, new ReportResultListener(this, dialog));
			}
			catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}
		}
	}
	/**
	 * Inserts at the cursor. A selection start of -1 (no cursor) or one at the end of the text
	 * falls back to append.
	 */
	public void insertText(EditText target, String content)
	{
		int index = target.getSelectionStart();
		Editable editable = target.getEditableText();
		if (index < 0 || index >= editable.length())
			editable.append(content);
		else
			editable.insert(index, content);
	}
	/** Types the code ([NNN], counting along the rows) of the face at row, column of the footer's faces panel. */
	public void insertFaceToInput(EditText target, int row, int column)
	{
		// Uses the child count of the requested row as the row width. For example, row 2, column 3
		// with 7 faces per row gives 2*7+3 = 17, typed as "[017]". This works only if every row
		// holds as many faces as the one asked for.
		ViewGroup line = (ViewGroup) ((ViewGroup) findViewById(R.id.footer_view_face)).getChildAt(row);
		insertText(target, String.format("[%03d]", row * line.getChildCount() + column));
	}
	/**
	 * The raw <img> tag stays in the text, so getText still yields HTML, while an ImageSpaner over
	 * the tag displays it as a picture. EXCLUSIVE_EXCLUSIVE keeps text typed at either edge out of
	 * the span. Unlike insertText, there is no fallback for a cursor of -1.
	 */
	public void insertImage(EditText target, String value, int size)
	{
		String tag = "<img src='" + value + "'/>";
		int index = target.getSelectionStart();
		Editable editable = target.getText();
		editable.insert(index, tag);
		ImageSpaner span = new ImageSpaner(activity, size);
		editable.setSpan(span, index, index + tag.length(), Editable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}
	/**
	 * The <a href> markup stays in the text for getAllLinks and getLinkUrl to find later. A bitmap
	 * of the tag text, drawn by textToBitmap at 14 dp, is shown over it.
	 */
	public void insertLink(EditText target, String tag, String path)
	{
		String url = "<a href='" + path + "'>" + tag + "</a>";
		int index = target.getSelectionStart();
		Editable editable = target.getText().insert(index, url);
		Bitmap bitmap = textToBitmap(tag, DataX.dpToPx(this, 14));
		editable.setSpan(new ImageSpaner(activity, bitmap), index, index + url.length(), Editable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}
	/**
	 * hideLoading runs first, so a loading view that sits directly in the container is removed and
	 * a fresh one from createLoadingView is added. This keeps only one overlay. The container is
	 * either given or found by id and cast to RelativeLayout; if the id is not found, the method
	 * does nothing.
	 */
	public void showLoading(RelativeLayout appearId, int id)
	{
		hideLoading(appearId, id);
		if (appearId == null)
		{
			View appearView = findViewById(id);
			if (appearView == null)
				return;
			appearId = (RelativeLayout) appearView;
		}
		View loadingView = appearId.findViewById(R.id.loading);
		if (loadingView != null)
			loadingView.setVisibility(View.VISIBLE);
		else
			appearId.addView(createLoadingView());
	}
	public void setHtmlText(TextView view, String content)
	{
		view.setClickable(true);
		// The autolink mask is set before setText, because TextView applies it when text is set;
		// bare web addresses in the content become links too. LinkMovementMethod makes the link
		// spans respond to taps.
		view.setAutoLinkMask(Linkify.WEB_URLS);
		view.setMovementMethod(LinkMovementMethod.getInstance());
		view.setText(toSpannedText(content));
	}
	public void showPublishDialog(final DortaTor context, final boolean isOrder)
	{
		// The dialog is 80 dp narrower than the screen and does not close on an outside touch. Its
		// keys go to DialogKeyListener. Both buttons receive the dialog, isOrder and the caller's
		// context.
		final Dialog dialog = new Dialog(context, R.style.Dialog);
		final View view = this.getLayoutInflater().inflate(R.layout.dialog_publish, null);
		final int width = DataX.screenWidth - DataX.dpToPx(context, 80);
		final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.setContentView(view, params);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnKeyListener(new DialogKeyListener(this, context));
		final ImageView check = (ImageView) view.findViewById(R.id.dialog_iv_keep);
		check.setOnClickListener(new KeepCheckClickListener(this, check));
		view.findViewById(R.id.dialog_tv_iknow).setOnClickListener(new IknowClickListener(this, dialog, isOrder, context));
		view.findViewById(R.id.dialog_tv_home).setOnClickListener(new HomeClickListener(this, dialog, isOrder, context));
		dialog.show();
	}
	/**
	 * Mode 0 is MODE_PRIVATE. commit writes synchronously. The keys must stay in step with the
	 * ones getUid reads back to rebuild DataX.currentUser.
	 */
	public void saveUserData(UserData user)
	{
		SharedPreferences prefs = this.getSharedPreferences("userinfo", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("uid", user.uid);
		editor.putString("nickname", user.nickname);
		editor.putString("level", user.level);
		editor.putString("money", user.money);
		editor.putString("integral", user.integral);
		editor.putString("sex", user.sex);
		editor.putString("manager", user.manager);
		editor.putString("vip", user.vip);
		editor.putString("signature", user.signature);
		editor.putString("birthday", user.birthday);
		editor.putString("email", user.email);
		editor.putString("mob", user.mob);
		editor.putString("thumb", user.thumb);
		editor.putFloat("discount", user.discount);
		editor.commit();
	}
	/**
	 * Stored in the same "userinfo" file as the profile. getUid does not read these keys back.
	 */
	public void saveUserSets(UserSets sets)
	{
		SharedPreferences prefs = this.getSharedPreferences("userinfo", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("login_type", sets.login_type);
		editor.putString("scp_main", sets.scp_main);
		editor.putString("scp_disc", sets.scp_disc);
		editor.putString("scp_book", sets.scp_book);
		editor.putString("scp_topic", sets.scp_topic);
		editor.putString("scp_test", sets.scp_test);
		editor.putString("isDialog", sets.isDialog);
		editor.putString("perfectdata", sets.perfectdata);
		editor.commit();
	}
	/**
	 * Relative paths go through buildUrl. Unlike the string-request methods, this one appends no
	 * sign and does not set requesting. Each attempt has a 20 s timeout with Volley's default
	 * retry count and backoff. The "dortator" tag means onDestroy's cancel by class name leaves
	 * this request running.
	 */
	public void getJsonData(String url, JsonCallback callback)
	{
		if (!url.startsWith("http"))
			url = buildUrl(url);
		debugLog("[getJsonData] url >>>>>>>>>>>>>>>>>>>>>> " + url);
		JsonObjectRequest request = new JsonObjectRequest(url, null, new JsonSuccessListener(this, callback), new JsonErrorListener(this, callback));
		request.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		request.setTag("dortator");
		app.getRequestQueue().add(request);
	}
	public void getHttpData(String url, PlainJsonCallback callback)
	{
		activity.requesting = true;
		if (!url.startsWith("http"))
			url = buildUrl(url);
		// The signature is computed over the complete address, including every buildUrl parameter,
		// and appended last, so it covers everything before it. The timeout is 300000 ms, which is
		// five minutes per attempt.
		url = url + "&sign=" + signer.sign(url);
		debugLog("[getHttpData] url >>>>>>>>>>>>>>>>>>>" + url);
		StringRequest request = new StringRequest(url, new HttpSuccessListener(this, callback), new HttpErrorListener(this, url, callback));
		request.setRetryPolicy(new DefaultRetryPolicy(300000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		request.setTag("dortator");
		app.getRequestQueue().add(request);
	}
	/**
	 * The only request tagged with the activity's class name, so onDestroy cancels it if it is
	 * still pending. The reply string goes to TypedSuccessListener together with clazz and the
	 * callback.
	 */
	public void getHttpDataAs(String oldUrl, final Class clazz, final JsonCallback callback)
	{
		activity.requesting = true;
		String url = oldUrl;
		if (!url.startsWith("http"))
			url = buildUrl(url);
		url = url + "&sign=" + signer.sign(url);
		debugLog("[getHttpData] url >>>>>>>>>>>>>>>>>>>>>> " + url);
		StringRequest request = new StringRequest(url, new TypedSuccessListener(this, clazz, callback), new TypedErrorListener(this, url, callback));
		request.setRetryPolicy(new DefaultRetryPolicy(300000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		request.setTag(activity.getClass().getSimpleName());
		app.getRequestQueue().add(request);
	}
	/**
	 * The params travel in the POST body through PostStringRequest. The sign is computed over the
	 * address only, not over the body.
	 */
	public void postHttpData(String oldUrl, Map<String, String> params, PlainJsonCallback callback)
	{
		activity.requesting = true;
		String url = oldUrl;
		if (!url.startsWith("http"))
			url = buildUrl(url);
		url = url + "&sign=" + signer.sign(url);
		debugLog("[postHttpData] url >>>>>>>>>>>>>>>>>>>>>> " + url);
		StringRequest request = new PostStringRequest(this, Request.Method.POST, url, new PostSuccessListener(this, callback), new PostErrorListener(this, url, callback), params);
		request.setRetryPolicy(new DefaultRetryPolicy(300000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		request.setTag("dortator");
		app.getRequestQueue().add(request);
	}
	public void postHttpDataAs(String oldUrl, Map<String, String> params, final Class clazz, final JsonCallback callback)
	{
		activity.requesting = true;
		String url = oldUrl;
		if (!url.startsWith("http"))
			url = buildUrl(url);
		url = url + "&sign=" + signer.sign(url);
		debugLog("[postHttpData] url >>>>>>>>>>>>>>>>>>>>>> " + url);
		StringRequest request = new TypedPostStringRequest(this, Request.Method.POST, url, new TypedPostSuccessListener(this, clazz, callback), new TypedPostErrorListener(this, url, callback), params);
		request.setRetryPolicy(new DefaultRetryPolicy(300000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		request.setTag("dortator");
		app.getRequestQueue().add(request);
	}
	/**
	 * Request codes depend on sort: "1" uses 900, "2" uses 500 and "3" uses 2500. Any other
	 * non-empty sort stores the extra but starts nothing. An empty or null sort starts the picker
	 * with code 100. A preselection is passed only when it is non-empty.
	 */
	public void openImageSelector(ArrayList<String> startup, String sort)
	{
		Intent intent = new Intent(this, MultiImageSelectorActivity.class);
		if (startup != null && startup.size() > 0)
			intent.putExtra("default_list", startup);
		if (!TextUtils.isEmpty(sort))
		{
			intent.putExtra("type", sort);
			if (sort.equals("1"))
				activity.startActivityForResult(intent, 900);
			else if (sort.equals("2"))
				activity.startActivityForResult(intent, 500);
			else if (sort.equals("3"))
				activity.startActivityForResult(intent, 2500);
		}
		else
			startActivityForResult(intent, 100);
	}
	/**
	 * Inserts the crop suffix before the extension. For example, "a/b.jpg" with "200" and "150"
	 * gives "a/b+c-200-150.jpg". An empty or null input returns "". A non-empty original without a
	 * dot throws, because lastIndexOf returns -1.
	 */
	public String buildThumbUrl(String original, String width, String height)
	{
		String newInfo = "";
		if (TextUtils.isEmpty(original))
			return "";
		String extention = original.substring(original.lastIndexOf("."), original.length());
		String uri = original.substring(0, original.lastIndexOf("."));
		newInfo = uri + "+c-" + width + "-" + height;
		return newInfo + extention;
	}
	/** Shows the shareBack script call as a debug toast. */
	public void shareBack(int code, String result)
	{
		debugToast("javascript: shareBack('" + code + "', '" + result + "');");
	}
	public void toggleKeyboard(EditText editText)
	{
		InputMethodManager manager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
	/**
	 * Finds the container the same way showLoading does. A loading view that is a direct child is
	 * hidden and removed. One nested deeper is only hidden, because removeView leaves views that
	 * are not its children alone.
	 */
	public void hideLoading(RelativeLayout appearId, int id)
	{
		if (appearId == null)
		{
			View appearView = findViewById(id);
			if (appearView == null)
				return;
			appearId = (RelativeLayout) appearView;
		}
		View loadingView = appearId.findViewById(R.id.loading);
		if (loadingView != null)
		{
			loadingView.setVisibility(View.GONE);
			appearId.removeView(loadingView);
		}
	}
	/**
	 * Sends the failed address and the error type to the backend through postHttpData, so the
	 * report itself is signed and uses the five-minute timeout.
	 */
	public void reportVolleyError(String url, int type)
	{
		String reportURL = activity.getString(R.string.url_volleyerror);
		Map<String, String> map = new HashMap<String, String>();
		map.put("url", url);
		map.put("type", type + "");
		postHttpData(reportURL, map, new VolleyErrorListener(this));
	}
	/**
	 * A platform that already holds a valid authorization has its account removed first, so the
	 * user authorizes afresh. The outcome reaches the callback through ShareAuthListener, wrapped
	 * in PlatformActionListenerAdapter.
	 */
	public void authorizePlatform(String accInfo, JsonCallback callback)
	{
		Platform platform = ShareSDK.getPlatform(this, accInfo);
		if (platform.isAuthValid())
			platform.removeAccount(true);
		platform.SSOSetting(false);
		platform.setPlatformActionListener(new PlatformActionListenerAdapter(new ShareAuthListener(this, callback)));
		platform.authorize();
	}
	public void showShareMenu(String title, String content, String url,
			String imgInfo)
	{
		// Each argument that is null or empty is skipped; imgInfo is given to three setters. The
		// call on this activity comes last, after every field is set.
		OnekeyShare oks = new OnekeyShare();
		oks.d();
		if (title != null && title.length() > 0)
			oks.b(title);
		if (content != null && content.length() > 0)
			oks.d(content);
		if (url != null && url.length() > 0)
			oks.f(url);
		if (imgInfo != null && imgInfo.length() > 0)
		{
			oks.c(imgInfo);
			oks.k(imgInfo);
			oks.g(imgInfo);
		}
		oks.a(this);
	}
	/**
	 * Reads the width between the first and last occurrence of symbol, and the height between the
	 * last symbol and the last dot. For example, "pic_300_200.jpg" with "_" gives [300, 200]. If
	 * either part fails to parse, the result is a square of getItemWidth rather than the
	 * DataX.topicImageSize default.
	 */
	public int[] parseImageSize(String symbolSize, String symbol)
	{
		int[] sizeArray = new int[] { DataX.topicImageSize, DataX.topicImageSize };
		try
		{
			String widthText = symbolSize.substring(symbolSize.indexOf(symbol) + 1, symbolSize.lastIndexOf(symbol));
			sizeArray[0] = Integer.parseInt(widthText);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			debugLog("----获取图片的宽格式异常--->>");
			return new int[] { getItemWidth(), getItemWidth() };
		}
		try
		{
			String heightText = symbolSize.substring(symbolSize.lastIndexOf(symbol) + 1, symbolSize.lastIndexOf("."));
			sizeArray[1] = Integer.parseInt(heightText);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			debugLog("----获取图片的高格式异常--->>");
			return new int[] { getItemWidth(), getItemWidth() };
		}
		return sizeArray;
	}
	/**
	 * The bitmap is as tall as size and as wide as the measured text plus 10 px, leaving 5 px on
	 * each side. It has a white background. The baseline sits 3 dp above the bottom, which leaves
	 * room for descenders.
	 */
	public Bitmap textToBitmap(String text, int size)
	{
		TextPaint textPaint = new TextPaint();
		textPaint.setTextSize(size);
		int width = Math.round(textPaint.measureText(text)) + 10;
		Bitmap bitmap = Bitmap.createBitmap(width, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(size);
		paint.setColor(Color.parseColor("#466ad8"));
		canvas.drawText(text, 5, (size - DataX.dpToPx(this, 3)), paint);
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		return bitmap;
	}
	/**
	 * Returns null for an empty coupon. The coloured range skips the 4-character prefix and the
	 * 3-character suffix. For example, coupon "5" gives a length of 8, so the span runs from 8-1-3
	 * = 4 to 8-3 = 5 and covers just "5".
	 */
	public SpannableString rewardText(String coupon)
	{
		SpannableString spanString;
		if (TextUtils.isEmpty(coupon))
			return null;
		spanString = new SpannableString("已领取 " + coupon + " 套套");
		int mob = spanString.length() - coupon.length() - 3, email = spanString.length()
				- 3;
		if (mob != -1)
			spanString.setSpan(new ForegroundColorSpan(Color.WHITE), mob, email, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		return spanString;
	}
	/**
	 * A null field is ignored. The window token of the field is what tells the input method which
	 * window to hide the keyboard from.
	 */
	public void hideKeyboard(EditText editText)
	{
		if (editText != null)
		{
			InputMethodManager manager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
	}
	/**
	 * Writes synchronously to the same "userinfo" file that getPref reads.
	 */
	public void saveString(String key, String value)
	{
		SharedPreferences prefs = this.getSharedPreferences("userinfo", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		editor.commit();
	}
	/**
	 * Does nothing on screens whose layout has no cart_num view.
	 */
	public void setCartNum(String text)
	{
		TextView view = (TextView) findViewById(R.id.cart_num);
		if (view != null)
			view.setText(text);
	}
	/**
	 * The report layout is a grid of rows, and each option receives its own row and column, the
	 * row count and its row's child count, so its listener can handle the whole grid. The OK
	 * listener receives the grid together with type and originId. The selection is reset before
	 * showing, so an earlier choice does not carry over.
	 */
	public void showReportDialog(final String type, final String originId)
	{
		final Dialog dialog = new Dialog(activity, R.style.Dialog);
		final View childView = this.getLayoutInflater().inflate(R.layout.pop_report, null);
		final LinearLayout v = (LinearLayout) childView.findViewById(R.id.pop_report_ll);
		int parentCount = v.getChildCount();
		for (int i = 0; i < parentCount; i++)
		{
			LinearLayout line = (LinearLayout) v.getChildAt(i);
			int childCount = line.getChildCount();
			for (int j = 0; j < childCount; j++)
			{
				View unit = line.getChildAt(j);
				unit.setOnClickListener(new ReportOptionClickListener(this, v, parentCount, childCount, i, j));
			}
		}
		childView.findViewById(R.id.dialog_report_tv_cancle).setOnClickListener(new ReportCancelClickListener(this, dialog));
		childView.findViewById(R.id.dialog_report_tv_ok).setOnClickListener(new ReportOkClickListener(this, v, dialog, type, originId));
		dialog.setContentView(childView, new RelativeLayout.LayoutParams(DataX.screenWidth
				- DataX.dpToPx(activity, 80), ViewGroup.LayoutParams.WRAP_CONTENT));
		dialog.setCanceledOnTouchOutside(false);
		selectedRow = -1;
		selectedCol = -1;
		dialog.show();
	}
	/**
	 * An empty or null uid is never treated as the current user. getUid may reload the user from
	 * preferences as a side effect.
	 */
	public boolean isCurrentUser(String uid)
	{
		if (TextUtils.isEmpty(uid))
			return false;
		return uid.equals(getUid());
	}
	/**
	 * Prefixes the url_idn resource and appends the common parameters: device id, pos, version,
	 * uid, tracker, URL-encoded local, os, token, milliseconds since DataX.startTime, and model.
	 * Each parameter starts with "&", so the prefix or the path has to open the query part.
	 */
	public String buildUrl(String url)
	{
		String tmp = getString(R.string.url_idn);
		try
		{
			tmp += url;
			tmp += "&i=" + getDeviceId2();
			tmp += "&pos=" + getPos();
			tmp += "&v=" + getVersionName();
			tmp += "&uid=" + getUid();
			tmp += "&tr=" + DataX.tracker;
			tmp += "&local=" + (TextUtils.isEmpty(getLocal()) ? "" : URLEncoder.encode(getLocal(), "UTF-8"));
			tmp += "&os=android";
			tmp += "&token=" + activity.getPref("token");
			tmp += "&uxtime=" + (DataX.currentTime() - DataX.startTime);
			tmp += "&m=" + getDeviceModel();
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		return tmp;
	}
	public String wrapHtml(String origin)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("<html><head>");
		sb.append("<meta name='viewport' content='width=device-width, initial-scale=1.0, user-scalable=no'> ");
		sb.append("<style>");
		sb.append("*{margin:0; padding:0;}");
		sb.append("img{max-width: 100%; width:auto; height:auto;}");
		sb.append("body,img{width:100%;}");
		sb.append("a{text-decoration:none;}");
		sb.append("body {color:#333;}");
		sb.append("</style>");
		sb.append("</head><body>");
		sb.append(origin);
		sb.append("</body></html>");
		return sb.toString();
	}
	/** Dispatches an in-app link: dial, payment, app screens, the browser or the web view. */
	public void handleUrl(String url)
	{
		activity.debugLog("[startTagEvent] url = " + url);
		// For "tel:" links, the number after the scheme goes to the dialer.
		if (url.startsWith("tel:"))
		{
			dial(url.replace("tel:", ""));
			return;
		}
		else if (url.startsWith("http://dortator.alipay"))
		{
			try
			{
				url = URLDecoder.decode(url, "utf-8");
			}
			catch (UnsupportedEncodingException | IllegalArgumentException e1)
			{
				e1.printStackTrace();
			}
			Intent intent = new Intent();
			intent.setClass(activity, AlipayActivity.class);
			String[] arges = url.split("/");
			for (int i = 0; i < arges.length; i++)
				if (arges[i].startsWith("name="))
					intent.putExtra("name", arges[i].replace("name=", ""));
				else if (arges[i].startsWith("info="))
					intent.putExtra("info", arges[i].replace("info=", ""));
				else if (arges[i].startsWith("coin="))
					intent.putExtra("coin", arges[i].replace("coin=", ""));
			activity.startActivity(intent);
			return;
		}
		else if (url.startsWith("http://dortator.wxpay"))
		{
			try
			{
				url = URLDecoder.decode(url, "utf-8");
			}
			catch (UnsupportedEncodingException | IllegalArgumentException e1)
			{
				e1.printStackTrace();
			}
			Intent intent = new Intent();
			intent.setClass(activity, WxPayActivity.class);
			String[] arges = url.split("/");
			for (int i = 0; i < arges.length; i++)
				if (arges[i].startsWith("name="))
					intent.putExtra("name", arges[i].replace("name=", ""));
				else if (arges[i].startsWith("info="))
					intent.putExtra("info", arges[i].replace("info=", ""));
				else if (arges[i].startsWith("coin="))
					intent.putExtra("coin", arges[i].replace("coin=", ""));
			activity.startActivity(intent);
			return;
		}
		String outUrl = "";
		try
		{
			// outer_url is read from the still-encoded address and decoded only when
			// StringUtil.needsDecoding says so. After that, the whole address is decoded as GBK.
			// Any exception leaves the values read so far.
			String[] args = url.split("&");
			for (int j = 0; j < args.length; j++)
				if (args[j].startsWith("outer_url="))
				{
					outUrl = args[j].replace("outer_url=", "");
					if (StringUtil.needsDecoding(outUrl))
						outUrl = URLDecoder.decode(outUrl, "utf-8");
					break;
				}
			url = URLDecoder.decode(url, "gbk");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// outer_url=1 sends the address, with that parameter removed, to an external browser
		// instead of an in-app screen.
		if (outUrl.equals("1"))
		{
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			intent.setData(Uri.parse(url.replace("&outer_url=1", "")));
			startActivity(intent);
		}
		else
		{
			String title = "";
			try
			{
				// The title parameter is extracted the same way as outer_url. It defaults to ""
				// and is used only by the web view fallback.
				String[] tArgs = url.split("&");
				for (int i = 0; i < tArgs.length; i++)
					if (tArgs[i].startsWith("title="))
					{
						title = tArgs[i].replace("title=", "");
						if (StringUtil.needsDecoding(title))
							title = URLDecoder.decode(title, "utf-8");
						break;
					}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			Intent intent = new Intent();
			boolean mainActivity = false;
			if (url.startsWith("http://dortator.main"))
			{
				// What is left after the prefix, with slashes and dots removed, is the tab index;
				// for example, the prefix followed by "/2/" gives "2". CLEAR_TOP together with
				// finishing this activity below makes the main screen replace the stack.
				url = url.replace("http://dortator.main", "").replace("/", "")
						.replace(".", "");
				if (url.length() > 0)
					intent.putExtra("index", url);
				intent.setClass(activity, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mainActivity = true;
			}
			else if (url.startsWith("http://dortator.circle.id="))
			{
				intent.setClass(activity, NewsDetailActivity.class);
				// For each id link, the id is whatever follows "id=" with slashes removed; for
				// example, "id=123/" gives "123".
				intent.putExtra("tid", url.replace("http://dortator.circle.id=", "")
						.replace("/", ""));
				intent.putExtra("title", "动态详情");
				intent.putExtra("type", "circle");
			}
			else if (url.startsWith("http://dortator.book.id="))
			{
				intent.setClass(activity, FineDetailActivity.class);
				intent.putExtra("tid", url.replace("http://dortator.book.id=", "")
						.replace("/", ""));
				intent.putExtra("opts", "opts");
			}
			else if (url.startsWith("http://dortator.topic.id="))
			{
				intent.setClass(activity, TopicListActivity.class);
				intent.putExtra("tid", url.replace("http://dortator.topic.id=", "")
						.replace("/", ""));
			}
			else if (url.startsWith("http://dortator.testinfo"))
			{
				intent.putExtra("title", "评测说明");
				intent.putExtra("layout",R.layout.test_info);
				intent.setClass(activity,DortaTorActivity.class);
			}
			else if (url.startsWith("http://dortator.test.id="))
			{
				intent.setClass(activity, DetailActivity.class);
				intent.putExtra("tid", url.replace("http://dortator.test.id=", "")
						.replace("/", ""));
				intent.putExtra("title", "玩具评测详情");
				intent.putExtra("type", "test");
			}
			else if (url.startsWith("http://dortator.shop.id="))
			{
				intent.setClass(activity, ShopActivity.class);
				intent.putExtra("tid", url.replace("http://dortator.shop.id=", "")
						.replace("/", ""));
				intent.putExtra("title", "店铺详情");
				intent.putExtra("type", "shop");
			}
			else if (url.startsWith("http://dortator.mymain.id="))
			{
				intent.setClass(activity, DortaTorActivity.class);
				// The profile uid is upper-cased before use.
				intent.putExtra("uid", url.replace("http://dortator.mymain.id=", "")
						.replace("/", "").toUpperCase());
				intent.putExtra("layout",R.layout.my_main);
			}
			else if (url.startsWith("http://dortator.judou"))
			{
				intent.setClass(activity, DortaTorActivity.class);
				intent.putExtra("layout",R.layout.my_judou);
			}
			else if (url.startsWith("http://dortator.order"))
			{
				intent.setClass(activity, DortaTorActivity.class);
				intent.putExtra("layout",R.layout.my_order);
			}
			else if (url.startsWith("http://dortator.add.type="))
			{
				// The type extra is the rest of the address with slashes removed. A value starting
				// with "circle" opens AddCircleActivity; any other value opens AddBookActivity.
				String add = url.replace("http://dortator.add.type=", "");
				intent.putExtra("type", add.replace("/", ""));
				if (add.startsWith("circle"))
				{
					intent.setClass(activity, AddCircleActivity.class);
					intent.putExtra("ox_title", "发表动态");
				}
				else
				{
					intent.setClass(activity, AddBookActivity.class);
					intent.putExtra("ox_title", "发帖");
					intent.putExtra("title", "");
				}
			}
			else
			{
				String iscart = "";
				// The cart count is passed when the address has iscart=1 or starts with the shop's
				// product prefix. depart builds addresses with that same prefix.
				String[] args = url.split("&");
				for (int j = 0; j < args.length; j++)
					if (args[j].startsWith("iscart="))
					{
						iscart = args[j].replace("iscart=", "");
						break;
					}
				if (!TextUtils.isEmpty(iscart) && iscart.equals("1"))
					intent.putExtra("cart", "" + app.getCartCount());
				if (url.startsWith("http://shop.example/product/"))
					intent.putExtra("cart", "" + app.getCartCount());
				intent.setClass(activity, WebviewActivity.class);
				intent.putExtra("title", title);
				intent.putExtra("url", url);
			}
			activity.startActivity(intent);
			if (mainActivity)
				activity.finish();
		}
	}
	public void openMyMainById(String uid)
	{
		Intent intent = new Intent();
		intent.setClass(activity, DortaTorActivity.class);
		intent.putExtra("layout",R.layout.my_main);
		intent.putExtra("uid", uid);
		activity.startActivity(intent);
	}
	public void dial(String tel)
	{
		Intent intent = new Intent(Intent.ACTION_DIAL);
		Uri data = Uri.parse("tel:" + tel);
		intent.setData(data);
		startActivity(intent);
	}
	/**
	 * Any earlier toast is cancelled so messages do not queue up. The pop_nomore text is never
	 * shown, but it still cancels the toast before it. info must not be null.
	 */
	public void showToast(String info)
	{
		if (toast != null)
			toast.cancel();
		if (!info.equals(this.getString(R.string.pop_nomore)))
		{
			toast = Toast.makeText(this, info, Toast.LENGTH_SHORT);
			toast.show();
		}
	}
	/**
	 * The client is built once, asking for full address data and the bd09ll coordinate type, with
	 * LocationListenerImpl attached. start runs on every call.
	 */
	public void initLocation()
	{
		if (locationClient == null)
		{
			locationClient = new LocationClient(getApplicationContext());
			LocationClientOption option = new LocationClientOption();
			option.setAddrType("all");
			option.setCoorType("bd09ll");
			locationClient.setLocOption(option);
			locationListener = new LocationListenerImpl(this);
			locationClient.registerLocationListener(locationListener);
		}
		locationClient.start();
	}
	public void debugToast(String info)
	{
		if (DataX.debugEnabled)
		{
			showToast(info);
		}
	}
	public void initSdks()
	{
		ShareSDK.initSDK(this);
		XGPushManager.registerPush(this);
	}
	public void debugLog(String msg)
	{
		if (DataX.debugEnabled)
		{
			System.out.println(msg);
		}
	}
	/**
	 * Returns "" when the key is missing, so callers get an empty string rather than null for
	 * absent values.
	 */
	public String getPref(String key)
	{
		SharedPreferences prefs = this.getSharedPreferences("userinfo", 0);
		return prefs.getString(key, "");
	}
	public void loadCartNum()
	{
		getJsonData(this.getString(R.string.url_cart_num), new CartNumListener(this));
	}
	public void newLoginEvent(View parent)
	{
		View login_new = parent.findViewById(R.id.login_new);
		if (login_new != null)
			login_new.setOnClickListener(new NewLoginClickListener(this));
		View login_on = parent.findViewById(R.id.login_on);
		if (login_on != null)
			login_on.setOnClickListener(new OnLoginClickListener(this));
	}
	/**
	 * Returns 0 for null, empty or non-numeric text; for example, "12a" gives 0. The failure is
	 * only logged in debug mode.
	 */
	public int parseIntSafe(String text)
	{
		int data = 0;
		if (!TextUtils.isEmpty(text))
		{
			try
			{
				data = Integer.parseInt(text);
			}
			catch (Exception e)
			{
				activity.debugLog("String转Integer异常");
			}
		}
		return data;
	}
	/**
	 * Must run before setContentView, because Android throws if requestWindowFeature is called
	 * after content has been added.
	 */
	public void setupWindow()
	{
		this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestBase = 10000;
		app = (MyApplication) getApplication();
		dbHelper = OrmliteHelper.getHelper(this);
		signer = new RequestSigner();
		imageGetter = new ImageGeters(this);
		textHandler = new TextHandler(this);
		// The screen in front, for the helpers that act on it (RequestHelper).
		DataX.currentActivity = this;
	}
	@Override
	protected void onDestroy()
	{
		// Cancels only requests tagged with this class's simple name, which means those from
		// getHttpDataAs. Requests tagged "dortator" keep running.
		if (activity.app.getRequestQueue() != null)
			activity.app.getRequestQueue().cancelAll(activity.getClass().getSimpleName());
		// Cleared only if it still points here, so a newer screen that has already registered
		// itself is not wiped.
		if (DataX.currentActivity == this)
			DataX.currentActivity = null;
		super.onDestroy();
	}
	@Override
	protected void onPause()
	{
		super.onPause();
		// Page end is reported before the session pause, mirroring onResume, which starts the page
		// after resuming the session.
		MobclickAgent.onPageEnd(activity.getClass().getSimpleName());
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume()
	{
		super.onResume();
		DataX.currentActivity = this;
		MobclickAgent.onPageStart(activity.getClass().getSimpleName());
		MobclickAgent.onResume(this);
	}
	public View createLoadingView()
	{
		// The view fills its container and keeps its image spinning. It takes the R.id.loading id,
		// which showLoading and hideLoading search for.
		RelativeLayout view = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.loading_dialog, null);
		LayoutParams param = view.getLayoutParams();
		param = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		view.setLayoutParams(param);
		ImageView img = (ImageView) view.findViewById(R.id.img);
		Animation circle_anim = AnimationUtils.loadAnimation(this, R.anim.loading_animation);
		img.startAnimation(circle_anim);
		view.setOnClickListener(new LoadingClickListener(this));
		view.setId(R.id.loading);
		return view;
	}
	public String appendParams(String url)
	{
		// Internal links, dial links and external-browser links pass through unchanged. Other
		// addresses get uid and code when a user is loaded, then version and os. "?" is used if
		// the address has no query yet, "&" otherwise; for example, uid 7 on an address without a
		// query gives "?uid=7&code=...&v=...&os=android".
		if (!(url.startsWith("http://dortator.") || url.startsWith("tel:") || url.endsWith("&outer_url=1")))
		{
			if (DataX.currentUser != null)
			{
				if (DataX.currentUser.uid != null)
					url += (url.contains("?") ? "&" : "?") + "uid=" + DataX.currentUser.uid;
				if (DataX.currentUser.nickname != null)
					url += "&code=" + DataX.toCode(DataX.toCode(DataX.currentUser.uid));
			}
			url += (url.contains("?") ? "&" : "?") + "v=" + getVersionName();
			url += "&os=android";
		}
		return url;
	}
	/**
	 * The matcher keeps scanning the original text, because reassigning origin does not change
	 * what it reads. Each replace removes every copy of a matched address. Addresses with the
	 * internal prefix are kept.
	 */
	public String stripLinks(String origin)
	{
		if (!TextUtils.isEmpty(origin))
		{
			final Matcher matcher = urlPattern.matcher(origin);
			while (matcher.find())
			{
				if (!matcher.group().startsWith("http://dortator."))
					origin = origin.replace(matcher.group(), "");
			}
		}
		return origin;
	}
	public void openLogin()
	{
		Intent intent = new Intent();
		intent.setClass(activity, LoginActivity.class);
		activity.startActivityForResult(intent, 2800);
	}
	/**
	 * The blocked list is reset to empty before the login check, so a logged-out user ends up with
	 * an empty list rather than a stale one.
	 */
	public void loadShieldList()
	{
		DataX.blockedUsers = new JSONObject();
		if (DataX.currentUser == null)
			return;
		getJsonData(getString(R.string.url_shield_list_all), new ShieldListListener(this));
	}
	public void startVerification(String type)
	{
		Intent intent = new Intent();
		// A stored phone number leads to SecondVerificationActivity. Without one, the generic
		// screen opens with the dortator_header_right layout and the "verification" tag. Both use
		// request code 3600 and pass the type as tagtype.
		if (activity.getPref("mob") != null && !activity.getPref("mob").equals(""))
		{
			intent.putExtra("tagtype", type);
			intent.setClass(activity, SecondVerificationActivity.class);
			activity.startActivityForResult(intent, 3600);
		}
		else
		{
			intent.putExtra("layout", R.layout.dortator_header_right);
			intent.putExtra("tag", "verification");
			intent.putExtra("tagtype", type);
			intent.setClass(activity, DortaTorActivity.class);
			activity.startActivityForResult(intent, 3600);
		}
	}
	public String getUid()
	{
		String uid = "";
		// When no user is in memory, it rebuilds DataX.currentUser from the keys saveUserData
		// writes, but only if a uid is stored. It returns "" when nobody is logged in.
		if (DataX.currentUser == null || DataX.currentUser.uid == null)
		{
			SharedPreferences prefs = this.getSharedPreferences("userinfo", 0);
			uid = prefs.getString("uid", "");
			if (!TextUtils.isEmpty(uid))
			{
				DataX.currentUser = new UserData();
				DataX.currentUser.uid = uid;
				DataX.currentUser.nickname = prefs.getString("nickname", "");
				DataX.currentUser.level = prefs.getString("level", "");
				DataX.currentUser.money = prefs.getString("money", "");
				DataX.currentUser.integral = prefs.getString("integral", "");
				DataX.currentUser.sex = prefs.getString("sex", "");
				DataX.currentUser.manager = prefs.getString("manager", "");
				DataX.currentUser.vip = prefs.getString("vip", "");
				DataX.currentUser.signature = prefs.getString("signature", "");
				DataX.currentUser.birthday = prefs.getString("birthday", "");
				DataX.currentUser.email = prefs.getString("email", "");
				DataX.currentUser.mob = prefs.getString("mob", "");
				DataX.currentUser.thumb = prefs.getString("thumb", "");
				DataX.currentUser.discount = prefs.getFloat("discount", 0f);
			}
		}
		else
			uid = DataX.currentUser.uid;
		return uid;
	}
	@Override
	public void setContentView(int layoutResID)
	{
		// activity is assigned before the layout is inflated. rootView is the platform's content
		// frame. The back button is wired only on layouts that include R.id.back.
		activity = this;
		super.setContentView(layoutResID);
		rootView = findViewById(android.R.id.content);
		View back = activity.findViewById(R.id.back);
		if (back != null)
			back.setOnClickListener(new BackClickListener(this));
	}
	public int getItemWidth()
	{
		// Cached in DataX.topicImageSize; the first call also stores DataX.screenWidth, which
		// loadSizedImage and the dialogs read. For example, 1080 px at density 3 gives a margin of
		// 72 px and (1080-72)/3 = 336 px per item.
		if (DataX.topicImageSize != 0)
			return DataX.topicImageSize;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		int screenWidth = dm.widthPixels;
		DataX.screenWidth = screenWidth;
		int horizontalMargin = (int) (24 * density + 0.5F);
		DataX.topicImageSize = (screenWidth - horizontalMargin) / 3;
		return DataX.topicImageSize;
	}
	public int getScreenWidth()
	{
		// Read fresh on every call, without the caching getItemWidth does.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}
	public int getScreenHeight()
	{
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}
	public void openSelfProfile()
	{
		Intent intent = new Intent();
		intent.setClass(activity, DortaTorActivity.class);
		intent.putExtra("layout",R.layout.my_main);
		intent.putExtra("uid", getUid());
		activity.startActivity(intent);
	}
	public String getDeviceId2()
	{
		// Cached in DataX.deviceId. A null or empty id from TelephonyManager is asked for again on
		// the next call.
		if (TextUtils.isEmpty(DataX.deviceId))
		{
			TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			DataX.deviceId = tm.getDeviceId();
		}
		return DataX.deviceId;
	}
	public String getPos()
	{
		// Read from the "POS" preference and cached. An empty value is re-read on each call until
		// one is saved; getLocal works the same way with "LOCAL".
		if (TextUtils.isEmpty(DataX.posCode))
			DataX.posCode = getPref("POS");
		return DataX.posCode;
	}
	public String getLocal()
	{
		if (TextUtils.isEmpty(DataX.localCode))
			DataX.localCode = getPref("LOCAL");
		return DataX.localCode;
	}

	// The same services under the other names the screens call them by.
	public void postData(String url, Map<String, String> params, Class clazz, JsonCallback callback)
	{
		postHttpDataAs(url, params, clazz, callback);
	}
	public void postRequest(String url, Map<String, String> params, Class clazz, JsonCallback callback)
	{
		postHttpDataAs(url, params, clazz, callback);
	}
	public void postRequest(String url, Map<String, String> params, PlainJsonCallback callback)
	{
		postHttpData(url, params, callback);
	}
	public void post(String url, Map<String, String> params, Class clazz, JsonCallback callback)
	{
		postHttpDataAs(url, params, clazz, callback);
	}
	public void postHttpData(String url, PlainJsonCallback callback)
	{
		// Posts with an empty parameter map, so the body carries no form fields.
		postHttpData(url, new HashMap<String, String>(), callback);
	}
	public void request(String url, Class clazz, JsonCallback callback)
	{
		getHttpDataAs(url, clazz, callback);
	}
	public void toast(String info)
	{
		showToast(info);
	}
	public void showShortToast(String info)
	{
		showToast(info);
	}
	public void showShortToast(int info)
	{
		showToast(getString(info));
	}
	public void showError(String info)
	{
		showToast(info);
	}
	public void errorLog(String msg)
	{
		debugLog(msg);
	}
	public String readPreference(String key)
	{
		return getPref(key);
	}
	public String getSetting(String key)
	{
		return getPref(key);
	}
	public String getToken()
	{
		return getPref("token");
	}
	public void savePreference(String key, String value)
	{
		saveString(key, value);
	}
	public void savePref(String key, String value)
	{
		saveString(key, value);
	}
	public void setPref(String key, String value)
	{
		saveString(key, value);
	}
	/** The backend asks for a second verification: the member is told before its screen opens. */
	public void showVerifyDialog(String title, int code)
	{
		showToast("需要" + title);
	}
	public void showTip(String title, int code)
	{
		showVerifyDialog(title, code);
	}
	public void openVerification(String title, int code)
	{
		showVerifyDialog(title, code);
	}
	public void handleRequestError(String tag)
	{
		startVerification(tag);
	}
	public void handleAuthError(String tag)
	{
		startVerification(tag);
	}
	public void toLogin()
	{
		openLogin();
	}
	public void login()
	{
		openLogin();
	}
	public boolean hasUid()
	{
		return !TextUtils.isEmpty(getUid());
	}
	public void openUserPage(String uid)
	{
		openMyMainById(uid);
	}
	public void activePerson(String uid)
	{
		openMyMainById(uid);
	}
	public void userInfo(String uid)
	{
		openMyMainById(uid);
	}
	public void active(Class target)
	{
		startActivity(new Intent(this, target));
	}
	public void active(Class target, String key, String value)
	{
		startActivity(new Intent(this, target).putExtra(key, value));
	}
	public void openUrl(String url)
	{
		handleUrl(url);
	}
	public void share(String title, String content, String img, String url)
	{
		showShareMenu(title, content, url, img);
	}
	public void report(String type, String id)
	{
		showReportDialog(type, id);
	}
	public int[] parseSize(String symbolSize, String symbol)
	{
		return parseImageSize(symbolSize, symbol);
	}
	public void setContentText(TextView view, String content)
	{
		setHtmlText(view, content);
	}
	public com.alibaba.fastjson.JSONObject parseData(String content)
	{
		// fastjson signals malformed text with a runtime exception, which becomes null here, so
		// callers must check for null.
		try
		{
			return com.alibaba.fastjson.JSON.parseObject(content);
		}
		catch (RuntimeException e)
		{
			return null;
		}
	}
	public void showLoadingPage(RelativeLayout appearId, int id)
	{
		showLoading(appearId, id);
	}
	public void show(RelativeLayout appearId, int id)
	{
		showLoading(appearId, id);
	}
	public void dismissLoading(int id)
	{
		hideLoading(null, id);
	}
	public void removeLoading(int id)
	{
		hideLoading(null, id);
	}
	public void showAlertDialog(String message)
	{
		new android.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton("确定", null).show();
	}
	public void showKeyboard(EditText editText)
	{
		// Focus is requested first so that the input method has a focused field to attach to.
		editText.requestFocus();
		InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}
	/** Opens a product of the shop (its page). */
	public void depart(com.alibaba.fastjson.JSONObject product)
	{
		// Uses the product's own url when it has one. Otherwise it builds the shop's product page
		// from pid, which handleUrl then opens in the web view with the cart count.
		handleUrl(TextUtils.isEmpty(product.getString("url")) ? "http://shop.example/product/" + product.getString("pid") + ".html" : product.getString("url"));
	}
	/** Takes a line out of the cart on the backend; quietly, or telling how it went. */
	public void deleteProduct(String cartId, final boolean tell)
	{
		Map<String, String> params = new HashMap<String, String>();
		params.put("pro_id", cartId);
		postHttpData(getString(R.string.url_del_cart), params, new PlainJsonCallback()
		{
			@Override
			public void callBack(com.alibaba.fastjson.JSONObject json)
			{
				// A reply of res "1" counts as success; a null reply or any other value reports
				// failure. With tell set to false, the result is ignored.
				if (tell)
					showToast(json != null && "1".equals(json.getString("res")) ? "已删除" : "删除失败");
			}
		});
	}
	/** The main screen, at the tab of this view id (by its name). */
	public void toFragment(int tabId)
	{
		Intent intent = new Intent(this, MainActivity.class);
		// Passes the resource entry name of the id, not its number, as the index extra; that is
		// the same extra the main-screen links in handleUrl set.
		intent.putExtra("index", getResources().getResourceEntryName(tabId));
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
	public void hideLoading()
	{
		// Uses R.id.detail, the same container reportContent covers with its overlay.
		hideLoading(null, R.id.detail);
	}
	public int getResourceId(String name, String type)
	{
		// Returns 0 when no resource has that name and type.
		return getResources().getIdentifier(name, type, getPackageName());
	}
	/**
	 * Shows a header's options popup (hiding the one shown before, if another) with the title's
	 * arrow turned up; returns it as the one now shown.
	 */
	public View userLayout(int iconId, View popup, View shown, boolean show, int x, int y)
	{
		// The previously shown popup is hidden only when it is a different view. The popup is
		// returned even when it has just been hidden, and the caller keeps it as the one shown.
		if (shown != null && shown != popup)
			shown.setVisibility(View.GONE);
		popup.setVisibility(show ? View.VISIBLE : View.GONE);
		View icon = findViewById(iconId);
		if (icon != null)
			icon.setRotation(show ? 180 : 0);
		return popup;
	}
	/**
	 * Matches only the single-quoted form that insertLink writes. Group 1 is the address; a link
	 * text containing "<" does not match.
	 */
	private static final Pattern LINK = Pattern.compile("<a href='([^']*)'>[^<]*</a>");
	/** The @ and # links inserted into the text (insertLink), as they stand in it. */
	public java.util.Set<String> getAllLinks(EditText target)
	{
		// LinkedHashSet keeps the order of appearance and drops repeated links.
		java.util.Set<String> links = new java.util.LinkedHashSet<String>();
		Matcher matcher = LINK.matcher(target.getText().toString());
		while (matcher.find())
			links.add(matcher.group());
		return links;
	}
	/** The address of an inserted link. */
	public String getLinkUrl(EditText target, String link)
	{
		Matcher matcher = LINK.matcher(link);
		// Returns "" when the text is not a link of that form.
		return matcher.find() ? matcher.group(1) : "";
	}
	/** Uploads one picked image (type: what it belongs to) and returns its id on the backend, "" on failure. */
	public String uploadImageSync(String path, String type)
	{
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", type);
		Map<String, java.io.File> files = new HashMap<String, java.io.File>();
		files.put("thumb0", new java.io.File(path.replace("file://", "")));
		String reply = new com.dortator.orange.util.UploadTask(this, -1, getString(R.string.url_upload_img), params, files, null).upload();
		try
		{
			JSONObject json = new JSONObject(reply);
			// Prefers id. Without it, it uses the first entry of an imgurl array, or imgurl as a
			// string. A reply that is not JSON gives "".
			return json.has("id") ? json.optString("id") : json.optJSONArray("imgurl") != null ? json.optJSONArray("imgurl").optString(0) : json.optString("imgurl");
		}
		catch (Exception e)
		{
			return "";
		}
	}
	public void hideKeyboard()
	{
		// Acts only when the focused view is a text field, and passes it on to the hideKeyboard
		// method that takes the field.
		View focus = getCurrentFocus();
		if (focus instanceof EditText)
			hideKeyboard((EditText) focus);
	}
}
