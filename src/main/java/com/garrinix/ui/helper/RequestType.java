/*
 * HTTP request methods, plus NONE for when no request is made.
 */
package com.garrinix.ui.helper;

public enum RequestType {
	NONE, GET, POST, PUT, DELETE
}
