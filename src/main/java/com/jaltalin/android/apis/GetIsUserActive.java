/*
 * Builds a GET request to "user/isuseractive" that sends the email given to setusrEmail as the
 * "user_email" parameter. GetIsUserActiveResponse parses the reply.
 */
package com.jaltalin.android.apis;

import com.ixvovel.framework.request_response.BaseRequest;
import com.ixvovel.framework.api.HttpType;
import com.ixvovel.framework.api.Response;

public class GetIsUserActive extends BaseRequest {
    public GetIsUserActive() {
        setType(HttpType.GET);
        setServiceUrl("user/isuseractive");

    }

    @Override
    public Response createResponse() {
        return new GetIsUserActiveResponse(this);
    }

    public void setusrEmail(String usremail) {
        setParam("user_email", usremail);
    }
}
