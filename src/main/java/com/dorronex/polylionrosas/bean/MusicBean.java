package com.dorronex.polylionrosas.bean;

/**
 * One track of the phone's music library: its texts, file path, size in bytes and length in ms.
 */
public class MusicBean {
    public String title;
    public String artist;
    public String album;
    public String url;
    public long size;
    public int duration;
}
