package com.dortator.orange.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dortator.orange.DataX;
import com.dortator.orange.DortaTor;
import com.dortator.orange.DortaTorActivity;
import com.dortator.orange.PrivateMsgDetail;
import com.dortator.orange.PrivateMsgListActivity;
import com.dortator.orange.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Conversation list. In mode 0 a row click opens the conversation. In mode 1 a row click toggles
 * the row's uid in the delete selection.
 */
public class PrivateMsgListAdapter extends FastBaseAdapter {
	@ViewInject(R.id.edit_function) RelativeLayout edit_function;
	@ViewInject(R.id.all) TextView all;
	@ViewInject(R.id.del) TextView del;
	DortaTor instance;
	int type = 0;
	/**
	 * Selection state: delId lists the selected uids, and map holds "1" (selected) or "0"
	 * (deselected) per uid. A uid is in delId exactly when its map value is "1".
	 */
	ArrayList<String> delId;
    Map<String,String> map;
    boolean isAll;

	public PrivateMsgListAdapter(DortaTor _instance, JSONArray _jArray) {
		super(_instance, _jArray);
		instance = _instance;
		// type is set only here, so the mode stays fixed for this adapter's lifetime.
		type = ((PrivateMsgListActivity)_instance).getSelectedCount();
		delId = new ArrayList<String>();
		map  = new HashMap<String,String>();
	}

	static class ViewHolder {
		@ViewInject(R.id.private_thumb) SimpleDraweeView private_thumb;
		@ViewInject(R.id.private_name) TextView private_name;
		@ViewInject(R.id.private_date) TextView private_date;
		@ViewInject(R.id.private_pic) ImageView private_pic;
		@ViewInject(R.id.msg_sys) TextView msg_sys;//通知
		@ViewInject(R.id.main_load) TextView main_load;
	};

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.activity_private_msglist_item, null);
			holder = new ViewHolder();
			ViewUtils.inject(holder,view);
			view.setTag(holder);
		}else {
			holder = (ViewHolder) view.getTag();
		}
		// Hides any loading view left from a previous binding of this recycled row.
		View load = view.findViewById(R.id.main_load);
		if (load != null) {
			load.setVisibility(View.GONE);
		}
		try {
			final JSONObject obj = jArray.getJSONObject(position);
			if (obj != null) {
				holder.private_thumb.setImageURI(Uri.parse(obj.getString("thumb")));
				holder.private_name.setText(obj.getString("nickname"));
				if(obj.containsKey("sex")){
					String sex = obj.getString("sex");
					if(sex.equals("男")){
						holder.private_name.setTextColor(Color.parseColor("#55acee"));
					}else if(sex.equals("女")){
						holder.private_name.setTextColor(Color.parseColor("#ee5587"));
					}else{
						//加密黑色
						holder.private_name.setTextColor(Color.parseColor("#606060"));
					}
				}
				holder.private_date.setText(obj.getString("date"));
				if(obj.containsKey("vip")){
					try {
						if(obj.getString("vip").equals("1")){
							view.findViewById(R.id.user_vip).setVisibility(View.VISIBLE);
						}else{
							view.findViewById(R.id.user_vip).setVisibility(View.GONE);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// Listeners are replaced on every bind, so they always capture the current row's
				// obj and holder.
				holder.private_thumb.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(instance, DortaTorActivity.class);
						intent.putExtra("layout", R.layout.my_main);
						intent.putExtra("uid", obj.getString("uid"));
						instance.startActivity(intent);
					}
				});
				if(type==0){//私信
					holder.private_pic.setVisibility(View.GONE);
					//设置通知气泡是否显示
					int notice_num = Integer.parseInt(obj.getString("num"));
					if(notice_num>0){
						holder.msg_sys.setVisibility(View.VISIBLE);
					}else{
						holder.msg_sys.setVisibility(View.GONE);
					}
				}else if(type==1){//选择删除
					holder.private_pic.setVisibility(View.VISIBLE);
					holder.private_pic.setImageResource(R.drawable.reg_agreement_ico);
					holder.msg_sys.setVisibility(View.GONE);
				}
				//私信：跳转到具体会话；选择删除：切换选中状态
				view.setOnClickListener(new View.OnClickListener() {			
					@Override
					public void onClick(View v) {
						if(type==0){
							//减去通知请除消息通知和红圈
							try {
								try {
									// Subtracts this row's unread count from the global total:
									// letter "5" and num "2" give "3". A parse failure skips the
									// subtraction but still opens the conversation.
									DataX.unreadCounts.letter=(Integer.parseInt(DataX.unreadCounts.letter)-Integer.parseInt(obj.getString("num")))+"";
								} catch (Exception e) {
									e.printStackTrace();
								}
								// Setting num to "0" keeps the bubble hidden on rebind and stops a
								// second click from subtracting the same count again.
								obj.put("num", "0");
								holder.msg_sys.setVisibility(View.GONE);
								Intent intent = new Intent();
								intent.putExtra("title",obj.getString("nickname"));
								intent.putExtra("touid", obj.getString("uid"));
								intent.setClass(instance, PrivateMsgDetail.class);
								instance.startActivity(intent);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}else if(type==1){
							// getEditing() is read at click time. When it is true, the checked and
							// unchecked icons are swapped for every toggle below.
							isAll=((PrivateMsgListActivity)instance).getEditing();
							try {
								String uid_ = obj.getString("uid");
								//每点击一次选中或者未选中就删除id....
								String tag = map.get(uid_);
								// A uid with no map entry yet is treated like "0" and becomes
								// selected.
								if(tag!=null){
									if(tag.equals("0")){
										if(isAll){
											holder.private_pic.setImageResource(R.drawable.reg_agreement_ico);
										}else{
											holder.private_pic.setImageResource(R.drawable.reg_agreement_on_ico);
										}
										delId.add(uid_);
										map.put(uid_, "1");
										instance.debugLog("增加后的id="+delId.size()+"-----"+delId.toString());
									}else if(tag.equals("1")){
										if(isAll){
											holder.private_pic.setImageResource(R.drawable.reg_agreement_on_ico);
										}else{
											holder.private_pic.setImageResource(R.drawable.reg_agreement_ico);	
										}
										// i-- after remove keeps the index on the element that
										// shifted into place, so every copy of uid_ is dropped.
										for (int i = 0; i < delId.size(); i++) {
											if(delId.get(i).equals(uid_)){
												delId.remove(i);
												i--;
												instance.debugLog("删除后的id="+delId.size()+"-----"+delId.toString());
											}	
										}
										map.put(uid_, "0");
									}
								}else{
									if(isAll){
										holder.private_pic.setImageResource(R.drawable.reg_agreement_ico);;
									}else{
										holder.private_pic.setImageResource(R.drawable.reg_agreement_on_ico);
									}
									delId.add(uid_);
									map.put(uid_, "1");
									instance.debugLog("增加后的iddd="+delId.size()+"-----"+delId.toString());
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				});
			}	
		} catch (JSONException e) {
			e.printStackTrace();
		}	
		// Loading
		try {
			if (getItem(position).getString("tag") != null) {
				holder.main_load.setVisibility(View.VISIBLE);
				getItem(position).remove("tag");
				loading = holder.main_load;
			}else {
				holder.main_load.setVisibility(View.GONE);
			}	
		}catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}
	
	/**
	 * Returns the live list, not a copy, so the caller's changes alter the selection.
	 */
	public ArrayList<String> getDelUid(){
		return delId;
	}
	// Del
	public void initDelData(){
		// Clears delId and map together so the selection rule still holds after a delete.
		while(delId.size()>0){
			delId.remove(0);
		}
		if (map!=null && map.size()>0) {
			map.clear();
		}
	}
}
