/*
 * Parses the login reply into an optional ErrorResponse and an optional LoginDTO taken from
 * UserDetail; any exception is printed and leaves the unset fields null.
 */
package com.jaltalin.android.apis;

import com.ixvovel.framework.api.Request;
import com.ixvovel.framework.api.Response;

import org.json.JSONObject;

public class PostLoginResponse extends Response {
    private LoginDTO loginDTO;
    private ErrorResponse errorResponse;

    public  PostLoginResponse(Request request){
        super(request);
    }

    public LoginDTO getLoginDTO(){
        return this.loginDTO;
    }

    public ErrorResponse getError()
    {
        return this.errorResponse;
    }

    @Override
    public void parseResult()
    {
        try
        {
            JSONObject object = new JSONObject(this.getData());
            // The error and UserDetail checks are independent, so a reply carrying both sets both
            // fields; an error value whose text is null counts as no error.
            if ((object.has("error") && !(object.getString("error").equals("null"))))
                errorResponse = new ErrorResponse(object.getJSONObject("error"));
            if (object.has("UserDetail")){
                loginDTO = new LoginDTO(object.getJSONObject("UserDetail"));
            }
        }catch(Exception e){e.printStackTrace();}
    }
}
