package com.dortator.orange.adapter;

import android.view.View;

import com.dortator.orange.R;
import com.dortator.orange.data.DortaTorData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class CommentAdapter$BestOnClickListener implements View.OnClickListener
{
  final CommentAdapter adapter;
  public int position;

  public CommentAdapter$BestOnClickListener(CommentAdapter adapter, int pos)
  {
    this.adapter = adapter;
    this.position = pos;
  }

  @Override
  public void onClick(View v)
  {
    // The popup closes before the request, and no loading overlay is shown. The request sends the
    // adapter id from setId with the comment's id; a missing comment id leaves comment_id out.
    this.adapter.popupWindow.dismiss();
    Map<String, String> map = new HashMap<String, String>();
    map.put("id", this.adapter.id);
    try
    {
      map.put("comment_id", this.adapter.getItem(this.position).getString("id"));
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    this.adapter.instance.postHttpDataAs(this.adapter.instance.getString(R.string.url_qa_best), map, DortaTorData.class,
        new CommentAdapter$BestOnClickListener$Callback(this));
  }
}
