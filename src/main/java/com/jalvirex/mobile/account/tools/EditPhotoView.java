/*
 * The camera's lifetime follows the surface: it opens when the surface is created and is stopped
 * and released when the surface is destroyed. open() always closes any earlier camera first, so at
 * most one is held. takePicture() chains autofocus to the shot, and the picture callback then
 * finds the shutter, OK and cancel buttons from this view's root, so those ids must be in the same
 * window.
 */
package com.jalvirex.mobile.account.tools;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.jalvirex.mobile.account.R$id;
import com.jalvirex.mobile.account.activitys.PhotographActivity;
import com.jalvirex.mobile.account.base.State;

/**
 * 自定义拍照预览：表面就绪时打开摄像头（证件类型 "3" 用前置），拍下的 JPEG 存入 State，
 * 并换出确定/取消按钮
 */
@SuppressWarnings("deprecation")
public class EditPhotoView extends SurfaceView implements SurfaceHolder.Callback {

	/** True once the camera has focused for the current shot. */
	public static boolean focused = false;

	private Camera camera;

	public EditPhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
	}

	public void open(int cameraId) {
		// Releasing the old camera first keeps a second open() from holding two cameras.
		close();
		try {
			// The id is clamped to the last camera, so asking for 1 on a device with one camera
			// opens camera 0. With no camera, 0 is tried and any failure is caught and printed.
			camera = Camera.open(Math.min(cameraId, Math.max(Camera.getNumberOfCameras() - 1, 0)));
			camera.setPreviewDisplay(getHolder());
			camera.startPreview();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void close() {
		if (camera != null) {
			// The preview stops before release, and the field is cleared, so close() can be called
			// again without effect.
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	public void takePicture() {
		if (camera == null)
			return;
		// The picture is taken whether or not focusing succeeded; the outcome is only recorded in
		// focused.
		camera.autoFocus(new Camera.AutoFocusCallback() {
			public void onAutoFocus(boolean success, Camera cam) {
				focused = success;
				cam.takePicture(null, null, new Camera.PictureCallback() {
					public void onPictureTaken(byte[] data, Camera cam) {
						State.getState().setByteImage(data);
						View root = getRootView();
						View shutter = root.findViewById(R$id.btn_get_photo);
						shutter.setVisibility(View.INVISIBLE);
						// The shutter is hidden but left enabled for the next shot.
						shutter.setEnabled(true);
						root.findViewById(R$id.btn_photo_ok).setVisibility(View.VISIBLE);
						root.findViewById(R$id.btn_photo_cancel).setVisibility(View.VISIBLE);
					}
				});
			}
		});
	}

	public void surfaceCreated(SurfaceHolder holder) {
		// Only imageType "3" asks for camera 1; any other value, null included, uses camera 0.
		open("3".equals(PhotographActivity.imageType) ? 1 : 0);
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		close();
	}
}
