package com.bigkoo.convenientbanner.holder;

/**
 * Stand-in for ConvenientBanner (com.bigkoo, not served by a registry): makes the holder of each
 * banner page.
 */
public interface CBViewHolderCreator<H> {
    H createHolder();
}
