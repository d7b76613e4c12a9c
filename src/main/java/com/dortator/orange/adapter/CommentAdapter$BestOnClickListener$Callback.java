package com.dortator.orange.adapter;

import com.dortator.orange.data.DortaTorData;
import com.dortator.orange.JsonCallback;

import org.json.JSONObject;

class CommentAdapter$BestOnClickListener$Callback implements JsonCallback
{
  private final CommentAdapter$BestOnClickListener parent;

  CommentAdapter$BestOnClickListener$Callback(CommentAdapter$BestOnClickListener listener)
  {
    this.parent = listener;
  }

  @Override
  public void callBack(Object obj, JSONObject jobj)
  {
    DortaTorData data = (DortaTorData)obj;
    // res 1 shows the success toast and any other res shows failure. Null data shows nothing.
    if (data != null)
    {
      if (data.res == 1)
      {
        this.parent.adapter.instance.showToast("设置最佳答案成功");
        return;
      }
      this.parent.adapter.instance.showToast("设置最佳答案失败");
      return;
    }
  }
}
