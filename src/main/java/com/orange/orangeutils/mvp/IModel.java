/*
 * Model contract in an MVP layout, exposing only an onDestroy teardown callback.
 */
package com.orange.orangeutils.mvp;

public interface IModel {

    void onDestroy();
}
