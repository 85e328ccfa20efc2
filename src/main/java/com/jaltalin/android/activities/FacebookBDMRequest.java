/*
 * Form for requesting access to a group page. The button validates the email, then the first name,
 * then the last name. The first field that fails gets an error and a toast, and the checks stop
 * there. Valid input becomes a message of header, the three fields and footer, sent as an
 * ACTION_SEND email to a fixed address through a chooser, after which the form closes. If no app
 * handles the intent, a popup is shown instead.
 */
package com.jaltalin.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrinix.ui.activity.AQDetailActivity;
import com.jaltalin.android.helper.FontHelper;
import com.jaltalin.android.helper.NotConnectedPopupHelper;
import com.jaltalin.android.helper.Utility;
import com.tomanddan.mediocreapp.R;

public class FacebookBDMRequest extends AQDetailActivity {

    @BindView(R.id.btn_requestAccess)
    Button btn_requestAccess;
    @BindView(R.id.txt_player_header)
    TextView main_title;
    @BindView(R.id.edt_user_fb_email)
    EditText edt_user_fb_email;
    @BindView(R.id.edt_user_first_name)
    EditText edt_user_first_name;
    @BindView(R.id.edt_user_last_name)
    EditText edt_user_last_name;
    @BindView(R.id.llay_Menu_player)
    LinearLayout llayMenuPlayer;

    @BindView(R.id.txt_fbEmail)
    TextView txt_fbEmail;
    @BindView(R.id.txt_fbFName)
    TextView txt_fbFName;
    @BindView(R.id.txt_fbLName)
    TextView txt_fbLName;

    @OnClick(R.id.btn_requestAccess)
    public void onRequestAccess(View v) {
        validateAndSendEmail();
    }

    /**
     * The header and footer wrap the user's details in validateAndSendEmail to form the email
     * body.
     */
    String message_header = "Hi Alex & Sam,\n\nThere is a new request for access to BDM facebook page. \n" +
            "Details of the user are:\n\n";
    String message_footer = "\n\nThanks,\n Mediocre App.";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facebook_bdmrequest);
        ButterKnife.bind(this);

        FontHelper.applyFont(this, txt_fbEmail, FontHelper.FontType.FONT_BOLD);
        FontHelper.applyFont(this, txt_fbFName, FontHelper.FontType.FONT_BOLD);
        FontHelper.applyFont(this, txt_fbLName, FontHelper.FontType.FONT_BOLD);
        FontHelper.applyFont(this, btn_requestAccess, FontHelper.FontType.FONT_BOLD);

        main_title.setText("#BDM");

    }

    private void validateAndSendEmail(){
        String firstName = edt_user_first_name.getText().toString();
        String lastName = edt_user_last_name.getText().toString();
        String email = edt_user_fb_email.getText().toString();

        // Only the first failing check is reported. With a bad email and empty names, only the
        // email field gets an error.
        if (!Utility.isValidEmail(email)) {
            edt_user_fb_email.setError("Invalid Email");
            Toast.makeText(this, "Invalid Email", Toast.LENGTH_SHORT).show();
        } else if (!(firstName.length() > 0)) {
            edt_user_first_name.setError("First Name Cannot Be Empty");
            Toast.makeText(this, "First Name Cannot Be Empty", Toast.LENGTH_SHORT).show();
        } else if (!(lastName.length() > 0)) {
            edt_user_last_name.setError("Last Name Cannot Be Empty");
            Toast.makeText(this, "Last Name Cannot Be Empty", Toast.LENGTH_SHORT).show();

        } else {
            String userInput = "First Name : " + firstName + "\n" + "Last Name : " + lastName + "\n" + "Email : " + email;
            String body = message_header + userInput+message_footer;
            sendMail(body);
        }
    }

    public void sendMail(String body) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("vnd.android.cursor.dir/email");
        String to[] = {"access@mail.example"};
        intent.putExtra(Intent.EXTRA_EMAIL, to);
        intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.str_group_request_subject));
        intent.putExtra(Intent.EXTRA_TEXT, body);
        // resolveActivity returns null when no installed app handles the intent, so the popup is
        // shown instead of calling startActivity.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(Intent.createChooser(intent, "Select Email Client..."));
            // Closes the form behind the chooser once the email has been handed off. The form is
            // not closed when the popup path is taken.
            onBackPressed();
        } else {
            NotConnectedPopupHelper.showGeneralPopup(this, getString(R.string.alert_header), getString(R.string.alert_noemailclient));
        }

    }

    @OnClick(R.id.llay_Menu_player)
    void clickBack(){
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
