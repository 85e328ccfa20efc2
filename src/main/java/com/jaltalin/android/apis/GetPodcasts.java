/*
 * Builds a GET request to the "podcast" path with the same parameters and response type as
 * GetCorporatePodcasts: type, page size, page number, search string and publication date.
 */
package com.jaltalin.android.apis;

import com.ixvovel.framework.request_response.BaseRequest;
import com.ixvovel.framework.api.HttpType;
import com.ixvovel.framework.api.Response;

public class GetPodcasts extends BaseRequest {

	public GetPodcasts() {
        setType(HttpType.GET);
        setServiceUrl("podcast");
    }

	@Override
    public Response createResponse() {
        return new GetPodCastResponse(this);
    }

    /**
     * Sets the "Type" parameter. The HTTP method comes from the inherited setType(HttpType) call
     * in the constructor.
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

	public void setSearchString(String searchString)
    {
		setParam("SearchString", searchString);
    }
	public void setpubDate(String pubDate)
    {
		setParam("pubDate", pubDate);
    }

}
