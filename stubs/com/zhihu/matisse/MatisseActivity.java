package com.zhihu.matisse;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import com.zhihu.matisse.filter.Filter;

import java.util.ArrayList;

import mediapicker.MediaPickerActivity;

/**
 * Stand-in for Matisse's picker screen (com.zhihu, not served by a registry): the shared media
 * picker, set up by the {@link SelectionCreator} that opened it. Returns the picked content uris
 * and paths for {@link Matisse#obtainResult} and {@link Matisse#obtainPathResult}.
 */
public class MatisseActivity extends MediaPickerActivity {
    /** The settings of the picking under way (filters and engine can't travel in an Intent). */
    static SelectionCreator spec;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        images = false;
        for (MimeType type : spec.mimeTypes) {
            images |= type.mimeType.startsWith("image/");
            videos |= type.mimeType.startsWith("video/");
        }
        maxSelectable = spec.maxSelectable;
        countable = spec.countable;
        columnWidth = spec.gridExpectedSize;
        setRequestedOrientation(spec.orientation);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean lists(String mimeType) {
        for (MimeType type : spec.mimeTypes) {
            if (type.mimeType.equals(mimeType)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected String refusal(Item item) {
        for (Filter filter : spec.filters) {
            String reason = filter.filter(this, item.uri, item.mimeType, item.size);
            if (reason != null) {
                return reason;
            }
        }
        return null;
    }

    @Override
    protected void loadThumbnail(ImageView view, Item item, int size) {
        if (spec.imageEngine == null) {
            super.loadThumbnail(view, item, size);
        } else {
            spec.imageEngine.loadThumbnail(this, (int) (size * spec.thumbnailScale), null, view, item.uri);
        }
    }

    @Override
    protected void deliver(ArrayList<Uri> uris, ArrayList<String> paths) {
        Intent data = new Intent();
        data.putParcelableArrayListExtra(Matisse.EXTRA_RESULT_SELECTION, uris);
        data.putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, paths);
        setResult(RESULT_OK, data);
    }
}
