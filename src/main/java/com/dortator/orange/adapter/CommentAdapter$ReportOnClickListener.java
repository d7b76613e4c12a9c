package com.dortator.orange.adapter;

import android.view.View;

import com.dortator.orange.DataX;

import org.json.JSONException;

public class CommentAdapter$ReportOnClickListener
  implements View.OnClickListener
{
  final CommentAdapter adapter;
  private int position;

  public CommentAdapter$ReportOnClickListener(CommentAdapter adapter, int pos)
  {
    this.adapter = adapter;
    this.position = pos;
  }

  @Override
  public void onClick(View v)
  {
    // The popup closes first. Logged-out users go to login; otherwise the host report dialog
    // receives kind "comment" and the item id.
    this.adapter.popupWindow.dismiss();
    if (DataX.currentUser == null)
    {
      this.adapter.instance.openLogin();
      return;
    }
    try
    {
      this.adapter.instance.showReportDialog("comment", this.adapter.getItem(this.position).getString("id"));
      return;
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }
}
