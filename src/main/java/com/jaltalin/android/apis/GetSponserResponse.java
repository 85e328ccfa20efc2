/*
 * Parses the getsponsor reply into a list of SponserDTO items or an ErrorResponse. The request
 * class GetSponsers creates it, and callers read the results through getSponserItems and getError
 * after parseResult has run. Any parsing exception is printed and swallowed, which leaves any
 * field not yet set as null.
 */
package com.jaltalin.android.apis;

import com.ixvovel.framework.api.Request;
import com.ixvovel.framework.api.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetSponserResponse extends Response
{
    private ArrayList<SponserDTO> _sponserItems;
    private ErrorResponse errorResponse;

    public GetSponserResponse(Request request)
    {
        super(request);
    }

    public ArrayList<SponserDTO> getSponserItems()
    {
        return this._sponserItems;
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
            // isNull is true both when GetSponsor is missing and when it holds JSON null, so an
            // error object is built in either case. A nested error value wins; otherwise the whole
            // reply object is wrapped.
            if (object.isNull("GetSponsor"))
            {
                if ((object.has("error") && (!(object.getString("error")).equals("null"))))
                {
                    this.errorResponse = new ErrorResponse(object.getJSONObject("error"));
                }
                else
                {
                    this.errorResponse = new ErrorResponse(object);
                }
            }
            if (object.has("GetSponsor"))
            {
                JSONArray sponserJsonArray = new JSONArray(object.getJSONArray("GetSponsor").toString());
                int sponserCount = sponserJsonArray.length();
                _sponserItems = new ArrayList<SponserDTO>(sponserCount);
                for (int i = 0; i < sponserCount; i++)
                {
                    JSONObject jsonObject = sponserJsonArray.getJSONObject(i);
                    SponserDTO item = new SponserDTO(jsonObject);
                    this._sponserItems.add(item);
                }
            }
        }catch(Exception e){e.printStackTrace();}
    }
}
