/*
 * Shows one ad. onCreate reads a company name, an image URL and a web URL from the launching
 * intent, shows the name, and loads the image into imgAd with Picasso. Tapping the image opens the
 * web URL with an ACTION_VIEW intent. The close icon and the back key both finish the activity.
 * ButterKnife wires the views and click handlers once the layout is set.
 */
package com.jaltalin.android.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrinix.ui.activity.AQDetailActivity;
import com.jaltalin.android.commons.MediocreConstants;
import com.squareup.picasso.Picasso;
import com.tomanddan.mediocreapp.R;

public class AdsActivity extends AQDetailActivity {

    String str_companyName;
    String str_imgUrl;
    String str_webUrl;


    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.img_ad)
    ImageView imgAd;
    @BindView(R.id.txt_ad_name)
    TextView textAdName;

    @OnClick(R.id.img_close)
    public void onClose(){
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @OnClick(R.id.img_ad)
    public void onAdClick(){
        // str_webUrl comes from the intent in onCreate. An activity that handles ACTION_VIEW for
        // that URI must be installed for startActivity to succeed.
        startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(str_webUrl)));
    }

    /**
     * The binding runs both img_ad handlers on every tap, the no-argument onAdClick first and then
     * this one.
     */
    @OnClick(R.id.img_ad)
    void onAdClick(View view){
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads);
        // bind must come after setContentView so the ids resolve, and before textAdName and imgAd
        // are used below.
        ButterKnife.bind(this);
        Intent i = getIntent();
        str_companyName = i.getStringExtra(MediocreConstants.AD_COMPANY_NAME);
        str_imgUrl = i.getStringExtra(MediocreConstants.AD_IMAGE_URL);
        str_webUrl = i.getStringExtra(MediocreConstants.AD_WEB_URL);
        textAdName.setText(str_companyName);
        Picasso.get().load(str_imgUrl).into(imgAd);
    }

}
