package com.dortator.orange.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortator.orange.DataX;
import com.dortator.orange.R;
import com.dortator.orange.JsonCallback;

import org.json.JSONException;
import org.json.JSONObject;

class CommentAdapter$BlackOnClickListener$Callback
  implements JsonCallback
{
  private final CommentAdapter$BlackOnClickListener parent;
  private final View v;

  CommentAdapter$BlackOnClickListener$Callback(CommentAdapter$BlackOnClickListener listener, View view)
  {
    this.parent = listener;
    this.v = view;
  }

  @Override
  public void callBack(Object obj, JSONObject jobj)
  {
    this.parent.adapter.instance.hideLoading((RelativeLayout)null, R.id.detail);
    if (obj != null)
    {
      try
      {
        // The clicked view must be a TextView; it is cast directly.
        TextView txt = (TextView)this.v;
        // Tag null means the block request went out, so the entry switches to restore and the uid
        // is added to DataX.blockedUsers. Otherwise it is removed. The uid is reread from the
        // adapter at position, which must still hold the same item.
        if (this.v.getTag() == null)
        {
          this.parent.adapter.instance.showToast("已拉黑");
          txt.setText("恢复");
          this.v.setTag("on");
          DataX.blockedUsers.put(this.parent.adapter.getItem(this.parent.position).getString("uid"), "");
          return;
        }
        this.parent.adapter.instance.showToast("已恢复");
        txt.setText("拉黑");
        this.v.setTag(null);
        DataX.blockedUsers.remove(this.parent.adapter.getItem(this.parent.position).getString("uid"));
        return;
      }
      catch (JSONException e)
      {
        e.printStackTrace();
        return;
      }
    }
    // res 2 means already blocked, while res 0 or an unreadable res shows failure. Other codes
    // stay silent.
    if (jobj != null)
    {
      int res;
      try
      {
        res = jobj.getInt("res");
      }
      catch (JSONException e)
      {
        e.printStackTrace();
        res = 0;
      }
      switch (res)
      {
        case 0:
          this.parent.adapter.instance.showToast("操作失败");
          break;
        case 2:
          this.parent.adapter.instance.showToast("已经被拉黑了");
          break;
        default:
          break;
      }
    }
    else
    {
      this.parent.adapter.instance.showToast("操作失败");
    }
  }
}
