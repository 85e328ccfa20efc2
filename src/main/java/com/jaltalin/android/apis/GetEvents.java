/*
 * Builds a paged GET request to the "events" path, with the "Page_Size" and "Page_Number"
 * parameters set by the two setters. GetEventsResponse parses the reply.
 */
package com.jaltalin.android.apis;

import com.ixvovel.framework.request_response.BaseRequest;
import com.ixvovel.framework.api.HttpType;
import com.ixvovel.framework.api.Response;

public class GetEvents extends BaseRequest {

	public GetEvents() {
        setType(HttpType.GET);
        setServiceUrl("events");
    }

	@Override
    public Response createResponse() {
        return new GetEventsResponse(this);
    }

	public void setPgSize(Integer PgSize) {
        setParam("Page_Size", PgSize);
    }

	public void setPageNumber(Integer pageNumber) {
        setParam("Page_Number", pageNumber);
    }

}
