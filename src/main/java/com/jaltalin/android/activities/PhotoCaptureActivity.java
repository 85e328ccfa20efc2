package com.jaltalin.android.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrinix.ui.activity.AQDetailActivity;
import com.jaltalin.android.fragment.ReqCamPermsFrag;
import com.jaltalin.android.helper.CamPermsGrantCallback;
import com.jaltalin.android.helper.Utility;
import com.jaltalin.android.commons.MediocreConstants;
import com.tomanddan.mediocreapp.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Screen with two buttons: pick a photo from the gallery, or take one with the system camera app.
 * Either way an email chooser then opens with the photo attached. It implements
 * CamPermsGrantCallback so that the camera can start once the permission dialog reports a grant.
 */
public class PhotoCaptureActivity extends AQDetailActivity implements CamPermsGrantCallback {

    @BindView(R.id.imgMenu)
    ImageView imgMenu;
    @BindView(R.id.llay_Menu)
    LinearLayout btnBack;
    @BindView(R.id.txt_header)
    TextView txtHeader;
    @BindView(R.id.btn_gallery)
    Button btnGallery;
    @BindView(R.id.btn_camera)
    Button btnCamera;
    /**
     * onActivityResult matches on these codes; results carrying any other code are ignored.
     */
    private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;
    private static final int PICK_IMAGE_ACTIVITY_REQUEST_CODE = 101;
    /**
     * Where the camera app writes the photo; it returns no URI of its own when given one.
     */
    private Uri fileUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_capture);
        ButterKnife.bind(this);

        txtHeader.setText("SEND PHOTO");

        imgMenu.setImageResource(R.drawable.icon_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btnGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, PICK_IMAGE_ACTIVITY_REQUEST_CODE);
            }
        });

        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without camera permission a dialog is shown instead; cameraPermissionsSuccess
                // starts the camera after a grant.
                if (Utility.isCameraPermissionGranted(getBaseContext()))
                    takePhoto();
                else
                    ReqCamPermsFrag.newInstance(MediocreConstants.PHOTO).show(getSupportFragmentManager(), ReqCamPermsFrag.class.getName());
            }
        });
    }

    private void takePhoto() {
        File photo = getOutputMediaFile();
        if (photo == null)
            return;

        // As with the audio file, the photo is shared through the FileProvider from Android N on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri = FileProvider.getUriForFile(this, this.getPackageName() + ".provider", photo);
        } else {
            fileUri = Uri.fromFile(photo);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
    }

    /**
     * A new timestamped file in the MediocreApp pictures folder that videos also use, or null with
     * a toast when the folder cannot be created. The folder is named from the external storage
     * root, the FileProvider's configured root.
     */
    private File getOutputMediaFile() {
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory(),
                Environment.DIRECTORY_PICTURES + File.separator + "MediocreApp");

        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
            Toast.makeText(this, "Failed to create directory MediocreApp.", Toast.LENGTH_LONG).show();
            Log.d("MediocreApp", "Failed to create directory MediocreApp.");
            return null;
        }

        String date = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        return new File(mediaStorageDir.getPath() + File.separator + "MEDIOCREIMG_" + date + ".jpg");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE && requestCode != PICK_IMAGE_ACTIVITY_REQUEST_CODE)
            return;

        if (resultCode == RESULT_OK) {
            // The gallery returns the picked image in data; the camera wrote to fileUri.
            if (requestCode == PICK_IMAGE_ACTIVITY_REQUEST_CODE) {
                if (data != null && data.getData() != null)
                    sendMail(data.getData());
            } else {
                sendMail(fileUri);
            }
        } else if (resultCode == RESULT_CANCELED) {
            Toast.makeText(this, "User cancelled the photo selection.", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "Photo capture failed.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * requestedFor is ignored; any grant starts the camera.
     */
    @Override
    public void cameraPermissionsSuccess(String requestedFor) {
        takePhoto();
    }

    public void sendMail(Uri uri) {
        Intent mail = new Intent(Intent.ACTION_SEND);
        mail.setType("vnd.android.cursor.dir/email");
        String[] emails = {"hello@studio.example"};
        mail.putExtra(Intent.EXTRA_EMAIL, emails);
        mail.putExtra(Intent.EXTRA_STREAM, uri); // attach the photo
        mail.putExtra(Intent.EXTRA_SUBJECT, "Mediocre Photo Message");
        mail.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(mail, "Select Email Client..."));
    }
}
