/*
 * Lets the user pick a topic from a server-loaded list and returns it to the caller through result
 * code 110. loadTopics fetches the topics, and convertTopics turns them into SortModelData rows,
 * each tagged with an index letter. The SortAdapter built from those rows backs the ListView. The
 * SideBar jumps to a letter's first row, and the filter EditText narrows the rows through
 * toSpannedText. Tapping a row calls selectTopic, which either returns at once or first asks the
 * server to add the topic after a confirm dialog.
 */
package com.dortator.orange;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dortator.orange.adapter.SortAdapter;
import com.dortator.orange.data.SortModelData;
import com.dortator.orange.data.TopicBean;
import com.dortator.orange.util.CharacterParser;
import com.dortator.orange.util.PinyinComparator;
import com.dortator.orange.util.SideBar;
import com.dortator.orange.util.TopView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 话题选择界面
 */
public class SelectTopicActivity extends DortaTor {

	private String TAG=SelectTopicActivity.class.getSimpleName();
	

	ListView topicList;
	private SideBar sideBar;
	private TextView dialogText;
	SortAdapter adapter;
	EditText filterEdit;
	private LinearLayout friendListLayout;
	private HorizontalScrollView selectUserScroll;
	ImageView filterEditImg;
	Intent resultIntent;
	
	private CharacterParser characterParser;
	/**
	 * Full converted topic list. It stays null until the load succeeds, and toSpannedText does
	 * nothing while it is null.
	 */
	List<SortModelData> sourceList;
	PinyinComparator pinyinComparator;
	private TopView topView;

	/**
	 * Copies name, id, image and status from each TopicBean and derives the sort letter from the
	 * first character of characterParser.getSelling(name).
	 */
	private List<SortModelData> convertTopics(List<TopicBean> list){
		List<SortModelData> trans = new ArrayList<SortModelData>();
		for (int i = 0; i < list.size(); i++) {
			SortModelData sortModel = new SortModelData();
			sortModel.setName(list.get(i).getName());
			sortModel.setTopic_id(list.get(i).getTopic_id());
			sortModel.setImg(list.get(i).getImg());
			sortModel.setTstatus(list.get(i).getTstatus());
			String pinyin = characterParser.getSelling(list.get(i).getName());
			// Worked example: a getSelling result of "zuqiu" gives "Z"; a result of "3d" gives
			// "3", which fails the A–Z test, so the row is filed under "#".
			String sortString = pinyin.substring(0, 1).toUpperCase();

			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}
			
			trans.add(sortModel);
		}
		return trans;
	}
	
	private void setupTitle(){
		topView.setTitle("话题列表");
	}
	/**
	 * Filters sourceList by input, sorts the result with pinyinComparator and pushes it to the
	 * adapter. Rows are shown unsorted after loading, in server order, until this first runs.
	 */
	private void toSpannedText(String input){
		List<SortModelData> filterDateList = new ArrayList<SortModelData>();
		if(sourceList == null){
			return;
		}
		
		if(TextUtils.isEmpty(input)){
			// Empty input reuses sourceList itself rather than a copy, so the sort below reorders
			// sourceList in place.
			filterDateList = sourceList;
		}else{
			filterDateList.clear();
			for(SortModelData sortModel : sourceList){
				String fname = sortModel.getName();
				// A row matches if its name contains the input anywhere, or if its getSelling form
				// starts with the input. Both tests are case-sensitive.
				if(fname.indexOf(input.toString()) != -1 || characterParser.getSelling(fname).startsWith(input.toString())){
					filterDateList.add(sortModel);
				  }
				}
		}
		
		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		adapter.updateListView(filterDateList);
	   }
	
	/**
	 * Requests all topics and, on success only, builds the adapter. Until then adapter is null,
	 * which the side bar and filter paths have to tolerate.
	 */
	private void loadTopics(){
		final String loadTopicJson = activity.getString(R.string.url_getall_topic);
		showLoading(null, R.id.select_topic);
		getHttpData(loadTopicJson, new Callback() {

			@Override
			public void run(JSONObject result) {
				dismissLoading(R.id.select_topic);
				
				JSONArray array = result.getJSONArray("lists");
				List<TopicBean> topics = JSONArray.parseArray(array.toJSONString(), TopicBean.class);
				// 用获取的话题列表创建数据源
				sourceList = convertTopics(topics);
				
				//使用构造函数初始化数据源
				adapter = new SortAdapter(activity, sourceList);
				adapter.setType(1);
				topicList.setAdapter(adapter);
				
			}

			@Override
			public void fail(JSONObject result) {
				dismissLoading(R.id.select_topic);
			}
		});
	}
	
	private void initViews() {
		//实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();

		sideBar = (SideBar)findViewById(R.id.sidrbar);
		dialogText = (TextView)findViewById(R.id.dialog);
		sideBar.setTextView(dialogText);

		//设置右侧选择监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				//该字母首次出现的位置
				if(adapter == null){
					return;
				}
				// -1 means no row carries that letter, so the list is left where it is.
				int position = adapter.getPositionForSection(s.charAt(0));
				if(position != -1){
					topicList.setSelection(position);
				}

			}
		});

		topicList = (ListView)findViewById(R.id.country_lvcountry);
		topicList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				selectTopic(position);
			}
		});
		loadTopics();
		

		filterEditImg = (ImageView) findViewById(R.id.filter_edit_img);
		filterEditImg.setOnClickListener(new OnClickListener() {
						
			@Override
			public void onClick(View view) {
				// Clearing the text fires afterTextChanged, which already calls toSpannedText("");
				// the call below runs the same refilter a second time.
				filterEdit.setText("");
				// 将光标移动到editText文本最后
			    filterEdit.setSelection(filterEdit.getText().toString().length());
				filterEdit.clearFocus();
				toSpannedText("");
			}
		});
		filterEdit = (EditText)findViewById(R.id.filter_edit);
		filterEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean isFocus) {
				// Losing focus discards the query, so the full list comes back whenever the user
				// leaves the field.
				if(!isFocus){
					filterEdit.setText("");
					// 将光标移动到editText文本最后
					filterEdit.setSelection(filterEdit.getText().toString().length());
					filterEdit.clearFocus();
					toSpannedText("");
				}
			}
		});
		filterEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

				String filterString = filterEdit.getText().toString(); 
				// The search icon switches to the yellow variant only while a query is present.
				if(filterString == null || "".equals(filterString) || filterString.equals("")){
					filterEditImg.setImageResource(R.drawable.search);
				}else{
					filterEditImg.setImageResource(R.drawable.search_left_yellow);
				}
				
				// Refilters on every edit, including programmatic clears.
				toSpannedText(filterString);
			}
		});
	}
	/**
	 * position indexes the adapter's current, possibly filtered, list, so the row read here is the
	 * one the user tapped.
	 */
	public void selectTopic(int position) {
		final Dialog add_topic_dialog = new Dialog(activity, R.style.Dialog);
		View topic_dialog_view = getLayoutInflater().inflate(R.layout.dialog_add_topic, null);
		add_topic_dialog.setContentView(topic_dialog_view,
				new RelativeLayout.LayoutParams(DataX.screenWidth - DataX.dip2px((Context) activity, 80),
						RelativeLayout.LayoutParams.WRAP_CONTENT));
		add_topic_dialog.setCanceledOnTouchOutside(false);
		SortModelData item = (SortModelData)adapter.getItem(position);
		
		final String topic_id = ((SortModelData)adapter.getItem(position)).getTopic_id();
		final String name = ((SortModelData)adapter.getItem(position)).getName();
		String tstatus = ((SortModelData)adapter.getItem(position)).getTstatus();
		final View topic_ok = topic_dialog_view.findViewById(R.id.ok);
		topic_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View view) {
				// activity.requesting blocks a second add request while one is still in flight.
				if(!activity.requesting){
					//如果没有登陆 跳到相应窗口
					if(!DataX.isLogined(activity))
						return;
					//请求成功后获得话题id
					final String json = activity.getString(R.string.url_add_topic)+"&topic_id="+topic_id+"&type=2";
					// A user who is not logged in gets past no further than the check above, so no
					// request is sent.
					showLoading(null, R.id.select_topic);
					getHttpData(json, new Callback() {
						@Override
						public void run(JSONObject result) {
							dismissLoading(R.id.select_topic); 
							// The tapped OK view is made clickable again on both success and
							// failure.
							view.setClickable(true);

							add_topic_dialog.dismiss();
							// Both paths return result code 110 with one extra, the topic's id
							// holding its name, as the # pickers' callers read it.
							resultIntent.putExtra(topic_id, name);
							activity.setResult(110, resultIntent);
							finish();						
						}
						@Override
						public void fail(JSONObject result) {
							dismissLoading(R.id.select_topic);
							view.setClickable(true);
						}
					});
				}
			}
		});
		View topic_cancel=topic_dialog_view.findViewById(R.id.cancle);
		topic_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				add_topic_dialog.dismiss();
			}
		});
		
		// A topic whose tstatus is "1" is returned at once; any other status, including an empty
		// one, goes through the confirm dialog and the add request first.
		if(tstatus.equals("1")){
			
			resultIntent.putExtra(topic_id, name);
			activity.setResult(110, resultIntent);
			finish();
		}else{
			add_topic_dialog.show();;
		}		
		
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_topic);
		topView = (TopView)findViewById(R.id.topView);
		friendListLayout = (LinearLayout) this.findViewById(R.id.myfriendlist);

		selectUserScroll = (HorizontalScrollView) this.findViewById(R.id.select_user_on);
		resultIntent = new Intent();
		initViews();
		setupTitle();
	}
}
