/*
 * Presenter contract with onStart and onDestroy callbacks bracketing its working lifetime.
 */
package com.orange.orangeutils.mvp;

public interface IPresenter {

   void onStart();
    void onDestroy();
}
