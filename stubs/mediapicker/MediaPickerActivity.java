/*
 * Subclasses set the protected fields before calling super.onCreate, which queries the media store
 * for images and then videos and matches each preselected path against the listed items. A path
 * that is not listed is kept as an item with no type and size 0. Picks are matched by path. After
 * each tap, showPicked refreshes the done button's text, enables it only while something is
 * picked, and redraws the cell marks. On done, the picked uris and paths go to deliver in pick
 * order and the screen finishes.
 */
package mediapicker;

import android.app.Activity;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dortator.orange.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The picker screen shared by the stand-ins for Matisse and multi-image-selector (libraries no
 * registry serves): lists the device's images and/or videos from the media store, newest first,
 * lets the user pick up to maxSelectable of them (a tap picks or unpicks; with one allowed, a tap
 * swaps the pick) and hands the picked ones to {@link #deliver} on confirm. Back cancels.
 */
public abstract class MediaPickerActivity extends Activity {
    /** One entry of the media store. */
    protected static class Item {
        public final Uri uri;
        public final String path;
        public final String mimeType;
        public final long size;

        Item(Uri uri, String path, String mimeType, long size) {
            this.uri = uri;
            this.path = path;
            this.mimeType = mimeType;
            this.size = size;
        }
    }

    // What to list and how to pick: set by the subclass before super.onCreate.
    protected boolean images = true;
    protected boolean videos;
    protected int maxSelectable = 9;
    /** Picked items show their order (1, 2, ...) instead of a tick. */
    protected boolean countable;
    /** Width of a grid cell in px; 0 for 120dp. */
    protected int columnWidth;
    /** Paths picked when the screen opens. */
    protected List<String> preselected = new ArrayList<>();

    private final List<Item> items = new ArrayList<>();
    private final List<Item> picked = new ArrayList<>();
    private TextView done;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stub_media_picker);
        if (images) {
            query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        if (videos) {
            query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        }
        for (String path : preselected) {
            Item item = find(path);
            picked.add(item != null ? item : new Item(Uri.fromFile(new File(path)), path, null, 0));
        }
        if (columnWidth <= 0) {
            columnWidth = (int) (120 * getResources().getDisplayMetrics().density);
        }
        GridView grid = (GridView) findViewById(R.id.stub_media_grid);
        grid.setColumnWidth(columnWidth);
        grid.setEmptyView(findViewById(R.id.stub_media_empty));
        adapter = new GridAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(items.get(position));
            }
        });
        done = (TextView) findViewById(R.id.stub_media_done);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Uri> uris = new ArrayList<>();
                ArrayList<String> paths = new ArrayList<>();
                for (Item item : picked) {
                    uris.add(item.uri);
                    paths.add(item.path);
                }
                deliver(uris, paths);
                finish();
            }
        });
        showPicked();
    }

    /** Puts the result (RESULT_OK and the picked items) for the screen that asked. */
    protected abstract void deliver(ArrayList<Uri> uris, ArrayList<String> paths);

    /** Why the item may not be picked, shown to the user; null when it may. */
    protected String refusal(Item item) {
        return null;
    }

    /** Whether the list shows entries of this type. */
    protected boolean lists(String mimeType) {
        return true;
    }

    protected void loadThumbnail(ImageView view, Item item, int size) {
        Glide.with(this).load(item.uri).into(view);
    }

    private void query(Uri base) {
        String[] columns = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.SIZE};
        Cursor cursor = getContentResolver().query(base, columns, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String mimeType = cursor.getString(2);
                if (lists(mimeType)) {
                    items.add(new Item(ContentUris.withAppendedId(base, cursor.getLong(0)),
                            cursor.getString(1), mimeType, cursor.getLong(3)));
                }
            }
        } finally {
            cursor.close();
        }
    }

    private Item find(String path) {
        for (Item item : items) {
            if (path.equals(item.path)) {
                return item;
            }
        }
        return null;
    }

    private void toggle(Item item) {
        int index = indexOfPicked(item);
        if (index >= 0) {
            picked.remove(index);
        } else if (picked.size() >= maxSelectable && maxSelectable != 1) {
            String max = getString(R.string.stub_media_max, maxSelectable);
            Toast.makeText(this, max, Toast.LENGTH_SHORT).show();
        } else if (refusal(item) != null) {
            Toast.makeText(this, refusal(item), Toast.LENGTH_SHORT).show();
        } else {
            if (maxSelectable == 1) {
                picked.clear();
            }
            picked.add(item);
        }
        showPicked();
    }

    private int indexOfPicked(Item item) {
        for (int i = 0; i < picked.size(); i++) {
            if (item.path != null && item.path.equals(picked.get(i).path)) {
                return i;
            }
        }
        return -1;
    }

    private void showPicked() {
        done.setText(getString(R.string.stub_media_done, picked.size(), maxSelectable));
        done.setEnabled(!picked.isEmpty());
        adapter.notifyDataSetChanged();
    }

    private class GridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View cell = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.stub_media_picker_item, parent, false);
            cell.setLayoutParams(
                    new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, columnWidth));
            Item item = items.get(position);
            loadThumbnail((ImageView) cell.findViewById(R.id.stub_media_thumb), item, columnWidth);
            TextView check = (TextView) cell.findViewById(R.id.stub_media_check);
            int index = indexOfPicked(item);
            check.setVisibility(index >= 0 ? View.VISIBLE : View.GONE);
            check.setText(countable ? String.valueOf(index + 1) : "\u2713");
            return cell;
        }
    }
}
