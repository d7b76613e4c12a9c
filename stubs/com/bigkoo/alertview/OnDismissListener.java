package com.bigkoo.alertview;

/**
 * Stand-in for AlertView (com.bigkoo, not served by a registry): told when the alert has closed,
 * after the tapped button was reported.
 */
public interface OnDismissListener {
    void onDismiss(Object o);
}
