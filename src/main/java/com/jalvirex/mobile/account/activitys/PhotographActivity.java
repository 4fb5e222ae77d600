/*
 * Custom camera screen started by CameraActivity with an img_type extra; capture and preview are
 * done by EditPhotoView. Type "3" starts with the front camera and hides the corner guides and top
 * hint, while other types keep the rear camera and use landscape button images. Switching cameras
 * always closes the current camera before opening the other, and cancel clears the static
 * byteImage and reopens the same camera. ok returns RESULT_OK with an empty intent, and any key
 * press or onStop closes the camera.
 */
package com.jalvirex.mobile.account.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalvirex.mobile.account.R$drawable;
import com.jalvirex.mobile.account.R$id;
import com.jalvirex.mobile.account.R$layout;
import com.jalvirex.mobile.account.tools.EditPhotoView;

/**
 * 自定义相机类的实现
 */
public class PhotographActivity extends Activity {
	
	private EditPhotoView photoView = null;
	private Bitmap photo = null;
	private Button ok = null;
	private Button cancel = null;
	private Button getPhoto = null;
	private Button getFrontPhoto;
	private Button getBehindPhoto;
	/**
	 * Static, so the captured bytes outlive this instance; cancel clears it.
	 */
	public static byte[] byteImage;
	
	private String mediaId;
	
	//正
	ImageView imageViewZS;
	ImageView imageViewZX;
	//反
	ImageView imageViewYX;
	ImageView imageViewYS;
	//正反面摄像头的判断
	private static final int BEHIND_CAMERA = 0;
	private static final int FRONT_CAMERA = 1;
	/**
	 * Starts at 0, which is BEHIND_CAMERA, unless img_type "3" sets FRONT_CAMERA.
	 */
	private int camerStatus;
	//上侧的正反面提示语
	private RelativeLayout mRelaTop;
	//类型
	public static String imageType;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R$layout.photograph);
		photoView = (EditPhotoView) this.findViewById(R$id.pv_view);
		ok = (Button) this.findViewById(R$id.btn_photo_ok);
		cancel = (Button) this.findViewById(R$id.btn_photo_cancel);
		getPhoto = (Button) this.findViewById(R$id.btn_get_photo);
		getFrontPhoto = (Button) this.findViewById(R$id.btn_getfront_photo);
		getBehindPhoto = (Button) this.findViewById(R$id.btn_getbehind_photo);
		imageViewZS = (ImageView) this.findViewById(R$id.image_zs);
		imageViewZX = (ImageView) this.findViewById(R$id.image_zx);
		imageViewYS = (ImageView) this.findViewById(R$id.image_ys);
		imageViewYX = (ImageView) this.findViewById(R$id.image_yx);
		mRelaTop = (RelativeLayout) this.findViewById(R$id.rela_top);
		imageType = getIntent().getStringExtra("img_type");
		if (imageType.equals("3")) {
			// Type "3" starts in front-camera mode with the guides and top hint hidden, leaving
			// only the switch-to-rear button.
			camerStatus = FRONT_CAMERA;
			imageViewZS.setVisibility(View.INVISIBLE);
			imageViewZX.setVisibility(View.INVISIBLE);
			imageViewYS.setVisibility(View.INVISIBLE);
			imageViewYX.setVisibility(View.INVISIBLE);
			getBehindPhoto.setVisibility(View.VISIBLE);
			getFrontPhoto.setVisibility(View.GONE);
			mRelaTop.setVisibility(View.GONE);
		} else {
			getPhoto.setBackgroundResource
			(R$drawable.take_photo_land_draw);
			
			ok.setBackgroundResource(R$drawable.ok_land_draw);
			cancel.setBackgroundResource(R$drawable.cancel_land_draw);

		}
		
	}

	public void getPhoto(View view) {
		try{
			// Disabled first to block repeat taps; it is re-enabled only if takePicture throws.
			getPhoto.setEnabled(false);
			photoView.takePicture();
		}catch(Exception e){
			getPhoto.setEnabled(true);
		}

	}
	
	public void getFrontPhoto(View view) {
		// Resets the static focus flag so the camera about to open starts unfocused.
		EditPhotoView.focused = false;
		//拍摄正反面需要显示不同的屏幕
		getBehindPhoto.setVisibility(View.VISIBLE);
		getFrontPhoto.setVisibility(View.GONE);
		camerStatus = FRONT_CAMERA;
		//先关闭要拍之前的，再打开另一个
		photoView.close();
		//按照前置摄像头打开
		photoView.open(FRONT_CAMERA);
	}
	
	//后置摄像头改变
	public void getBehindPhoto(View view) {
		EditPhotoView.focused = false;
		getBehindPhoto.setVisibility(View.GONE);
		getFrontPhoto.setVisibility(View.VISIBLE);
		//把正反面状态给回去
		camerStatus = BEHIND_CAMERA;
		//先关闭要拍之前的，再打开另一个
		photoView.close();
		//按照后置摄像头打开
		photoView.open(BEHIND_CAMERA);
	}

	public void ok(View view) {
		Log.e("imageViewZS", imageViewZS.getLeft()+"");
		// The result intent carries no data; the image is handed over by other means.
		setResult(Activity.RESULT_OK, new Intent()); 
		photoView.close();
		this.finish();
	}

	public void cancel(View view) {
		EditPhotoView.focused = false;
		// Drops the rejected capture before the camera reopens.
		byteImage = null;
		photoView.close();
		//如果是前置摄像头
		if (camerStatus == FRONT_CAMERA) {
			photoView.open(FRONT_CAMERA);	
		} else {
			photoView.open(BEHIND_CAMERA);
		}
		getPhoto.setVisibility(View.VISIBLE);
		if (camerStatus == BEHIND_CAMERA) {
			
		}
		// Hides the confirm buttons again after a rejected capture.
		ok.setVisibility(View.INVISIBLE);
		cancel.setVisibility(View.INVISIBLE);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 // Any key, not only back, closes the camera and finishes; default key handling still runs
		 // afterwards.
		 photoView.close();
		 this.finish();
		return super.onKeyDown(keyCode, event);
	}

	@Override
    protected void onStop() {
        // Closes the camera whenever the screen stops, so it is not left open while hidden.
        photoView.close();
        super.onStop();
	}
}
