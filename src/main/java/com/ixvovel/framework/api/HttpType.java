package com.ixvovel.framework.api;

/**
 * HTTP method of a Request; the name is the method sent.
 */
public enum HttpType {
	GET, POST
}
