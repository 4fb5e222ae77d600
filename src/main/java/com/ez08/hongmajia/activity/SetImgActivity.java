/*
 * Lets a user pick an avatar from the gallery or the camera, uploads it, and then submits its id
 * as the user's image. Picker results arrive in onActivityResult, which starts UploadAvatarThread
 * for photoFile, and showAvatar posts ShowAvatarRunnable to the avatar view with an id. The submit
 * button needs a non-empty avatarId; it then shows a spinner and sends the id as "imageid" through
 * MessageSender with request code 100 to SetImgNetHandler. The skip button goes straight to
 * MainActivity.
 */
package com.ez08.hongmajia.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ez08.hongmajia.R;
import com.ez08.hongmajia.net.MessageSender;
import com.ez08.hongmajia.view.CircleImageView;
import com.ez08.support.net.NetResponseHandler2;

import java.io.File;

public class SetImgActivity extends BasePhotoActivity implements View.OnClickListener {
    /**
     * Submit is refused while this is null or empty, and the preview passes it on as it is.
     */
    String avatarId;
    ProgressDialog progressDialog;
    CircleImageView avatarView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setimg_layout);
		((TextView) findViewById(R.id.regist_submit))
				.setOnClickListener(this);
		((TextView) findViewById(R.id.icon_pass))
				.setOnClickListener(this);
        avatarView = (CircleImageView) findViewById(R.id.img_head_icon);
        avatarView.setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.regist_photo))
				.setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.regist_camera))
				.setOnClickListener(this);
	}

    /**
     * The upload runs on its own thread, so this returns at once.
     */
    private void uploadAvatar(File f) {
        new UploadAvatarThread(this, f).start();
    }

    /**
     * View.post runs the runnable on the UI thread, so this may be called from the upload thread.
     */
    protected void showAvatar(String id) {
        avatarView.post(new ShowAvatarRunnable(this, id));
    }


    protected void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();

        }

    }

    protected void showProgress() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("\u8bf7\u7a0d\u5019...");
        progressDialog.setCancelable(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            runOnUiThread(new SetImgDialogRunnable(this));
        } else {
            progressDialog.show();
        }
    }

    // 上传头像

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed picks do nothing.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		// Code 0 uploads only if photoFile exists; code 2 uploads without that check.
		case 0:
			if (photoFile.exists()) {
                uploadAvatar(photoFile);
			}
			break;

		case 2:
            uploadAvatar(photoFile);
			break;

		default:
			break;
		}
	}

    /**
     * Created at field initialisation, so it exists before any click.
     */
    private NetResponseHandler2 handler = new SetImgNetHandler(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regist_submit:// 注册提交
            if(TextUtils.isEmpty(avatarId)){
				Toast.makeText(getApplicationContext(), "\u8bf7\u9009\u62e9\u5934\u50cf", Toast.LENGTH_LONG).show();
				return;
			}else if(isNetworkAvailable()){
                showProgress();
                Intent i = new Intent();
                i.putExtra("imageid", avatarId);
                MessageSender.setUserImage(handler, 100, i);
            }
			break;
		case R.id.icon_pass:
            startActivity(new Intent(this, MainActivity.class));
			// finish removes this screen, so pressing back does not return to it.
			finish();
			break;
		case R.id.img_head_icon://图片显示
			Intent intent= new Intent(SetImgActivity.this, ImgScanActivity.class);
            // Wrapped in a one-element array; if avatarId is still null, the array holds null.
            // "edite" is set to 1.
            intent.putExtra("imageId", new String[]{avatarId});
			intent.putExtra("edite", 1);
			startActivity(intent);
			break;
		case R.id.regist_photo:
			openGallery();
			break;
		case R.id.regist_camera:
			openCamera();
			break;
		}
	}
}
