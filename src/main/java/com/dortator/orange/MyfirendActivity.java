/*
 * Lets the user pick friends from the accounts they follow, listed in pinyin order with a letter
 * side bar for jumping. loadFriends fetches the accounts, toSortModels gives each one a sort
 * letter, and a SortAdapter shows them while sharing selectedList. Tapping a row toggles it;
 * selectedList is then rebuilt from the adapter's selected entries and shown in a one-row grid.
 * The title action returns the picks to the caller, and the filter box narrows the list through
 * toSpannedText.
 */
package com.dortator.orange;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dortator.orange.adapter.SelectedFriendAdapter;
import com.dortator.orange.adapter.SortAdapter;
import com.dortator.orange.data.ListArt;
import com.dortator.orange.data.ListArtData;
import com.dortator.orange.data.SortModelData;
import com.dortator.orange.util.CharacterParser;
import com.dortator.orange.util.PinyinComparator;
import com.dortator.orange.util.SideBar;
import com.dortator.orange.util.SideBar.OnTouchingLetterChangedListener;
import com.dortator.orange.util.TopView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class MyfirendActivity extends DortaTor {
	private String tag = MyfirendActivity.class.getSimpleName();
    private RelativeLayout listLayout;
    
	private TopView topView;
	
	ListView countryList;
	SortAdapter sortAdapter; 
	private SideBar sideBar;
	private TextView dialogText;
	private CharacterParser characterParser;
	/**
	 * Full sorted list. It stays null until the first load, which the filter and the side bar
	 * check before doing anything.
	 */
	List<SortModelData> allFriends;

	PinyinComparator pinyinComparator;
	
	/**
	 * The same list object is given to SelectedFriendAdapter and to each SortAdapter, so it is
	 * cleared and refilled rather than replaced.
	 */
	List<SortModelData> selectedList;
	SelectedFriendAdapter selectedAdapter;
	GridView gridView;
	EditText filterEdit;
	HorizontalScrollView selectedScroll;
	RelativeLayout friendListLayout;
	ImageView filterImage;
	Intent intent;
	
	private boolean loaded;
	
	
	/**
	 * Builds one unselected model per fetched account, with a sort letter taken from the first
	 * pinyin character of the nickname.
	 */
	private List<SortModelData> toSortModels(List<ListArtData> items) {
		List<SortModelData> datas = new ArrayList<SortModelData>();
		for (int i = 0; i < items.size(); i++) {
				SortModelData data = new SortModelData();
				data.setNickname(items.get(i).nickname);
				data.setUid(items.get(i).uid);
				data.setThumb(items.get(i).thumb);
				data.setStatus(false);
				
				// The placeholder is written into the source item after setNickname has run, so it
				// only feeds the sort letter.
				if (TextUtils.isEmpty(items.get(i).nickname)) {
					items.get(i).nickname = "无名氏";
				}
				String pinyin = characterParser.toPinyin(items.get(i).nickname);
				// Example: the pinyin "zhang" gives "Z"; a first character outside A to Z, such as
				// a digit, gives "#".
				String sortString = pinyin.substring(0, 1).toUpperCase();
				if (sortString.matches("[A-Z]")) {
					data.setSortLetters(sortString.toUpperCase());
				} else {
					data.setSortLetters("#");
				}
				datas.add(data);
				
			}
		return datas;
	}
	private void initTitle() {
		topView.setTitle("选择好友");
		topView.setTvOnClickListener(new TvOnClickListener() {
			@Override
			public void onmClick() {
				// The picked friends go back as extras, each uid holding its nickname.
				Intent picked = new Intent();
				for (SortModelData friend : selectedList)
					picked.putExtra(friend.getUid(), friend.getNickname());
				// RESULT_OK is returned even with no picks; the result then carries no extras.
				setResult(RESULT_OK, picked);
				finish();
			}
		});
	}

	/**
	 * An empty filter uses allFriends itself, so the sort below reorders the master list in place.
	 * Otherwise a name is kept if it contains the text or if its pinyin starts with it; for
	 * example, "li" matches any name whose pinyin begins with "li".
	 */
	private void toSpannedText(String filterStr) {
		if (sortAdapter == null || allFriends == null)
			return;
		List<SortModelData> filterDateList = new ArrayList<SortModelData>();
		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = allFriends;
		} else {
			filterDateList.clear();
			for (SortModelData sortModel : allFriends) {
				String name = sortModel.getNickname();
				if (!TextUtils.isEmpty(name)
					&& (name.indexOf(filterStr.toString()) != -1 
					|| characterParser.toPinyin(name).startsWith(filterStr.toString()))) {
					filterDateList.add(sortModel);
				}
			}
		}
		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		sortAdapter.updateListView(filterDateList);
	}

	
	/**
	 * Fetches the followed accounts and parses them only when verification is true. Each
	 * successful load builds a new SortAdapter, so a reload replaces the list; on failure the old
	 * list stays.
	 */
	private void loadFriends() {
		String url = activity.getString(R.string.url_getall_attention) + "&type=focus";
		showLoading(null, R.id.myfriendlist);
		getHttpData(url, 
			new Action1<String>() {
				@Override
				public void run(String data) {
					dismissLoading(R.id.myfriendlist);
					try {
						JSONObject object = new JSONObject(data);
						if (object.getBoolean("verification")) {
							Gson gson = new Gson();
							ListArt list = gson.fromJson(data, ListArt.class);
							allFriends = toSortModels(list.list);
							// 根据a-z进行排序源数据
							Collections.sort(allFriends, pinyinComparator);
							sortAdapter = new SortAdapter(activity, allFriends, selectedList);
							sortAdapter.setIsMyReleaseForCityAll(true);
							countryList.setAdapter(sortAdapter);

						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
	}
	
	private void initViews() {
		// 实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialogText = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialogText);
		
		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// Letters are ignored until the list is loaded; -1 means no entry falls under that
				// letter.
				if (sortAdapter == null)
					return;
				// 该字母首次出现的位置
				int position = sortAdapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					countryList.setSelection(position);
				}
			}
		});

		countryList = (ListView) findViewById(R.id.country_lvcountry);
		countryList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, 
				int position, long id) {
				((SortAdapter) parent.getAdapter()).onItemClick(view, position);
				// After the adapter toggles the row, the picks are rebuilt from all entries whose
				// status is true.
				selectedList.clear();
				List<SortModelData> allSelectedList = ((SortAdapter) parent
					.getAdapter()).getAllSelected();
				if (allSelectedList != null && allSelectedList.size() > 0) {
					for (int i = 0; i < allSelectedList.size(); i++) {
						if (allSelectedList.get(i).getStatus()) {
							selectedList.add(allSelectedList.get(i));
						}
					}
				}
				selectedAdapter.notifyDataSetChanged();
				// The grid is resized to the new number of picks.
				setColumns(selectedList.size());
			}
		});

		// The request is sent before the filter views are set up; its response arrives later,
		// through the callback.
		loadFriends();

		
		filterImage = (ImageView) findViewById(R.id.filter_edit_img);

		filterImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Filters with whatever text is currently in the box.
				toSpannedText(filterEdit.getText().toString());
			}
			
		});

		// 根据输入框输入值的改变来过滤搜索
		filterEdit = (EditText) findViewById(R.id.filter_edit);
		filterEdit.setOnFocusChangeListener(new  OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The hint image hides while the box has focus and comes back on blur only if the
				// box is empty.
				if(hasFocus){
					filterImage.setVisibility(View.GONE);
				}else{
					if(TextUtils.isEmpty(filterEdit.getText().toString()))
					filterImage.setVisibility(View.VISIBLE);
				}
			}
		});
		filterEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, 
				int count) {
				

			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, 
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

				// Only clearing the text refilters, which restores the full list; non-empty text
				// is applied when the filter image is tapped.
				if (TextUtils.isEmpty(s.toString()))
					toSpannedText(s.toString());
			}
		});
	}

	/**
	 * Gives the grid one 32 dp column per pick with 9 dp spacing, so each pick takes 41 dp; 3
	 * picks make the grid 123 dp wide. It then scrolls right so the newest pick is visible.
	 */
	public void setColumns(int size) {
		int width = DataX.dpToPx(this, 41.0F) * size;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, 
			LinearLayout.LayoutParams.MATCH_PARENT);
		gridView.setLayoutParams(params);
		gridView.setColumnWidth(DataX.dpToPx(this, 32.0F));
		gridView.setHorizontalSpacing(DataX.dpToPx(this, 9.0F));
		gridView.setStretchMode(GridView.NO_STRETCH);
		gridView.setNumColumns(size);

		selectedScroll.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data == null)
			return;
		// For request 3600, "true" with tag "myfriendall" reloads the list, and "false" closes the
		// screen.
		if (requestCode == 3600) {
			String verify = data.getStringExtra("verification");
			String extraTag = data.getStringExtra("tag");

			if (verify.equals("true")) {
				if (extraTag != null && extraTag.equals("myfriendall")) {
					loadFriends();
				}
			} else if (verify.equals("false")) {
				activity.finish();
			}

		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myfirend);
		
		friendListLayout = (RelativeLayout) findViewById(R.id.myfriendlist);
		topView = (TopView) findViewById(R.id.topView);
		listLayout = (RelativeLayout) findViewById(R.id.myfriendlist);
		
		selectedScroll = (HorizontalScrollView) findViewById(R.id.select_user_on);
		gridView = (GridView) findViewById(R.id.my_friend_gv);
		// Created before initViews, because SortAdapter and the row click handler both use
		// selectedList and selectedAdapter.
		selectedList = new ArrayList<SortModelData>();
		selectedAdapter = new SelectedFriendAdapter(this, selectedList);
		gridView.setAdapter(selectedAdapter);

		
		intent = getIntent();
		initViews();
		initTitle();
		
	
	}
}
