package com.bigkoo.alertview;

/** Stand-in for AlertView's dismiss callback, called after the button's onItemClick. */
public interface OnDismissListener {
    void onDismiss(Object o);
}
