/*
 * The search-more presenter adds nothing to the empty contract it implements.
 */
package com.dortator.lib_discover.searchmorevideo.presenter;

import com.dortator.lib_discover.searchmorevideo.contract.SearchMoreContract;

public class SearchMorePresenter implements SearchMoreContract.Presenter {

}
