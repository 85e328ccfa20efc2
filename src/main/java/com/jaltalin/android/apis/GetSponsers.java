/*
 * Describes a GET call to the getsponsor service whose reply is parsed by GetSponserResponse,
 * created through the createResponse factory.
 */
package com.jaltalin.android.apis;

import com.ixvovel.framework.request_response.BaseRequest;
import com.ixvovel.framework.api.HttpType;
import com.ixvovel.framework.api.Response;

public class GetSponsers extends BaseRequest{
    public GetSponsers(){
        super();
        //Service part
        this.setType(HttpType.GET);
        this.setServiceUrl("getsponsor");
    }

    @Override
    public Response createResponse()
    {
        return new GetSponserResponse(this);
    }
}
