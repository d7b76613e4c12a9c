/*
 * Binds rows of an org.json array to item layouts chosen by the owning TabListView's current tab.
 * A per-tab key object maps JSON field names to view ids. For each mapped field, the view is
 * hidden when the row lacks the field. Otherwise it is filled as a gender-tinted name, a status
 * icon, an http image or plain or HTML text. Clicks route through tabEvent.callback, which maps
 * "main", "long" or a view id string to a JsonCallback. DortaTor supplies inflation, HTML text,
 * user navigation and the loadingMore flag that swallows the next click.
 */
package com.dortator.orange.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortator.orange.DataX;
import com.dortator.orange.ImageActivity;
import com.dortator.orange.JsonCallback;
import com.dortator.orange.DortaTor;
import com.dortator.orange.R;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataAdapter extends BaseAdapter {

    /**
     * Supplies currIndex, which indexes both xmlname and keys, the callback map consulted on every
     * bind and click, and the DortaTor instance.
     */
    TabListView tabEvent;
    DortaTor instance;
    private JSONArray items;
    /**
     * xmlname holds one layout id per tab, indexed by currIndex. btns holds drawable ids indexed
     * by the numeric value of a row's status field.
     */
    private int[] xmlname,btns;
    /**
     * One JSON object per tab, each mapping a row field name to the int id of the view that
     * displays it.
     */
    private JSONArray keys;
    /**
     * Points at the load indicator of the most recent row bound while it still carried a "tag"
     * field.
     */
    public View loading;

    /**
     * instance is read from the owner here, once, so owner.instance must already be set when the
     * adapter is built.
     */
    public DataAdapter(TabListView owner,JSONArray _items, int[] _xmlname, JSONArray _keys, int[] _btns) {
        items = _items;
        tabEvent = owner;
        instance = tabEvent.instance;
        xmlname = _xmlname;
        keys = _keys;
        btns=_btns;
    }

    public int getCount() {
        return items.length();
    }

    /**
     * Returns null after printing the stack trace when the index is out of range or the element is
     * not an object.
     */
    public JSONObject getItem(int index) {
        try {
            return items.getJSONObject(index);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public long getItemId(int index) {
        return index;
    }

    public View getView(final int position, View view, ViewGroup parent) {
        // A single row with none of uid, content or topic_thumb is treated as a placeholder. The
        // login prompt layout is inflated fresh on every call, ignoring convertView. Its content
        // block is sized to the full screen width, and its height is the screen height less what
        // dpToPx returns for 150.
        if (getCount() == 1 && !getItem(0).has("uid") && !getItem(0).has("content") && !getItem(0).has("topic_thumb")) {
            view = LayoutInflater.from(instance).inflate(R.layout.no_login, null);
            LinearLayout content = (LinearLayout) view.findViewById(R.id.content);
            ViewGroup.LayoutParams lp = content.getLayoutParams();
            lp.width = DataX.screenWidth;
            lp.height = DataX.screenHeight - DataX.dpToPx(instance, 150.0F);
            content.setLayoutParams(lp);
            instance.newLoginEvent(view);
            return view;
        } else{
            // A recycled view is reused as is, whatever tab's layout it was inflated from; only a
            // null view inflates the current tab's layout.
            if(view == null) {
                view = LayoutInflater.from(instance).inflate(xmlname[tabEvent.currIndex], null);
            }
            // The image container and load indicator are hidden first. They are shown again below
            // only when this row needs them, so a recycled row does not keep them.
            View main_list_img = view.findViewById(R.id.main_list_img);
            if (main_list_img != null) {
                main_list_img.setVisibility(View.GONE);
            }
            View main_load = view.findViewById(R.id.main_load);
            if (main_load != null) {
                main_load.setVisibility(View.GONE);
            }
            if(keys != null) {
                try {
                    // A missing or non-object entry for the current tab throws into the outer
                    // catch, skipping all field binding while the callback wiring below still
                    // runs.
                    final JSONObject key = keys.getJSONObject(tabEvent.currIndex);
                    if(key != null) {

                        Iterator<String> its = key.keys();
                        while(its.hasNext()) {
                            final String name = its.next().toString();
                            final int id = key.getInt(name);
                            // A field the row lacks hides its view. img1 instead hides the whole
                            // image container, so a row without a first image shows no image
                            // block.
                            if(!getItem(position).has(name)){
                                if(name.equals("img1")){
                                    view.findViewById(R.id.main_list_img).setVisibility(View.GONE);
                                } else {
                                    View absent = view.findViewById(id);
                                    if (absent != null) {
                                        absent.setVisibility(View.GONE);
                                    }
                                }
                            }else {
                                // A mapped id with no view in this layout is skipped entirely,
                                // including its long-click wiring.
                                final View last = view.findViewById(id);
                                if (last == null) {
                                    continue;
                                }
                                String value = getItem(position).getString(name);
                                if (value != null) {
                                    view.findViewById(id).setVisibility(View.VISIBLE);
                                    // Gender tints the name text, preferring comment_user_name and
                                    // falling back to user_nick. The male and female values each
                                    // get a fixed color, and anything else gets a grey one.
                                    if (name.equals("sex")) {
                                        TextView comment_user_name = (TextView) view.findViewById(R.id.comment_user_name);
                                        if (comment_user_name == null) {
                                            TextView user_nick = (TextView) view.findViewById(R.id.user_nick);
                                            if (user_nick != null) {
                                                if (value.equals("男")) {
                                                    user_nick.setTextColor(Color.parseColor("#55acee"));
                                                } else if (value.equals("女")) {
                                                    user_nick.setTextColor(Color.parseColor("#ee5587"));
                                                } else {
                                                    user_nick.setTextColor(Color.parseColor("#606060"));
                                                }
                                            }
                                        } else {
                                            if (value.equals("男")) {
                                                comment_user_name.setTextColor(Color.parseColor("#55acee"));
                                            } else if (value.equals("女")) {
                                                comment_user_name.setTextColor(Color.parseColor("#ee5587"));
                                            } else {
                                                comment_user_name.setTextColor(Color.parseColor("#606060"));
                                            }
                                        }
                                    } else if (name.equals("status")) {
                                        if (btns != null) {
                                            ImageView v = (ImageView) view.findViewById(id);
                                            v.setImageResource(btns[Integer.parseInt(value)]);
                                            v.setTag(value);
                                        }
                                    } else if (value.startsWith("http:")) {
                                        ImageView img = (ImageView) view.findViewById(id);
                                        // Field names containing "thumb" are avatars. They get the
                                        // image, a vip badge shown only when vip is "1", and a
                                        // click that opens the user's page.
                                        if (name.indexOf("thumb") >= 0) {

                                            img.setImageURI((Uri.parse(value)));

                                            if (getItem(position).has("vip")) {
                                                View vipView;
                                                try {
                                                    vipView = view.findViewById(R.id.user_vip);
                                                    if (vipView != null) {
                                                        if (getItem(position).getString("vip").equals("1")) {
                                                            vipView.setVisibility(View.VISIBLE);
                                                        } else {
                                                            vipView.setVisibility(View.GONE);
                                                        }
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            // The ox_list_ico avatar is excluded from the
                                            // user-page click.
                                            if (id != R.id.ox_list_ico) {
                                                img.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        onItemUserClick(position);
                                                    }
                                                });
                                            }
                                            img.setTag(R.drawable.username_photo);
                                        } else {
                                            // Other images are forced square at
                                            // DataX.topicImageSize on each side before loading.
                                            ViewGroup.LayoutParams lp = img.getLayoutParams();
                                            lp.height = DataX.topicImageSize;
                                            lp.width = DataX.topicImageSize;
                                            img.setLayoutParams(lp);
                                            img.setImageURI(Uri.parse(value));
                                            // For field imgN the gallery start index is N-1, so
                                            // img3 gives pos 2. The row must carry a yimg array,
                                            // or getJSONArray throws and aborts the rest of this
                                            // row's binding.
                                            if (name.startsWith("img")) {
                                                final int imgIndex = Integer.parseInt(name.replace("img", "")) - 1;
                                                JSONArray yimgQ = getItem(position).getJSONArray("yimg");
                                                final String yImgs[] = new String[yimgQ.length()];
                                                for (int i = 0; i < yimgQ.length(); i++) {
                                                    yImgs[i] = yimgQ.getString(i);
                                                }
                                                final ArrayList<String> imgs = new ArrayList<String>();
                                                // Collects img1, img2 and onward in order, stopping
                                                // at the first missing number and never past img9.
                                                // For example, img1, img2 and img4 give two entries.
                                                for (int i = 1; i <= 9; i++) {
                                                    if (getItem(position).has("img" + i)) {
                                                        imgs.add(getItem(position).getString("img" + i));
                                                    } else {
                                                        break;
                                                    }
                                                }
                                                img.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        Intent intent = new Intent();
                                                        intent.setClass(instance, ImageActivity.class);
                                                        intent.putExtra("list", yImgs);
                                                        intent.putExtra("pos", imgIndex);
                                                        intent.putStringArrayListExtra("imgs", imgs);
                                                        instance.startActivity(intent);
                                                    }
                                                });
                                            }
                                            // The image container becomes visible as soon as any
                                            // non-avatar image is bound, and a tap on it goes to
                                            // the main callback.
                                            main_list_img.setVisibility(View.VISIBLE);
                                            main_list_img.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    onItemClick(v, position);
                                                }
                                            });
                                            if (tabEvent.callback.has("long")) {
                                                final JsonCallback callback = (JsonCallback) tabEvent.callback.get("long");
                                                main_list_img.setOnLongClickListener(new View.OnLongClickListener() {
                                                    @Override
                                                    public boolean onLongClick(View v) {
                                                        callback.callBack(v, getItem(position));
                                                        return true;
                                                    }
                                                });
                                            }
                                        }
                                    } else if (value.length() > 0) {
                                        TextView txt = (TextView) view.findViewById(id);
                                        if (id == R.id.user_nick || (name.indexOf("title") < 0 && name.indexOf("content") < 0)) {
                                            txt.setText(value);
                                            // A nickname shown in any view other than user_nick
                                            // also opens the user's page on tap.
                                            if (name.equals("nickname") && id != R.id.user_nick) {
                                                txt.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        onItemUserClick(position);
                                                    }
                                                });
                                            }
                                        } else {
                                            // When is_top is 1 an image tag is prepended, then
                                            // another when is_essence is 1. With both set, the
                                            // essence tag therefore ends up first.
                                            if (name.equals("title")) {
                                                try {
                                                    if (getItem(position).has("is_top") && getItem(position).getInt("is_top") == 1) {
                                                        value = "<img src='http://dortator.top'>" + value;
                                                    }
                                                    try {
                                                        if (getItem(position).has("is_essence") && getItem(position).getInt("is_essence") == 1) {
                                                            value = "<img src='http://dortator.essence'>" + value;
                                                        }
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            instance.setHtmlText(txt, value);
                                            txt.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    onItemClick(v, position);
                                                }
                                            });
                                        }
                                    } else {
                                        view.findViewById(id).setVisibility(View.GONE);
                                    }
                                } else {
                                    view.findViewById(id).setVisibility(View.GONE);
                                }
                                // Each bound child view gets the long-click callback too, not only
                                // the row.
                                if (tabEvent.callback.has("long")) {
                                    final JsonCallback callback = (JsonCallback) tabEvent.callback.get("long");
                                    last.setOnLongClickListener(new View.OnLongClickListener() {
                                        @Override
                                        public boolean onLongClick(View v) {
                                            callback.callBack(v, getItem(position));
                                            return true;
                                        }
                                    });
                                }
                            }
                            // Set once per mapped field, so a tab with an empty key object gets no
                            // row click from here.
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    onItemClick(v, position);
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Callback keys: "main" sets the row click and "long" sets the row long-click. Any
                // other key must be a decimal view id string, whose view then calls that key's
                // callback with the row's JSON. Callbacks are looked up again at click time.
                Iterator<String> cbs = tabEvent.callback.keys();
                while(cbs.hasNext()) {
                    final String cb = cbs.next().toString();
                    if(cb.equals("main")) {
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onItemClick(v, position);
                            }
                        });
                    }else if(cb.equals("long")) {
                        view.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                try {
                                    ((JsonCallback)tabEvent.callback.get("long")).callBack(v, getItem(position));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                return true;
                            }
                        });
                    }else {
                        View _view=view.findViewById(Integer.parseInt(cb));
                        if (_view != null) {
                            _view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        ((JsonCallback) tabEvent.callback.get(cb)).callBack(v, getItem(position));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                }
                // getString throws when the row has no "tag", so the catch leaves the indicator
                // hidden. Otherwise the indicator is shown and the tag removed, so only the first
                // bind after it arrives shows loading.
                if(main_load!=null) {
                    try {
                        if(getItem(position).getString("tag") != null) {
                            main_load.setVisibility(View.VISIBLE);
                            getItem(position).remove("tag");
                            loading = main_load;
                        }else {
                            main_load.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return view;
    }

    /**
     * While instance.loadingMore is set, one click is swallowed and the flag cleared. Otherwise
     * the click passes the row's JSON to the "main" callback, and nothing happens when none is
     * registered.
     */
    public void onItemClick(View v, int position) {
        if(instance.loadingMore) {
            instance.loadingMore = false;
            return;
        }
        if(tabEvent.callback.has("main")) {
            try {
                ((JsonCallback)tabEvent.callback.get("main")).callBack(v, getItem(position));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }
    }

    /**
     * Uses the same one-click swallow as onItemClick. It then opens the user's page only for a
     * non-empty uid, and a missing uid just prints the exception.
     */
    public void onItemUserClick(int position) {
        if(instance.loadingMore) {
            instance.loadingMore = false;
            return;
        }
        String uid;
        try {
            uid = getItem(position).getString("uid");
            if(uid!=null && uid.length()>0) {
                instance.openMyMainById(uid);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
