package com.ixvovel.framework.api;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One call to the API: defaultBaseUrl + the service URL. GET parameters go in the query, POST
 * parameters in the body, written as the content type says.
 */
public class Request {

	/**
	 * Set once by the app; the service URL is appended to it as is, e.g. "...?action=" + "ads".
	 */
	public static String defaultBaseUrl;

	HttpType type = HttpType.GET;
	ContentType contentType = ContentType.JSON;
	String serviceUrl = "";
	final Map<String, Object> params = new LinkedHashMap<>();

	public void setType(HttpType type) {
		this.type = type;
	}

	public void setServiceUrl(String serviceUrl) {
		this.serviceUrl = serviceUrl;
	}

	public void setParam(String name, Object value) {
		params.put(name, value);
	}

	public void setContentType(ContentType contentType) {
		this.contentType = contentType;
	}

	/**
	 * Each API overrides this to return the Response that parses its reply.
	 */
	public Response createResponse() {
		return new Response(this);
	}
}
