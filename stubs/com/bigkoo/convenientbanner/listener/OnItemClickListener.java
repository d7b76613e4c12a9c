package com.bigkoo.convenientbanner.listener;

/**
 * Stand-in for ConvenientBanner (com.bigkoo, not served by a registry): a tap on a banner page,
 * with the page's index in the banner's list.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
