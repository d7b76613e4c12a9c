/*
 * Empty marker interface; it declares no methods, so implementing it adds only the type.
 */
package com.orange.orangeutils.mvp;

public interface IView {
}
