/*
 * Shows a shop's detail page: a header built from the shop record, followed by paged comments.
 * onCreate reads the shop id and title from the intent, adjusts the layout and calls
 * onDetailRefresh. Its response flows into onDetailLoaded, which adds the header to the comment
 * list, resets pageCount to 1 and starts onCommentsRefresh. Each comment page is then merged by
 * onCommentLoaded into the shared comments array. The phone icon asks for confirmation, fetches
 * the shop's number and starts a call.
 */
package com.dortator.orange;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.dortator.orange.data.Comment;
import com.dortator.orange.data.Detail;
import com.dortator.orange.util.EmoticonsEditText;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopActivity extends DortaTorDetail {

	EmoticonsEditText commentInput;
	@Override
	public void onDetailRefresh() {
		showLoading(null, R.id.detail);

		// Loads the shop record for objId and parses the response into a Detail with fastjson
		// before passing it on.
		getHttpDataAs(getString(R.string.url_shop) + "&id=" + objId, Detail.class, new Callback() { 
			@Override
			public void run(JSONObject result) {
				dismissLoading(R.id.detail);

				@SuppressWarnings("unchecked")
				Detail detail = com.alibaba.fastjson.JSON.parseObject(result.toString(), Detail.class);
				onDetailLoaded(detail);
			}

			@Override
			public void fail(JSONObject result) {
				dismissLoading(R.id.detail);
			}
		});
	}

	@Override
	public void onDetailLoaded(Detail detail) {
		// A null detail leaves the screen empty, since the loading view has already been
		// dismissed.
		if(detail != null){
			this.detail = detail;
			View detailItem = LayoutInflater.from(activity).inflate(R.layout.near_shop_detail, null);
			((SimpleDraweeView)detailItem.findViewById(R.id.shop_photo)).setImageURI(Uri.parse(detail.thumb));
			((TextView)detailItem.findViewById(R.id.shop_name)).setText(detail.name);
			((TextView)detailItem.findViewById(R.id.shop_local)).setText(detail.distance);
			((TextView)detailItem.findViewById(R.id.shop_address)).setText("地址：" + detail.addr);

			TextView praiseInfo = (TextView)detailItem.findViewById(R.id.shop_praise);
			praiseInfo.setText(detail.praise);
			detailItem.findViewById(R.id.detail_praise).setOnClickListener(new PraiseListener(praiseInfo));
			((ImageView)detailItem.findViewById(R.id.shop_tel)).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The phone icon first shows a confirm dialog; only OK goes on to fetch the
					// number.
					cancelParty();
				}

				private void cancelParty() {
					final Dialog dialog = new Dialog(activity, R.style.Dialog);
					View dialogView= View.inflate(activity, R.layout.dialog_cancel_party, null);

					dialogView.findViewById(R.id.ok).setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View view) {
							dialog.dismiss();
							getPhoneNumber();

						}
					});

					dialogView.findViewById(R.id.cancle).setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View view) {
							dialog.dismiss();
						}
					});
					dialog.setContentView(dialogView, new RelativeLayout.LayoutParams(DataX.screenWidth - DataX.dip2px(activity, 80), RelativeLayout.LayoutParams.WRAP_CONTENT));
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();

				}

				// Asks the server for this shop's phone number and dials it through a CALL intent.
				// A failed request only shows a toast.
				private void getPhoneNumber() {
					String json = getString(R.string.url_get_shop_number) + "&shop_id=" + objId;
					showLoading(null, R.id.detail);
					getHttpData(json, new Callback() {

						@Override
						public void run(JSONObject result) {
							dismissLoading(R.id.detail);
							String phoneNumber=result.optString("shop_phone");
							// org.json's optString returns "" for a missing key, so a missing and
							// an empty number both reach the toast branch.
							if(!phoneNumber.equals("")&&null!=phoneNumber){
								
								Intent intent = new Intent("android.intent.action.CALL",
										Uri.parse("tel:" + phoneNumber));
								startActivity(intent);
							}
							else
								showToast("手机号码为空！");
						}

						@Override
						public void fail(JSONObject result) {
							dismissLoading(R.id.detail);
							showToast("获取电话号码失败！");
						}
					});

				}
			});
			
			((TextView)detailItem.findViewById(R.id.shop_info)).setText(detail.content);

			if(null != detail.imgs && detail.imgs.length > 0){
				// Row count for a three-column grid: integer division gives the full rows, and any
				// remainder adds one. Worked example: 7 images give 7/3 = 2 full rows and a
				// remainder of 1, so 3 rows.
				int lines = (int)Math.ceil(detail.imgs.length / 3);
				if(detail.imgs.length % 3 > 0) lines ++;
				
				// Worked example: 3 rows give a height of 3 × gridRowHeight plus 5 dp of padding.
				int gvHeight = (int)((DataX.gridRowHeight * lines) + (DataX.dip2px(activity, 5)));
				
				LinearLayout.LayoutParams gvLp = new LinearLayout.LayoutParams(
						DataX.screenWidth, gvHeight);
				GridView shopImgList = ((GridView)detailItem.findViewById(R.id.shop_imgs));
				shopImgList.setLayoutParams(gvLp);
				shopImgList.setAdapter(new SimpleImageAdapter(ShopActivity.this, detail.imgs));
			}
			TextView shoproad = (TextView)detailItem.findViewById(R.id.shop_road);
			activity.setHtmlText(shoproad, detail.buslines);
			((SimpleDraweeView)detailItem.findViewById(R.id.shop_map)).setImageURI(Uri.parse(detail.map));
			
			// The header goes into the list before comments load. pageCount is reset so the first
			// response is treated as page 1.
			commentListView.getRefreshableView().addHeaderView(detailItem);
			pageCount = 1;
			onCommentsRefresh();
			
		}
	}

	@Override
	public void onCommentLoaded(JSONObject result) {
		if(result != null){
			try{
				if(result.has("comment_num"))
					itemCount = result.getInt("comment_num");
				if(result.has("muid"))
					pageUrl = result.getString("muid");
				if(result.has("lists")){
					JSONArray cmts = result.getJSONArray("lists");
					for(int i = 0; i < cmts.length(); i ++) {
						comments.put(cmts.get(i));
					}
					
				}
				
				if (pageCount == 1){
					// If page 1 arrives with no comments, one empty object is added so the list
					// still holds a single entry.
					if(comments.length() == 0) comments.put(new JSONObject());
				}
					commentAdapter.notifyDataSetChanged();
			}catch(JSONException e){
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onCommentsRefresh() {
		if(!activity.requesting){
			// Reads detail.uid, so detail must be set first; onDetailLoaded sets it right before
			// calling this. topicId, if present, is appended as is.
			String json = getString(R.string.url_shop_comment) + "&id=" + objId + "&muid=" + detail.uid + "&page=" + pageCount;
			if(topicId != null){
				json += topicId;
			}
			// The loading view is shown only for the first load, while the list is still empty.
			if(comments.length() == 0) activity.showLoading(null, R.id.cmtlist);

			getHttpDataAs(json, Comment.class, new Callback() {

				@Override
				public void run(JSONObject result) {
					hideLoading(null, R.id.cmtlist);
					isLoading = false;
					onCommentLoaded(result);
					// pageCount is raised after onCommentLoaded, so that method still sees 1 while
					// handling the first page.
					pageCount++;
				}

				@Override
				public void fail(JSONObject result) {
					hideLoading(null, R.id.cmtlist);
					isLoading = false;
					// Only the failure path ends the pull-to-refresh state here.
					commentListView.onRefreshComplete();
				}
			});
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initCommentList(R.layout.comment_list);
		// Pull gestures are disabled; further pages load through the listener set by
		// initLoadMoreListener.
		commentListView.setMode(Mode.DISABLED);

		Intent intent = getIntent();
		objId = intent.getStringExtra("tid");
		type = intent.getStringExtra("type");
		title = intent.getStringExtra("title");
		// The "opts" extra is read but its value is discarded.
		intent.getStringExtra("opts");	
		
		if (title != null){
			TextView titleText = (TextView)findViewById(R.id.ox_title);
			if(titleText != null)
				titleText.setText(title);
		}
		findViewById(R.id.opts).setVisibility(View.INVISIBLE);
		findViewById(R.id.ek_bar).setVisibility(View.GONE);
		
		RelativeLayout detailList = (RelativeLayout)findViewById(R.id.detail_list);
		RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) detailList.getLayoutParams();
		// The bottom margin is cleared because the bar below the list is hidden.
		params.bottomMargin = 0;
		detailList.setLayoutParams(params);
		initLoadMoreListener();

		// The detail load starts the chain that ends in the first comment page.
		onDetailRefresh();
	}

	@Override
	protected void onRestart() {
		// DataX is told of the restart before the base class runs, and of the stop likewise below.
		DataX.onActivityRestart(activity);
		super.onRestart();
	}

	@Override
	protected void onStop() {
		DataX.onActivityStop(activity);
		super.onStop();
	}
	
}
