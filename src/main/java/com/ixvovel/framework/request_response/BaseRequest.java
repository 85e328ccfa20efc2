/*
 * Request whose constructor sets the content type to JSON, a default each subclass inherits.
 */
package com.ixvovel.framework.request_response;

import com.ixvovel.framework.api.ContentType;
import com.ixvovel.framework.api.Request;

public class BaseRequest extends Request {
	
	public BaseRequest() {
		super();
		setContentType(ContentType.JSON);
	}

}
