/*
 * Builds a GET request to the "podcastnew" path, whose reply GetPodCastResponse parses. The
 * setters add search text, publication date, type, page size and page number parameters.
 */
package com.jaltalin.android.apis;

import com.ixvovel.framework.request_response.BaseRequest;
import com.ixvovel.framework.api.HttpType;
import com.ixvovel.framework.api.Response;

public class GetCorporatePodcasts extends BaseRequest {

	public GetCorporatePodcasts() {
        setType(HttpType.GET);
        setServiceUrl("podcastnew");
    }

	@Override
    public Response createResponse() {
        return new GetPodCastResponse(this);
    }

	public void setSearchString(String searchString)
    {
		setParam("SearchString", searchString);
    }
	public void setpubDate(String pubDate)
    {
		setParam("pubDate", pubDate);
    }

    /**
     * This String overload sets the "Type" parameter. The constructor's setType(HttpType.GET) is
     * the inherited method that sets the HTTP method.
     */
    public void setType(String type) {
        setParam("Type", type);
    }

    public void setPgSize(Integer PgSize) {
        setParam("Page_Size", PgSize);
    }

    public void setPageNumber(Integer pageNumber) {
        setParam("Page_Number", pageNumber);
    }



}
