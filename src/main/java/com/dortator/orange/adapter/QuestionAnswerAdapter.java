/*
 * Binds question-and-answer items from an org.json array to list rows. Each row shows a title
 * prefixed by a colored review-state tag, the answerer's name and answer as HTML, a date and an
 * answer count. Clicking a row or its text opens QADetailActivity with the item's tid. After
 * setOpts(true), a long press asks the fragment held in DataX.qaListFragment to delete that
 * position. An item carrying a "tag" key shows the loading footer once; the key is then removed
 * and the view is kept in the inherited loading field.
 */
package com.dortator.orange.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dortator.orange.DataX;
import com.dortator.orange.DortaTor;
import com.dortator.orange.QADetailActivity;
import com.dortator.orange.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionAnswerAdapter extends MyBaseAdapter {

	private int type = 0;
	Context context;
	/**
	 * Read on each getView call, so changing it affects only rows bound afterwards.
	 */
	private boolean isOpts;

	public void setType(int _type) {
		this.type = _type;
	}


	/**
	 * context must be an DortaTor, since getView casts it for setHtmlText. It also starts the
	 * detail activity.
	 */
	public QuestionAnswerAdapter(Context _context, JSONArray _jArray) {
		super(_context, _jArray);
		context = _context;
	}

	static class ViewHolder {
		@ViewInject(R.id.yes_answer) LinearLayout yes_answer;
		@ViewInject(R.id.no_answer) LinearLayout no_answer;
		@ViewInject(R.id.questionanswer_tv_title) TextView questionanswer_tv_title;
		@ViewInject(R.id.questionanswer_tv_answer) TextView questionanswer_tv_answer;
		@ViewInject(R.id.qa_commentnum) TextView qa_commentnum;
		@ViewInject(R.id.qa_data) TextView qa_data;
		@ViewInject(R.id.main_load) TextView main_load;
	};

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder;

		if (view == null) {
			view = inflater.inflate(R.layout.main_questionanswer_lv_item, null);
			holder = new ViewHolder();
			ViewUtils.inject(holder,view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Loading
		View load = view.findViewById(R.id.main_load);
		if (load != null) {
			load.setVisibility(View.GONE);
		}

		try {
			JSONObject obj = jArray.getJSONObject(position);
			if (obj != null) {
				// A check of "0" marks the question as under review, and a check of "1" with
				// status "0" marks it as rejected. Any other combination leaves the title without
				// a prefix.
				String title = obj.getString("content");		
				//给title加标记
				if((obj.has("check") && obj.getString("check").equals("0"))){
					//加(审核中)
					title = "<font color='#90EE90'>(审核中)"+"</font> " + title;
				}else if(obj.has("check") && obj.getString("check").equals("1") && obj.has("status") && obj.getString("status").equals("0")){
					//加(未通过审核)
					title = "<font color='#ff0000'>(未通过审核)"+"</font> " + title;
				}
				((DortaTor)context).setHtmlText(holder.questionanswer_tv_title,title);
				// An empty answer hides the answer block, but the answer text is still set below,
				// for example as just the colored name and a colon.
				if(obj.getString("answer").equals("")){
					holder.yes_answer.setVisibility(View.GONE);
				}else{
					holder.yes_answer.setVisibility(View.VISIBLE);
				}
				holder.qa_data.setText(obj.getString("date"));
				String comment = obj.getString("comment_num")+"人回答";
				holder.qa_commentnum.setText(comment);
				String question_author_color =  "<font color='#466ad8'>"+obj.getString("answer_name")+"："+"</font>" + obj.getString("answer");
				((DortaTor)context).setHtmlText(holder.questionanswer_tv_answer,question_author_color);
			
				// Each bind creates new listeners carrying the current position, which replace
				// those set for the row's previous item.
				view.setOnClickListener(new DetailOnClickListener(this, position));
				holder.questionanswer_tv_title.setOnClickListener(new DetailOnClickListener(this, position));
				holder.questionanswer_tv_answer.setOnClickListener(new DetailOnClickListener(this, position));
				
				//长按删除自己问题
				if(isOpts){
					holder.questionanswer_tv_title.setOnLongClickListener(new DelOnLongClickListener(this, position));
					view.setOnLongClickListener(new DelOnLongClickListener(this, position));
				}
			}	
		}catch (JSONException e) {
			e.printStackTrace();
		}
		// Loading
		try {
			// org.json's getString throws for a missing key, and that exception lands in the
			// catch. So items without "tag" keep the footer that was hidden at the top of this
			// method.
			if (getItem(position).getString("tag") != null) {
				holder.main_load.setVisibility(View.VISIBLE);
				// Removing the key means the footer shows only the first time this item is bound.
				getItem(position).remove("tag");
				loading = holder.main_load;
			}else {
				holder.main_load.setVisibility(View.GONE);
			}	
		}catch (JSONException e) {
			e.printStackTrace();
		}
		return view;
	}

	public static class DelOnLongClickListener implements View.OnLongClickListener {
		final QuestionAnswerAdapter adapter;
		private int position;
		
		public DelOnLongClickListener(QuestionAnswerAdapter _adapter,int _position) {
			adapter = _adapter;
			position = _position;
		}
		
		@Override
		public boolean onLongClick(View v) {
			DataX.qaListFragment.deleteItem(position,1);
			// Returning true marks the long press as handled, so the row's click listener does not
			// also open the detail screen.
			return true;
		}
	}
	
	public static class DetailOnClickListener implements View.OnClickListener {
		final QuestionAnswerAdapter adapter;
		private int position;

		public DetailOnClickListener(QuestionAnswerAdapter _adapter,
				int _position) {
			adapter = _adapter;
			position = _position;
		}

		@Override
		public void onClick(View v) {
			try {
				Intent intent = new Intent();
				// The tid is looked up by position when the click happens, so it belongs to
				// whatever item sits at that index then. Any failure, such as a missing tid, is
				// printed and the click does nothing.
				intent.putExtra("tid", adapter.jArray.getJSONObject(position).getString("tid"));
				intent.putExtra("title", "问答详情");
				intent.putExtra("type", "qa");
				intent.setClass(adapter.context, QADetailActivity.class);
				adapter.context.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
	public void setOpts(boolean _isOpts) {
		this.isOpts = _isOpts;
	}

}
