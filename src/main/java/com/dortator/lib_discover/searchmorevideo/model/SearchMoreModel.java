/*
 * The search-more model holds nothing, so its onDestroy has no work to do.
 */
package com.dortator.lib_discover.searchmorevideo.model;

import com.dortator.lib_discover.searchmorevideo.contract.SearchMoreContract;

public class SearchMoreModel implements SearchMoreContract.Model {

    @Override
    public void onDestroy() {
    }
}
