package com.ixvovel.framework.api;

/**
 * How a POST request's parameters are written into its body.
 */
public enum ContentType {
	JSON("application/json; charset=utf-8");

	final String mimeType;

	ContentType(String mimeType) {
		this.mimeType = mimeType;
	}
}
