/*
 * Base list adapter over an org.json JSONArray that answers count, item and id, leaving getView to
 * subclasses, which may use the inflater. A null array acts as empty: the count is 0 and every
 * item is null.
 */
package com.dortator.orange.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class MyBaseAdapter extends BaseAdapter
{
  public View loading;
  protected LayoutInflater inflater;
  JSONArray jArray = null;

  public MyBaseAdapter(Context context, JSONArray jArray)
  {
    this.inflater = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    this.jArray = jArray;
  }

  @Override
  public int getCount()
  {
	  if (this.jArray != null)
		    return this.jArray.length();
	  return 0;
  }

  @Override
  public JSONObject getItem(int position)
  {
	  // Also null when the position is out of range, since the JSONException is caught and only
	  // logged.
	  JSONObject object = null;
	    try
	    {
	      if (this.jArray != null)
	        object = this.jArray.getJSONObject(position);
	    }
	    catch (JSONException e)
	    {
	      e.printStackTrace();
	    }
	    return object;
  }

  @Override
  public long getItemId(int position)
  {
    // Ids are the positions themselves, so they do not stay with an item when the array changes.
    return position;
  }
}
