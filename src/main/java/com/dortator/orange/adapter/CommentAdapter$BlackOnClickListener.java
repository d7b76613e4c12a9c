package com.dortator.orange.adapter;

import android.view.View;

import com.dortator.orange.DataX;
import com.dortator.orange.R;
import com.dortator.orange.data.DortaTorData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class CommentAdapter$BlackOnClickListener
  implements View.OnClickListener
{
  final CommentAdapter adapter;
  int position;

  CommentAdapter$BlackOnClickListener(CommentAdapter adapter, int pos)
  {
    this.adapter = adapter;
    this.position = pos;
  }

  @Override
  public void onClick(final View v)
  {
    // The popup is dismissed before the login check, so it closes either way.
    this.adapter.popupWindow.dismiss();
    if (DataX.currentUser == null)
    {
      DataX.loginHelper.openLogin();
      return;
    }
    String duid = "";
    try
    {
      duid = this.adapter.getItem(this.position).getString("uid");
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    this.adapter.instance.showLoading(null, R.id.detail);
    final String url = this.adapter.instance.getString(R.string.url_shield);
    Map<String, String> map = new HashMap<String, String>();
    map.put("duid", duid);
    // The tag is read from the popup's own block entry, not the row's report_btn. The popup is
    // inflated anew each time, so this tag starts null and the first tap sends type "1".
    if (v.getTag() == null)
      map.put("type", "1");
    else
      map.put("type", "2");
    this.adapter.instance.postHttpDataAs(url, map, DortaTorData.class,
        new CommentAdapter$BlackOnClickListener$Callback(this, v));
  }
}
