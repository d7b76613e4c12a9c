/*
 * Shows one Q&A post with its comments and an emoticon keyboard for replying. onCreate reads the
 * post id from the "tid" extra into objId, sets up the comment list and keyboard, then calls
 * onDetailRefresh to request the post. showDetail takes a parsed Detail plus its raw JSON, builds
 * the header view, resets pageCount to 1 and calls onCommentsRefresh. onCommentLoaded then appends
 * each page of comments to the shared comments array. onCommentsRefresh reads detail.uid, so it
 * needs detail, which showDetail assigns first. Replies go through toSpannedText, which rewrites
 * emoji and emoticon codes as img tags before addComment.
 */
package com.dortator.orange;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortator.orange.data.Comment;
import com.dortator.orange.data.Detail;
import com.dortator.orange.util.CommentCallback;
import com.dortator.orange.util.EmojiMatcher;
import com.dortator.orange.util.EmojiTable;
import com.dortator.orange.util.EmoticonAdapter;
import com.dortator.orange.util.EmoticonCallback;
import com.dortator.orange.util.EmoticonFilter;
import com.dortator.orange.util.EmoticonKeyboardBuilder;
import com.dortator.orange.util.EmoticonKeyboardConfigurer;
import com.dortator.orange.util.EmoticonLoader;
import com.dortator.orange.util.EmoticonMapping;
import com.dortator.orange.util.EmoticonPageEntity;
import com.dortator.orange.util.EmoticonPageEntity.DelBtnStatus;
import com.dortator.orange.util.EmoticonSpanFilter;
import com.dortator.orange.util.EmoticonsEditText;
import com.dortator.orange.util.ImageBase;
import com.dortator.orange.util.KeyboardUtils;
import com.dortator.orange.util.PageViewFactory;
import com.dortator.orange.util.XhsEmoticonsKeyBoard;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Matcher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QADetailActivity extends DortaTorDetail {
	String detailId;

	/**
	 * Set by showDetail from detail.agreed; stays 0 when that value is empty, "0" or not an
	 * integer.
	 */
	int agreedNum = 0;

	EmoticonsEditText chatInput;

	CommentCallback callback;

	/**
	 * Created here, before onCreate, so initEmoticonInput can hand the same callback to both
	 * emoticon setup calls.
	 */
	public QADetailActivity() {
		callback = new QaCommentCallback(this);

	}

	/**
	 * Builds a page factory backed by EmoticonLoader, with no CommentCallback.
	 */
	public static PageViewFactory<EmoticonPageEntity> newUserEmoticonPage(
			final EmoticonCallback<Object> emoticonCallback) {
		return newEmoticonPage(EmoticonLoader.class, null, emoticonCallback);
	}

	public static PageViewFactory<EmoticonPageEntity> newEmoticonPage(Class clazz,
                                                                      CommentCallback cb, EmoticonCallback<Object> cb2) {
		return new EmoticonPageLoader(clazz, cb, cb2);
	}

	/**
	 * idx indexes the array from getConstructors, so an idx past its end throws
	 * ArrayIndexOutOfBoundsException. The parameters must match that constructor's parameter
	 * types. An exception thrown inside the constructor comes back wrapped in
	 * InvocationTargetException.
	 */
	public static Object newInstanceAt(Class clazz, int idx,
			Object... parameters) throws IllegalAccessException,
			InstantiationException, InvocationTargetException {
		Constructor constructor = clazz.getConstructors()[idx];
		Object object = constructor.newInstance(parameters);
		return object;
	}

	public static Object newInstance(Class clazz, Object... parameters)
			throws IllegalAccessException, InstantiationException,
			InvocationTargetException {
		return newInstanceAt(clazz, 0, parameters);
	}

	/**
	 * Copies every EmojiTable entry into one emoji page set of 3 rows by 7 columns, which is 21
	 * cells per page, with the delete button in the last cell. Taps reach callback through a
	 * CommentEmoticonCallback wrapper.
	 */
	public static void setupEmoticons(EmoticonAdapter commentAdapter,
									  Context context, CommentCallback callback) {
		ArrayList emojis = new ArrayList<>();
		Collections.addAll(emojis, EmojiTable.entries);
		int frontLineCount = 3;
		int frontColCount = 7;
		EmoticonKeyboardBuilder builder = new EmoticonKeyboardBuilder()
				.setRows(frontLineCount).setColumns(frontColCount)
				.setEmojis(emojis)
				.setPageLoader(newUserEmoticonPage(new CommentEmoticonCallback(callback)))
				.setDelBtnStatus(DelBtnStatus.LAST)
				.setIcon(ImageBase.Scheme.DRAWABLE.toUri("icon_emoji"));
		commentAdapter.addPage(builder.build());
	}

	/**
	 * Does nothing on null or empty text. With no logged-in user it only shows a toast, and with
	 * incomplete profile data it opens PerfectDataActivity instead of posting.
	 */
	void toSpannedText(String text) {
		if (!TextUtils.isEmpty(text)) {
			if (DataX.currentUser == null) {
				activity.showToast("登录后才可以参与");
			} else if (!DataX
					.isDataComplete(activity)) {
				Intent intent = new Intent();
				intent.setClass(activity,
						PerfectDataActivity.class);
				activity.startActivity(intent);
			} else {
				// 将emoji字符替换为图片标签
				Matcher matcher = EmojiMatcher.match(text.toString().substring(0, text.length()));
				String comment = text;
				if (matcher != null) {
					while (matcher.find()) {
						String patternStr = matcher.group();
						String unicodeStr = Integer
								.toHexString(Character.codePointAt(
										patternStr, 0));
						for (int i = 0; i < EmojiTable.entries.length; i++) {
							if (Integer
									.toHexString(
											Character.codePointAt(
													EmojiTable.entries[i].code,
													0))
									.equalsIgnoreCase(
											unicodeStr)) {
								comment = comment
										.replace(
												patternStr,
												"<img src='"
														+ "http://dortator.emoji_"
														+ i + "'/>");
								break;
							}
						}
					}
				}
				// 将表情文字替换为图片标签
				String newComment = comment;
				// The loop is bounded by codeList.size() but indexes codes and names, so those two
				// arrays need at least that many entries, aligned by index.
				for (int i = 0; i < EmoticonMapping.codeList.size(); i++) {
					if (newComment
							.contains(EmoticonMapping.codes[i])) {
						newComment = newComment
								.replace(
										EmoticonMapping.codes[i],
										"<img src='"
												+ "http://dortator."
												+ EmoticonMapping.names[i]
												+ "'/>");
					}
				}
				addComment(newComment, null);
			}
		}
	}

	private void initKeyboard() {
		initEmoticonInput();
	}

	/**
	 * keyboard has to be assigned before this runs; onCreate does that just before initKeyboard.
	 * The emoji page is added to the adapter first, then EmoticonKeyboardConfigurer gets the same
	 * adapter, and only after both is it attached to keyboard.
	 */
	private void initEmoticonInput() {
		footerInput = keyboard.getEtChat();
		chatInput = footerInput;
		chatInput.setFocusable(true);
		chatInput.setFocusableInTouchMode(true);
		chatInput.requestFocus();
		EmoticonFilter emoticonFilter = new EmoticonFilter();
		chatInput.addEmoticonFilter(emoticonFilter);
		chatInput.addEmoticonFilter(new EmoticonSpanFilter());
		EmoticonAdapter adapter = new EmoticonAdapter();
		setupEmoticons(adapter, this, callback);
		EmoticonKeyboardConfigurer.configure(adapter, this, callback);
		keyboard.setAdapter(adapter);
		View.OnClickListener listener = new SendClickListener(this);
		keyboard.getBtnSend().setOnClickListener(listener);
	}

	/**
	 * Prefixes the uri so it passes through the same login and profile checks as text. For
	 * example, "a.jpg" is posted as "[img]a.jpg".
	 */
	final void sendImageTag(String uri) {
		if (!TextUtils.isEmpty(uri)) {
			uri = "[img]" + uri;
			toSpannedText(uri);
		}
	}

	@Override
	public void onDetailRefresh() {
		// The loading overlay covers R.id.detail. The request is url_list_qa_detail followed by
		// "&id=" and objId.
		showLoading(null,
				R.id.detail);
		getHttpDataAs(getString(R.string.url_list_qa_detail) + "&id="
				+ objId, Detail.class, new DetailCallback(this));
	}

	/**
	 * Sends only an ACTION_DOWN delete to the field, so it removes text as one backspace press
	 * would.
	 */
	public void pressDelete(EditText et) {
		KeyEvent evt = new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_DEL);
		et.onKeyDown(KeyEvent.KEYCODE_DEL, evt);
	}

	public void showDetail(Detail detail, JSONObject json) {
		// A null detail leaves the page as it is.
		if (detail != null) {
			this.detail = detail;
			detailId = "" + this.detail.id;
			LayoutInflater vi = LayoutInflater.from(activity);
			View rowView = vi.inflate(
					R.layout.qa_detail,
					null);
			SimpleDraweeView userPhoto = (SimpleDraweeView) rowView
					.findViewById(R.id.qadetail_user_photo);
			userPhoto.setImageURI(Uri.parse(detail.thumb));
			userPhoto.setOnClickListener(new UserPhotoClickListener(this));
			TextView name;
			TextView time;
			// The VIP badge is only touched when vip is non-empty; otherwise the layout's default
			// visibility stays.
			if (!TextUtils.isEmpty(detail.vip)) {
				if (detail.vip.equals("1")) {
					rowView.findViewById(R.id.user_vip).setVisibility(
							View.VISIBLE);
				} else {
					rowView.findViewById(R.id.user_vip).setVisibility(
							View.GONE);
				}
			}
			TextView text;
			name = (TextView) rowView.findViewById(R.id.detail_name);
			text = name;
			text.setText(detail.nickname);
                                name.setOnClickListener(new UserNameClickListener
                                        (this));
			// Name colour goes by sex: blue for "男", pink for "女", grey for anything else.
			if (detail.sex.equals("男")) {
				name.setTextColor(Color.parseColor("#55acee"));
			} else if (detail.sex.equals("女")) {
				name.setTextColor(Color.parseColor("#ee5587"));
			} else {
				name.setTextColor(Color.parseColor("#606060"));
			}
			TextView userLevel = (TextView) rowView
					.findViewById(R.id.user_level);
			userLevel.setText("LV" + detail.level);
			TextView local = (TextView) rowView
					.findViewById(R.id.detail_local);
			ImageView localIcon = (ImageView) rowView
					.findViewById(R.id.detail_local_icon);
			local.setText(detail.local);
			time = (TextView) rowView
					.findViewById(R.id.detail_time);

                    text = time;


			text.setText(detail.date);
			TextView readNum = (TextView) rowView
					.findViewById(R.id.detail_text_readnum);

                                // A zero count leaves the layout's own text in the view.
                                if (!TextUtils.isEmpty(detail.read_num + "") && detail.read_num != 0)
				readNum.setText(detail.read_num + "");

			TextView commentNum = (TextView) rowView
					.findViewById(R.id.detail_text_comment_num);
			if (!TextUtils.isEmpty(detail.comment_num + "")
					&& detail.comment_num != 0)
				commentNum.setText(detail.comment_num + "");
			TextView feelNum = (TextView) rowView
					.findViewById(R.id.detail_feel_num);

                    // A non-zero agreed count is shown and its view is fixed at 16dp wide. The
                    // parse then fills agreedNum; if the parse fails, the text is still shown and
                    // agreedNum keeps its old value.
                    if (!TextUtils.isEmpty(detail.agreed) && !detail.agreed.equals("0")) {

                        feelNum.setText("" + detail.agreed);
                        ((LinearLayout.LayoutParams) feelNum.getLayoutParams()).width = DataX.dpToPx(this, 16);
                        try {

                            int ii = Integer.parseInt(detail.agreed);
				agreedNum = ii;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

			ImageView feelIcon = (ImageView) rowView
					.findViewById(R.id.detail_feel_icon);
			LinearLayout feelClick = (LinearLayout) rowView
					.findViewById(R.id.detail_feel_click);
                    feelClick.setOnClickListener(new FeelClickListener(this,
                            feelIcon, feelNum));
			// Relative links are made absolute. For example, href="?a=1" becomes href=" followed
			// by the url_idn string and ?a=1.
			String content = detail.content.replace("href=\"?", "href=\""
					+ getString(
							R.string.url_idn));
			TextView t = (TextView) rowView
					.findViewById(R.id.detail_text);
			activity.setHtmlText(t, content);
			// Images come from the raw json's "img" array. A missing key or a bad entry throws,
			// the rest of the images are skipped, and images already added stay.
			try {
				LinearLayout imgLayout = (LinearLayout) rowView
						.findViewById(R.id.finedetail_img);
				JSONArray imgs = json.getJSONArray("img");
				if (imgs.length() > 0)
					imgLayout.setVisibility(View.VISIBLE);
				for (int i = 0; i < imgs.length(); i++) {
					SimpleDraweeView img = new SimpleDraweeView(this);
					String url = imgs.getString(i);
					int width = activity.parseImageSize(url,
							"-")[0];
					int height = activity.parseImageSize(url,
							"-")[1];
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							width, height);
					// Each image fills the screen width minus 20dp and keeps its aspect ratio by
					// integer division. With screenWidth 1080 and 20dp at 60px, width is 1020; a
					// 500x250 image then gets height 250*1020/500 = 510.
					layoutParams
							.width = DataX.screenWidth
							- DataX.dpToPx(this, 20);
					layoutParams
							.height = height * layoutParams.width / width;
					layoutParams.leftMargin = DataX.dpToPx(
							this, 10);
					layoutParams.bottomMargin = DataX.dpToPx(
							this, 10);
					img.setLayoutParams(layoutParams);
					img.setImageURI(Uri.parse(url));
					imgLayout.addView(img);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The header is added once per call, and the comment list is loaded again from page 1.
			commentListView.getRefreshableView().addHeaderView(rowView);
			pageCount = 1;
			onCommentsRefresh();
		}
	}

	@Override
	public void onCommentLoaded(JSONObject data) {
		if (data != null) {
			try {
				if (data.has("comment_num")) {
					itemCount = data.getInt("comment_num");
				}
				if (data.has("muid"))
					pageUrl = data.getString("muid");
				commentAdapter.setId(detailId);
				if (data.has("lists")) {
					JSONArray array = data.getJSONArray("lists");
					for (int i = 0; i < array.length(); i++) {
						comments.put(array.get(i));
					}
				}
				// On page 1 with no comments, one empty JSONObject is added, so the adapter has
				// one entry instead of none.
				if (pageCount == 1 && comments.length() == 0) {
					JSONObject json = new JSONObject();
					comments.put(json);
				}
				commentAdapter.notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onCommentsRefresh() {
		// Skipped entirely while activity.requesting is true. For objId 12, uid 7, page 1 and a
		// null topicId, the request is url_qa_comment followed by "&id=12&muid=7&page=1". A
		// non-null topicId is appended as it is, with no key.
		if (!activity.requesting) {
			final String url = getString(R.string.url_qa_comment)
					+ "&id="
					+ objId
					+ "&muid="
                    + detail.uid + "&page="
					+ pageCount
					+ (topicId != null ? topicId : "");
			// The loading overlay appears only while no comments are loaded yet.
			if (comments.length() == 0) {
				activity.showLoading(null,
						R.id.cmtlist);
			}
			getHttpDataAs(url, Comment.class,
					new CommentsLoadCallback(this));
		}
	}

	@Override
	public void onPageReset() {
		keyboard.reset();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// While the soft keyboard is showing, keyboard sees the key first; if it consumes the key,
		// the activity's default handling is skipped.
		if (KeyboardUtils.isSoftKeyboardShowing(this)) {
			if (keyboard
					.handleKeyEvent(event)) {
				return true;
			}
			return super.dispatchKeyEvent(event);
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int id = R.layout.qacomment_list;
		// initCommentList has to run before commentAdapter and commentListView are used below.
		initCommentList(id);
		commentAdapter.setIsQA(true);
                        findViewById(R.id.footer_btn_imgs).setVisibility(View.GONE);
		Intent intent = getIntent();
		objId = intent.getStringExtra("tid");
		type = "qa";
		title = intent.getStringExtra("title");
		String options = intent.getStringExtra("opts");
		if (title != null) {
			TextView titleView = (TextView) findViewById(R.id.ox_title);
			if (titleView != null)
				titleView.setText(title);
		}
		keyboard = (XhsEmoticonsKeyBoard) findViewById(R.id.ek_bar);
		initKeyboard();
		commentListView.getRefreshableView().setOnTouchListener(
				new HideKeyboardTouchListener(this));
		// initHeaderOptions runs only when the "opts" extra is present.
		if (options != null)
			initHeaderOptions();
		initLoadMoreListener();
		initOptsButton();
		// Runs last, after objId and the keyboard are ready.
		onDetailRefresh();
	}

    @Override
	protected void onPause() {
		super.onPause();
		// Resets the emoticon keyboard whenever the page loses focus.
		keyboard.reset();
	}

	@Override
	protected void onRestart() {
		// The session is resumed on restart and paused on stop, pairing the two calls.
		DataX.resumeSession(activity);
		super.onRestart();
	}

	@Override
	protected void onStop() {
		DataX.pauseSession(activity);
		super.onStop();
	}
}
