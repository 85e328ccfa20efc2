/*
 * Callback pair for a data result, using the same type T for both success and error.
 */
package com.garrinix.ui.interfaces;

public interface IDataCall<T> {
	void onDataSuccess(T data);
	void onDataError(T data);
}
