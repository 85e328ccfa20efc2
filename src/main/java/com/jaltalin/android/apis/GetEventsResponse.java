/*
 * Turns the events reply into a list of EventsDTO or an ErrorResponse.
 */
package com.jaltalin.android.apis;

import com.ixvovel.framework.api.Request;
import com.ixvovel.framework.api.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetEventsResponse extends Response {

	public GetEventsResponse(Request request) {
        super(request);
    }

	private ArrayList<EventsDTO> _eventsItems;
	private ErrorResponse errorResponse;

    public ArrayList<EventsDTO> get_eventsItems() {
        return _eventsItems;
    }


    public ErrorResponse getError() {
        return errorResponse;
    }

    public void parseResult() {
        try {
            JSONObject json = new JSONObject(getData());

            // isNull is true when "Events" is absent or JSON null. The error then comes from a
            // non-null "error" object, or else from the whole reply, so a bare {"message":"x"}
            // still yields message x.
            if (json.isNull("Events")) {
                if (json.has("error") && !(json.getString("error")
                        .equals("null")))
                    errorResponse = new ErrorResponse(
                            json.getJSONObject("error"));
                else
                    errorResponse = new ErrorResponse(json);
            }

            // If "Events" is present but null, getJSONArray throws, and the list stays null while
            // the error set above remains.
            if (json.has("Events")) {
                JSONArray jArray = json.getJSONArray("Events");

                int len = jArray.length();
                _eventsItems = new ArrayList<EventsDTO>(len);

                for (int i = 0; i < len; i++) {
                    JSONObject object = jArray.getJSONObject(i);
                    EventsDTO eDto = new EventsDTO(object);
                    _eventsItems.add(eDto);
                }
            }

        } catch (Exception e) {
            // Failures are printed and swallowed, so callers check both getters for null.
            e.printStackTrace();

        }
    }

}
