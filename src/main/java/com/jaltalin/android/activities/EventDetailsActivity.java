/*
 * Shows one event out of a list passed in as JSON. onCreate parses the list with Gson, takes the
 * index from a second extra, fills the title, date and time, company and address views, and
 * renders the description in a WebView inside styled HTML. Tapping the address opens a geo: URI,
 * and the header item goes back. The extras are parsed before the layout is bound, and the views
 * are filled only when the parsed list is non-null and non-empty.
 */
package com.jaltalin.android.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaltalin.android.apis.EventsDTO;
import com.jaltalin.android.helper.FontHelper;
import com.jaltalin.android.helper.SimpleDateFormatter;
import com.jaltalin.android.commons.MediocreConstants;
import com.tomanddan.mediocreapp.R;

import java.util.ArrayList;
import java.util.Locale;

public class EventDetailsActivity extends AppCompatActivity {

    @BindView(R.id.txt_player_header)
    TextView main_title;
    @BindView(R.id.txtEventTitle)
    TextView txtEventTitle;
    @BindView(R.id.txtEventDateTime)
    TextView txtEventDateTime;
    @BindView(R.id.txtEventCompany)
    TextView txtEventCompany;
    @BindView(R.id.txtEventAddress)
    TextView txtEventAddress;
    @BindView(R.id.webView_eventDescription)
    WebView webView_eventDescription;

    /**
     * Starts empty so it is non-null without the extra. Gson can replace it with null, for example
     * for a "null" JSON string, which the check in onCreate handles.
     */
    ArrayList<EventsDTO> eventsDTOArrayList;
    /**
     * Stays 0 when the position extra is absent, which selects the first event.
     */
    int recdPosition ;
    @OnClick(R.id.llay_Menu_player)
    void onBackClick(View v) {
        super.onBackPressed();
    }

    /**
     * startDiv and endDiv wrap the description so the page gets the body colours and centring. The
     * style tag in endDiv sets the link colour and removes underlines.
     */
    String startDiv = "<body style=\"background-color: #891A1C;color: #FAAE17; text-align: center;padding: 10px;\">" +
            "<div style=\"background-color: #891A1C; color: #FAAE17; text-align: center;\"> ";

    String endDiv = " </div>" +
            "<style>a{text-decoration:none;color:#d61d24}</style> " +
            "    </body>";

    String dummy = "<body style=\"margin: 0px;\">\n" +
            "<p>Lorem Ipsum has been the industry's standard dummy text ever since the 1500s</p>\n" +
            "<p>It has roots in a piece of classical Latin literature from 45 BC, making it over 2000 years old. Richard McClintock, a Latin professor at Hampden-Sydney College in Virginia, looked up one of the more obscure Latin words, consectetur, from a Lorem Ipsum passage, and going through the cites of the word in classical literature, discovered the undoubtable source.</p>\n" +
            "<p>The standard chunk of Lorem Ipsum used since the 1500s is reproduced below for those interested.</p>\n" +
            "<p>There are many variations of passages of Lorem Ipsum available, but the majority have suffered alteration in some form</p>\n" +
            "<p>We will have a food truck courtyard setup as well.</p>\n" +
            "</body>";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        eventsDTOArrayList = new ArrayList<>();

        if(getIntent().hasExtra(MediocreConstants.EVENT_ARRAYLIST)) {
            String eventsJson = getIntent().getStringExtra(MediocreConstants.EVENT_ARRAYLIST);
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic type, so Gson builds EventsDTO
            // elements rather than untyped maps.
            eventsDTOArrayList = gson.fromJson(eventsJson, new TypeToken<ArrayList<EventsDTO>>() {}.getType());
        }
        if(getIntent().hasExtra(MediocreConstants.EVENT_POSITION))
            recdPosition = getIntent().getIntExtra(MediocreConstants.EVENT_POSITION,0);

        setContentView(R.layout.activity_event_details);
        // Binding after setContentView is what makes the view fields non-null for the code below.
        ButterKnife.bind(this);

        webView_eventDescription.setBackgroundColor(ContextCompat.getColor(this,R.color.WebviewBG));

        main_title.setText("EVENTS");

        FontHelper.applyFont(this, txtEventTitle, FontHelper.FontType.FONT_BOLD);
        FontHelper.applyFont(this, txtEventDateTime, FontHelper.FontType.FONT_BOLD);
        FontHelper.applyFont(this, txtEventCompany, FontHelper.FontType.FONT_BOLD);
        FontHelper.applyFont(this, txtEventAddress, FontHelper.FontType.FONT_NORMAL);

        // Covers both a null result from Gson and an empty list before any element is read.
        if(eventsDTOArrayList != null && eventsDTOArrayList.size()>0) {
            txtEventTitle.setText(eventsDTOArrayList.get(recdPosition).getEventTitle());
            String str_date = SimpleDateFormatter.getDate(eventsDTOArrayList.get(recdPosition).getDate());
            // The second line joins the start and end times, for example "10:00 - 12:00" under the
            // formatted date.
            txtEventDateTime.setText(str_date + "\n" +eventsDTOArrayList.get(recdPosition).getTimeFrom() + " - " + eventsDTOArrayList.get(recdPosition).getTimeTo());
            txtEventCompany.setText(eventsDTOArrayList.get(recdPosition).getCompany());
            txtEventAddress.setText(eventsDTOArrayList.get(recdPosition).getAddress());
            webView_eventDescription.getSettings().setJavaScriptEnabled(true);
            // The alternation tries \r\n first, so "a\r\nb" becomes "a<br />b" with no stray \r. A
            // bare "\n" becomes one <br /> as well, and the HTML keeps the line breaks.
            webView_eventDescription.loadDataWithBaseURL("", startDiv + eventsDTOArrayList.get(recdPosition).getDescription().replaceAll("(\r\n|\n)", "<br />") + endDiv, "text/html", "UTF-8", "");
        }
    }

    @OnClick(R.id.llayEventAddress)
    void onAddressClick(View view) {
        try {
            // %s is replaced by the URL-encoded address. For example, "12 Main St #4" gives
            // geo:0,0?q=12%20Main%20St%20%234.
            String mapURI = "geo:0,0?q=%s";
            // The address goes into q URL-encoded, so "#", "&" or "?" stay part of it. Locale.ENGLISH
            // keeps the formatting independent of the device locale.
            mapURI = String.format(Locale.ENGLISH, mapURI, Uri.encode(eventsDTOArrayList.get(recdPosition).getAddress()));
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mapURI));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
