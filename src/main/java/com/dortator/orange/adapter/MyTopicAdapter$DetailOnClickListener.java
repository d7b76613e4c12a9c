package com.dortator.orange.adapter;

import android.content.Intent;
import android.view.View;

import com.dortator.orange.TopicListActivity;

import java.util.Map;

public class MyTopicAdapter$DetailOnClickListener
  implements View.OnClickListener
{
  final MyTopicAdapter adapter;
  Map<String, String> map;

  public MyTopicAdapter$DetailOnClickListener(MyTopicAdapter adapter, Map map)
  {
    this.adapter = adapter;
    this.map = map;
  }

  @Override
  public void onClick(View view)
  {
    Intent intent = new Intent();
    // Every "#" is removed from the name for the title, so "name" must be present.
    intent.putExtra("title", this.map.get("name").replace("#", ""));
    intent.putExtra("tid", this.map.get("topic_id"));
    intent.putExtra("is_img", this.map.get("is_img"));
    // TopicListActivity receives title, tid and is_img.
    intent.setClass(this.adapter.instance, TopicListActivity.class);
    this.adapter.instance.startActivity(intent);
  }
}
