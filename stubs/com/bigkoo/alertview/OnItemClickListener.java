package com.bigkoo.alertview;

/** Stand-in for AlertView's button callback: position of the button, or AlertView.CANCELPOSITION. */
public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
