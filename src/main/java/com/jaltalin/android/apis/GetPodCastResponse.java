/*
 * Parses a podcast list reply, created by both GetPodcasts and GetCorporatePodcasts, into
 * PodcastDTO objects or an ErrorResponse.
 */
package com.jaltalin.android.apis;

import com.ixvovel.framework.api.Request;
import com.ixvovel.framework.api.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetPodCastResponse extends Response {

	public GetPodCastResponse(Request request) {
        super(request);
    }

	private ArrayList<PodcastDTO> _podItems;
    private ErrorResponse errorResponse;

    public ArrayList<PodcastDTO> getpodItems() {
        return _podItems;
    }


    public ErrorResponse getError() {
        return errorResponse;
    }

    public void parseResult() {
        try {
            JSONObject json = new JSONObject(getData());

            // When "GetPodCast" is missing or JSON null, an error is always recorded. It comes
            // from a non-null "error" object if there is one, or else from the reply itself, whose
            // "message" and "code" keys then fill it.
            if (json.isNull("GetPodCast")) {
                if (json.has("error") && !(json.getString("error").equals("null")))
                    errorResponse = new ErrorResponse(json.getJSONObject("error"));
                else
                    errorResponse = new ErrorResponse(json);
            }

            if (json.has("GetPodCast")) {
                JSONArray jArray = json.getJSONArray("GetPodCast");

                int len = jArray.length();
                // The list is sized to the array length, and an empty array gives an empty list
                // rather than null.
                _podItems = new ArrayList<>(len);

                for (int i = 0; i < len; i++) {
                    JSONObject eachPodcast = jArray.getJSONObject(i);
                    PodcastDTO podcastDTO = new PodcastDTO(eachPodcast);
                    _podItems.add(podcastDTO);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}
