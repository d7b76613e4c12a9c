/*
 * Keeps one list of songs from the device's external media store, filled when the singleton is
 * first created and refilled by scanMusic. Each row of the query becomes a MusicBean with title,
 * artist, album, size, path and duration, and only tracks of at least 61 whole seconds are kept.
 * getMusicUriById builds a content URI for a media id in the same external audio table.
 */
package com.dorronex.polylionrosas.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.dorronex.polylionrosas.bean.MusicBean;

import java.util.ArrayList;

public class MusicLoader {

    /**
     * Created by the first instance(Context) call; instance() returns null before that.
     */
    private static MusicLoader musicLoader;

    private Context mContext;
    private Uri contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

    private String[] projection = {
            "",
            MediaStore.Audio.Media.DISPLAY_NAME,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.SIZE
    };
    //查询选择
    private String where = MediaStore.Audio.Media.MIME_TYPE + " in ('audio/mpeg','audio/x-ms-wma') and " +
            "bucket_display_name <> 'audio' and " +
            MediaStore.Audio.Media.IS_MUSIC + " > 0 ";

    private String sortOrder = MediaStore.Audio.Media.DATA;

    private ArrayList<MusicBean> mMusicList;


    private MusicLoader(Context context) {
        // The Context is held for the life of the singleton and used for every rescan.
        mContext = context;
        mMusicList = new ArrayList<MusicBean>();
        scanMusic();
    }


    public static MusicLoader instance(Context context) {
        if (musicLoader == null) {
            musicLoader = new MusicLoader(context);
        }
        return musicLoader;
    }

    public static MusicLoader instance() {
        return musicLoader;
    }


    public void scanMusic() {
        // Queries every column of all external audio, sorted by artist.
        Cursor mCursor = mContext.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Audio.Media.ARTIST);
        // Cleared first, so a rescan replaces the list instead of adding duplicates.
        mMusicList.clear();
        for (int i = 0; i < mCursor.getCount(); i++) {
            MusicBean music = new MusicBean();
            // Advances one row per pass and runs getCount times, so the first pass moves from
            // before the first row onto it.
            mCursor.moveToNext();

            music.title = mCursor.getString(mCursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
            //歌曲名称
            music.artist = mCursor.getString(mCursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
            //歌曲歌手
            music.album = mCursor.getString(mCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
            //歌曲专辑
            music.size = mCursor.getLong(mCursor.getColumnIndex(MediaStore.Audio.Media.SIZE));
            music.url = mCursor.getString(mCursor.getColumnIndex(MediaStore.Audio.Media.DATA));
            music.duration = mCursor.getInt(mCursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
            //时长

            if (music.duration / 1000 > 60) {
                mMusicList.add(music);
            }
        }
    }

    /**
     * Returns the live list, which the next scanMusic clears and refills in place.
     */
    public ArrayList<MusicBean> getMusicList() {
        return mMusicList;
    }

    public Uri getMusicUriById(long id) {
        // Appends the id as the last path segment of the external audio content URI.
        return ContentUris.withAppendedId(
                contentUri,
                id
        );
    }
}
