package com.bigkoo.alertview;

/**
 * Stand-in for AlertView (com.bigkoo, not served by a registry): told which button was tapped,
 * AlertView.CANCELPOSITION for the cancel button.
 */
public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
