package com.dortator.orange.adapter;

import android.view.View;

public class CommentAdapter$ShowPopOnLongClickListener
  implements View.OnLongClickListener
{
  final CommentAdapter adapter;
  private int position;

  public CommentAdapter$ShowPopOnLongClickListener(CommentAdapter adapter, int pos)
  {
    this.adapter = adapter;
    this.position = pos;
  }

  @Override
  public boolean onLongClick(View v)
  {
    this.adapter.showPopupWindow(this.position);
    // Returning false leaves the long press unconsumed, so the view's click listener also runs
    // when the finger lifts.
    return false;
  }
}
