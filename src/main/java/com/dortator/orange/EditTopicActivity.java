/*
 * Lets the user edit one text field of a topic and posts the new value to the server.
 */
package com.dortator.orange;

import android.os.Bundle;
import android.widget.EditText;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dortator.orange.util.TopView;

import java.util.HashMap;
import java.util.Map;

/**
 * Edits one field of a topic. The "flag" extra names the field and "topic_id" names the topic.
 */
public class EditTopicActivity extends DortaTor {
	String type,topicId;
	@ViewInject(R.id.topView) TopView topView;
	@ViewInject(R.id.edittext) EditText editText;
	
	public void initTitle(){
		// Only content and notice change the title. type must not be null, since equals is called
		// on it.
		if(type.equals("content")){
			topView.setTitle("描述");
			editText.setHint("对话题进行描述一下吧");
		}else if(type.equals("notice")){
			topView.setTitle("公告");
		}
		
		topView.setTvOnClickListener(new TopViewClickListener(this));
	}
	
	public void toSpannedText(String value) {
		showLoading(null, R.id.layout_edittopic);
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("topic_id", topicId);
		paramMap.put("type",type);
		paramMap.put("value", value);
		// The callback receives the submitted value along with this activity.
		postHttpData("cl=topic&act=topic_mod", paramMap, new TopicModCallback(this, value));
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edittopic);
		// Injection must follow setContentView so the annotated fields find their views. The
		// extras are read before initTitle, which uses type.
		ViewUtils.inject(this);
		
		type = getIntent().getStringExtra("flag");
		topicId = getIntent().getStringExtra("topic_id");
		initTitle();
	}
}
