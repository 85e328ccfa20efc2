/*
 * Builds a POST to the user/login service that carries the email and password as the user_email
 * and user_password parameters, and pairs it with PostLoginResponse to parse the reply.
 */
package com.jaltalin.android.apis;

import com.ixvovel.framework.request_response.BaseRequest;
import com.ixvovel.framework.api.HttpType;
import com.ixvovel.framework.api.Response;

public class PostLogin extends BaseRequest {

    public PostLogin(){
        super();
        //Service part
        this.setType(HttpType.POST);
        this.setServiceUrl("user/login");

    }

    @Override
    public Response createResponse()
    {
        return new PostLoginResponse(this);
    }

    public void setUserEmail(String userEmail) {
        this.setParam("user_email", userEmail);
    }
    public void setUserPassword(String userPassword) {
        this.setParam("user_password", userPassword);
    }

}
