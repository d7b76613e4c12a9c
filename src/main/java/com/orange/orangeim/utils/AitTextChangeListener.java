package com.orange.orangeim.utils;

/** Told by AitManager how to change the input: a picked member's name to add, a mention to delete. */
public interface AitTextChangeListener {
    /** Insert content at start (length: content's length). */
    void onTextAdd(String content, int start, int length);

    /** A mention of this length that starts at start lost one character: delete the rest of it. */
    void onTextDelete(int start, int length);
}
