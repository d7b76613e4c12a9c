/*
 * Lets the user write a post with text, emoticons and up to DataX.maxImageCount pictures, and
 * sends it through submitQa. onCreate reads the intent extras, fills the input and then calls
 * setupListeners, which wires the footer panels, the picker buttons and the watermark toggle.
 * Picker results come back through onActivityResult. Request code 100 replaces selectedImages, and
 * showSelectedPhotos then rebuilds the thumbnail strip. Codes 600 and 700 remove the typed @ or #
 * span from currentInput. The listeners and the result handler share selectedImages and
 * currentInput, so onCreate sets both before any listener is wired.
 */
package com.dortator.orange;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortator.orange.adapter.TextWatches;
import com.dortator.orange.data.DortaTorData;
import com.dortator.orange.util.BitmapLoader;
import com.umeng.analytics.MobclickAgent;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AddQaActivity extends DortaTor {

	private EditText addInput;
	/**
	 * Applied to addInput in onCreate before TextWatches is attached; the layout listener in
	 * setupListeners swaps the input type out while a footer panel shows and puts the saved one
	 * back afterwards.
	 */
	private int inputType = 659457;
	private String type;
	private String topic;
	private String content;

	TextView titleView;
	ArrayList<String> selectedImages;
	String imagePath;
	boolean initialized = false;
	EditText currentInput;

	/**
	 * Counts non-overlapping matches, since each hit moves the search start past the whole match:
	 * counting "aa" in "aaaa" finds index 0, then index 2, and returns 2.
	 */
	public int countOccurrences(String targetString, String searchString) {
	    int count = 0;
	    int index = 0;
	    while ((index = targetString.indexOf(searchString, index)) != -1) {
	        index += searchString.length();
	        count++;
	    }
	    return count;
	}

	public  void setupListeners(){
		final View imgBtn = findViewById(R.id.footer_view_imgs);
		final View faceBtn = findViewById(R.id.footer_view_face);
		final RelativeLayout rl = (RelativeLayout) findViewById(R.id.add);
		LinearLayout photosLayout = (LinearLayout) findViewById(R.id.comment_photo);

		// Runs on every layout pass of the root view and uses zero in savedInputType and
		// savedMaxLines to mean nothing is saved. While the image or face panel is visible, it
		// saves the input's type and max lines once, switches to plain text and pins max lines to
		// the current line count. Once both panels are gone, it restores each saved value and
		// clears it.
		rl.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			int savedInputType;
			int savedMaxLines;

			@Override
			public void onGlobalLayout() {
				boolean footerShowing = imgBtn.getVisibility() != View.GONE
						|| faceBtn.getVisibility() != View.GONE;

				if (!footerShowing) {
					if (savedMaxLines != 0) {
						addInput.setMaxLines(savedMaxLines);
						savedMaxLines = 0;
					}
					if (savedInputType != 0) {
						addInput.setInputType(savedInputType);
						savedInputType = 0;
					}

					return;
				} else {
					if (savedInputType == 0) {
						savedInputType = addInput.getInputType();
						addInput.setRawInputType(InputType.TYPE_CLASS_TEXT);
					}
					if (savedMaxLines == 0) {
						savedMaxLines = addInput.getMaxLines();
						addInput.setMaxLines(addInput.getLineCount());

					}
				}
			}
		});

		final EditText input = (EditText) findViewById(R.id.add_input);
		input.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// Focusing the input hides both footer panels, so the next layout pass lets the global
		// layout listener restore the saved input type and max lines.
		input.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				currentInput = input;

				if (hasFocus) {
					imgBtn.setVisibility(View.GONE);
					faceBtn.setVisibility(View.GONE);
				}
			}
		});

		LinearLayout addPhotoBtn = (LinearLayout) findViewById(R.id.add_photo_btn);
		addPhotoBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				hideKeyboard(input);

				Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
				intent.putExtra("is_editable", true);
				intent.putExtra("type", "add_img");
				intent.putExtra("limit", DataX.maxImageCount);
				// onActivityResult reads "select_result" for every code-100 result that carries data.
				startActivityForResult(intent, 100);
			}
		});

		LinearLayout addFaceBtn = (LinearLayout) findViewById(R.id.add_face_btn);
		addFaceBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The keyboard is hidden first, and currentInput is pointed at this input so the
				// emoticon panel writes into it.
				hideKeyboard(input);
				currentInput = input;
				new FaceButtonClickListener(activity, input).onClick(v);
			}
		});

		LinearLayout facesLayout = (LinearLayout) findViewById(R.id.footer_view_face);
		// Each child of the face panel is a row of ImageViews; the row index r and column index c
		// are captured per icon and passed to insertFaceToInput to choose the emoticon.
		for (int i = 0; i < facesLayout.getChildCount(); i++) {
			final int r = i;
			LinearLayout horizontalLayout = (LinearLayout) facesLayout
					.getChildAt(i);
			for (int j = 0; j < horizontalLayout.getChildCount(); j++) {
				final int c = j;
				ImageView imageView = (ImageView) horizontalLayout.getChildAt(j);
				imageView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						currentInput = input;
						insertFaceToInput(currentInput, r, c);

						// Scroll the input down as far as it goes
						int scrollY = currentInput.getScrollY();
						int pcScrollY = currentInput.getScrollY();
						// Keeps scrolling down by one view height until a step leaves scrollY
						// unchanged, then scrolls back by one view height less one line height.
						do {
							scrollY = pcScrollY;
							currentInput.scrollBy(0, currentInput.getHeight());
							pcScrollY = currentInput.getScrollY();
						} while (scrollY < pcScrollY);
						currentInput.scrollBy(0, -currentInput.getHeight()
								+ currentInput.getLineHeight());
					}
				});
			}
		}

		final LinearLayout isWatermarkLayout = (LinearLayout) findViewById(R.id.is_watermark);
		final TextView watermarkTextView = (TextView) findViewById(R.id.watermark_txt);
		// The "is_watermark" preference holds "1" when the watermark is on, and any other value
		// shows the off state; the click handler below rereads it on each tap, writes the opposite
		// value and redraws the toggle to match.
		String isWatermarkVal = getPref("is_watermark");
		if (isWatermarkVal.equals("1")) {
			isWatermarkLayout.setBackgroundResource(R.drawable.radio_btn_radio_f60);
			isWatermarkLayout.setPadding(DataX.dip2px(activity, 10.0F), 0,DataX.dip2px(activity, 10.0F), 0);
			watermarkTextView.setTextColor(Color.parseColor("#ff6600"));
			watermarkTextView.setText("已开水印");
		} else {
			isWatermarkLayout.setBackgroundResource(R.drawable.radio_btn_radio_ccc);
			isWatermarkLayout.setPadding(DataX.dip2px(activity, 10.0F), 0,DataX.dip2px(activity, 10.0F), 0);
			watermarkTextView.setTextColor(Color.parseColor("#999999"));
			watermarkTextView.setText("开启水印");
		}

		isWatermarkLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String isWatermarkVal = getPref("is_watermark");
				if (isWatermarkVal.equals("1")) {
					isWatermarkLayout.setBackgroundResource(R.drawable.radio_btn_radio_ccc);
					isWatermarkLayout.setPadding(DataX.dip2px(activity, 10.0F), 0, DataX.dip2px(activity, 10.0F), 0);
					watermarkTextView.setTextColor(Color.parseColor("#999999"));
					watermarkTextView.setText("开启水印");
					setPref("is_watermark", "0");
				} else {
					isWatermarkLayout.setBackgroundResource(R.drawable.radio_btn_radio_f60);
					isWatermarkLayout.setPadding(DataX.dip2px(activity, 10.0F), 0,DataX.dip2px(activity, 10.0F), 0);
					watermarkTextView.setTextColor(Color.parseColor("#ff6600"));
					watermarkTextView.setText("已开水印");
					setPref("is_watermark", "1");
				}
			}
		});

		// Sends the same picker request as the footer button, so both selections come back under
		// request code 100.
		LinearLayout addCommentPhotoBtn = (LinearLayout) findViewById(R.id.comment_add_photo);
		addCommentPhotoBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				hideKeyboard(addInput);
				Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
				intent.putExtra("is_editable", true);
				intent.putExtra("type", "add_img");
				intent.putExtra("limit", DataX.maxImageCount);

				startActivityForResult(intent, 100);
			}
		});

		LinearLayout optsBtn = (LinearLayout) findViewById(R.id.opts);
		optsBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				hideKeyboard(input);

				Context context = activity;
				// Dialog positions match the switch cases below: 0 opens the emoticon panel, 1
				// opens the image picker with code 100, 2 opens the vote screen with 601 and 3
				// opens the system video picker with 701.
				String[] items = { "插入表情", "浏览照片", "插入投票", "插入视频" };
				AlertDialog.Builder builder = new AlertDialog.Builder(context)
						.setSingleChoiceItems(items, -1,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										switch (which) {
										// 插入表情
										case 0:
											new FaceButtonClickListener(activity, input).onClick(null);
											break;
										// 浏览照片
										case 1:
											Intent intent = new Intent(activity,
													MultiImageSelectorActivity.class);
											intent.putExtra("is_editable",
													true);
											intent.putExtra("type", "add_img");
											intent.putExtra("limit", DataX.maxImageCount);

											startActivityForResult(intent, 100);
											break;
										// 插入投票
										case 2:
											intent = new Intent(activity,
													VoteActivity.class);
											// Not 600/700: those are the @ and # pickers' (TextWatches), whose
											// returns delete the typed @ or #.
											startActivityForResult(intent, 601);
											break;
										case 3:
											Intent videoIntent = new Intent(
													Intent.ACTION_PICK,
													android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
											startActivityForResult(videoIntent,
													701);
											break;
										}

									}
								});
						builder.create().show();
			}
		});

	}

	/**
	 * thumb and imgSize must be non-null, and an empty string leaves that key out of the request.
	 * The content passes through stripLinks, an "add_qa" analytics event is logged, and the post
	 * goes to url_add_article while the loading overlay covers R.id.add.
	 */
	public void submitQa(String content, String thumb, String imgSize) {

		Map<String, String> params = new HashMap<String, String>();
		params.put("type", type);
		params.put("content", stripLinks(content));
		if (thumb.length() > 0) {
			params.put("thumb", thumb);
		}
		if (imgSize.length() > 0) {
			params.put("img_size", imgSize);
		}

		params.put("nickname", DataX.currentUser.nickname);
		activity.showLoading(null, R.id.add);

		Map<String, String> map = new HashMap<String, String>();
		map.put("add_click", "发表");
		MobclickAgent.onEvent(activity, "add_qa", map);
		activity.postHttpDataAs(activity.getString(R.string.url_add_article), params,
				DortaTorData.class, new AfterPostTask<DortaTorData>() {

					@Override
					public void afterPost(DortaTorData data) {
					}
				});
	}

	// 是否显示已选择图片
	public void showSelectedPhotos(boolean isOpenAddLayout) {

		// Clears and rebuilds the strip on each call, so the thumbnails follow selectedImages in
		// order; with an empty list the strip is only cleared.
		if (selectedImages != null) {
			LinearLayout photosLayout = (LinearLayout) findViewById(R.id.comment_photo);

			photosLayout.removeAllViews();
			for (int i = 0; i < selectedImages.size(); i++) {
				try {
					String photoUrl = selectedImages.get(i);
					final LinearLayout comment_photo_id = (LinearLayout) findViewById(R.id.comment_photo);

					View layout = LayoutInflater.from(activity).inflate(
							R.layout.comment_photo, null);
					final LinearLayout comment_add_photo = (LinearLayout) findViewById(R.id.comment_add_photo);

					Bitmap bitmap;
					// A file that fails to decode leaves a thumbnail with no image but keeps its
					// delete button, so the entry can still be removed.
					try {
						bitmap = BitmapLoader.decodeFile(activity, photoUrl,
								DataX.thumbSize, DataX.thumbSize);
					} catch (Exception e) {
						e.printStackTrace();
						bitmap = null;
					}

					ImageView imageView = (ImageView) layout
							.findViewById(R.id.comment_photo_id);
					imageView.setImageBitmap(bitmap);
					View delView = layout.findViewById(R.id.comment_photo_del);
					// Deleting removes position idx and rebuilds the whole strip, which captures
					// every index again: with images A, B and C, deleting B removes index 1, and
					// in the rebuilt strip C holds index 1.
					final int idx = i;
					delView.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							selectedImages.remove(idx);

							showSelectedPhotos(true);
						}
					});
					delView.setVisibility(View.VISIBLE);
					comment_photo_id.addView(layout);

					// The add button shows while fewer than DataX.maxImageCount images are chosen;
					// with a limit of 9 and 9 chosen, it is hidden.
					if (selectedImages.size() < DataX.maxImageCount) {
						comment_add_photo.setVisibility(View.VISIBLE);
					} else {
						comment_add_photo.setVisibility(View.GONE);
					}

					// Opens the image footer and closes the face panel, which resets the face
					// button's tag and icon; the scroll to the right edge is posted so it runs
					// after the new thumbnails are laid out.
					if (isOpenAddLayout) {
						final View faceLayout = findViewById(R.id.footer_view_face);
						final ImageView btnImg = (ImageView) findViewById(R.id.footer_btn_imgs);
						final ImageView btnFace = (ImageView) findViewById(R.id.footer_btn_face);
						final HorizontalScrollView footerView = (HorizontalScrollView) findViewById(R.id.footer_view_imgs);

						 footerView.post(new Runnable() {
						 @Override
						 public void run() {
						 footerView.scrollTo(comment_photo_id.getRight(),0);
						 comment_add_photo.requestFocus();
						 }
						 });

						btnFace.setTag(null);
						faceLayout.setVisibility(View.GONE);
						btnFace.setImageResource(R.drawable.a_publish_topic_face);
						btnImg.setImageResource(R.drawable.taking_pictures_btn_ico);
						footerView.setVisibility(View.VISIBLE);
						footerView.setTag("on");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// The @ and # pickers' returns (TextWatches), whatever the resultCode, even when data is null.
		if (requestCode == 600 || requestCode == 700) {
			if (currentInput != null) {
				TextWatches.deletSpan(currentInput);
			}
		}

		if (data != null) {
			if (requestCode == 100) {
				// The picker's list replaces the earlier selection instead of adding to it.
				selectedImages = data.getStringArrayListExtra("select_result");

				showSelectedPhotos(true);

			}
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addqa);
		Intent intent = getIntent();
		String isImg = intent.getStringExtra("is_img");
		type = intent.getStringExtra("type");
		String title = intent.getStringExtra("title");
		topic = intent.getStringExtra("topic");
		content = intent.getStringExtra("content");
		String oxTitle = intent.getStringExtra("ox_title");

		if (oxTitle != null) {
			TextView ox_title = (TextView) findViewById(R.id.ox_title);
			ox_title.setText(oxTitle);
		}

		addInput = (EditText) findViewById(R.id.add_input);
		addInput.setInputType(inputType);
		addInput.addTextChangedListener(new TextWatches(activity, addInput));

		// When a topic is given, the content goes in as a link built from the topic id, followed
		// by a space; without a topic it is set as plain text.
		if (content != null) {
			if (topic == null) {
				addInput.setText(content);
			} else {
				activity.insertLink(addInput, content, "http://dortator.topic.id=" + topic);
				addInput.append(" ");
			}
		}

		// Both are set before setupListeners, so the delete and face handlers start with a list
		// and a target input.
		selectedImages = new ArrayList<String>();
		currentInput = addInput;
		setupListeners();
	}

	@Override
	protected void onRestart() {
		// DataX is notified before the base class runs its own restart and stop handling.
		DataX.onActivityRestart(activity);
		super.onRestart();
	}

	@Override
	protected void onStop() {
		DataX.onActivityStop(activity);
		super.onStop();
	}

}
