/*
 * Describes a GET request to the "ads" service path and hands its reply to a GetAdsResponse for
 * parsing.
 */
package com.jaltalin.android.apis;

import com.ixvovel.framework.request_response.BaseRequest;
import com.ixvovel.framework.api.HttpType;
import com.ixvovel.framework.api.Response;

public class GetAds extends BaseRequest {

	public GetAds() {
        setType(HttpType.GET);
        setServiceUrl("ads");
    }

	@Override
    public Response createResponse() {
        return new GetAdsResponse(this);
    }
}
