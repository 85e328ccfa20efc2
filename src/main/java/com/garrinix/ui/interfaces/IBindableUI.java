/*
 * Contract for a UI part with a parse step and a bind step that takes data of type T.
 */
package com.garrinix.ui.interfaces;

public interface IBindableUI<T> {
	 void parse();
	 void bind(T data);
}
