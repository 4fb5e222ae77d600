/*
 * Gets one photo, from the camera or from a content picker depending on the CAMERA_TYPE extra,
 * shrinks it to the screen width if it is wider, and shows it between a back button and an upload
 * button. onCreate builds the parameter set from intent extras and the target file name, then
 * starts the chosen activity for result. onActivityResult loads the image, scales it, builds the
 * view with builderRootPanel and points fileBody at the file under PATH. Picked images are written
 * to that file by saveBitmap, while camera shots land there through EXTRA_OUTPUT. getFileBody and
 * getParameter expose these results as this UploadSource.
 */
package com.jalvirex.mobile.account.activitys.assist;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvirex.adf.activitys.BasicActivity;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.ConfigStore;
import com.jalvirex.mobile.account.R$drawable;
import com.jalvirex.mobile.account.video.listeners.CameraListenerController;
import com.jalvirex.mobile.account.video.listeners.UploadSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.entity.mime.content.FileBody;

public class CameraActivity extends BasicActivity implements UploadSource {
	/**
	 * Set only while a scaled bitmap waits to be shown, and reset straight after, so it is false
	 * between results.
	 */
	private boolean isBig = false;
	private LinearLayout displayPanel;
	/**
	 * Assigned as the view ids of the back and upload buttons built in builderRootPanel.
	 */
	public static final int BACK_BUTTON_ID = 135004162;
	public static final int OK_BUTTON_ID = 135004163;
	private TextView tvbut_ok = null;
	private FileBody fileBody = null;
	private String name;
	private String filename;
	private Parameter param = null;
	/**
	 * Computed once when the class loads, by joining the external storage root with the configured
	 * relative path; both the camera output and saveBitmap combine it with filename.
	 */
	private static final String PATH = Environment.getExternalStorageDirectory() + ConfigStore.getConfigValue("business","VIDEO_SAVE_PATH");

	@Override
	protected void findViews(){

	}

	@Override
	protected void initData(){
	}

	@Override
	protected void initViews(){

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		Bitmap bitmap2 = null;
		if (resultCode == RESULT_OK){
			switch (requestCode){
			case 1:
				// 图片摄像成功
				Bitmap bitmap = BitmapFactory.decodeFile(PATH + "/" + filename);
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				// Ratio of image width to screen width. For example, a 3000 px wide shot on a 1080
				// px screen gives about 2.78, so it is scaled to 1080 px wide with its height
				// divided by the same factor; a ratio of 1 or less keeps the original.
				float density = (float) bitmap.getWidth() / dm.widthPixels;
				if (density > 1){
					bitmap2 = zoomBitmap(bitmap, bitmap.getWidth() / density, bitmap.getHeight() / density);
					// The original is recycled once the scaled copy exists, so only the smaller
					// bitmap stays in memory.
					bitmap.recycle();
					bitmap = null;
					isBig = true;
				}
				if (isBig){
					builderRootPanel(bitmap2);
					isBig = false;
				}else{
					builderRootPanel(bitmap);
				}
				break;
			case 2:
				// A picked image is not yet under PATH, so unlike the camera branch, the displayed
				// bitmap is also written there with saveBitmap.
				ContentResolver resolver = getContentResolver();
				Uri originalUri = data.getData(); // 获得图片的uri
				try{
					Bitmap origA = MediaStore.Images.Media.getBitmap(resolver, originalUri);
					DisplayMetrics dm2 = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(dm2);
					float density2 = (float) origA.getWidth() / dm2.widthPixels;
					if (density2 > 1){
						bitmap2 = zoomBitmap(origA, origA.getWidth() / density2, origA.getHeight() / density2);
						origA.recycle();
						origA = null;
						isBig = true;
					}
					if (density2 > 1){
						builderRootPanel(bitmap2);
						isBig = false;
						saveBitmap(bitmap2);
					}else{
						builderRootPanel(origA);
						saveBitmap(origA);
					}
				}catch (Exception e){
					// Any failure while loading or saving the picked image is logged with an empty
					// message and no panel is built, but fileBody is still set after the switch.
					Logger.info(getClass(), "");
				}
				break;
			default:
				break;
			}
			// 照相成功将对象回传，在回调中设置值
			fileBody = new FileBody(new File(PATH, filename));
		}else{
			// Any result other than RESULT_OK, such as the user backing out, closes this screen
			// without setting fileBody.
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		// PHOTO_TYPE becomes the text of the back button and the tag of the upload button.
		name = getIntent().getStringExtra("PHOTO_TYPE");
		// 图片来源：相机，文件，默认相机
		int type = getIntent().getIntExtra("CAMERA_TYPE", 8437760);

		// The extras are stored under new keys: userid as user_id, rodam as r and md5 as signMsg;
		// user_id and media_id also form the file name.
		param = new Parameter();
		param.addParameter("uuid", this.getIntent().getStringExtra("uuid"));
		param.addParameter("user_id", this.getIntent().getStringExtra("userid"));
		param.addParameter("r", this.getIntent().getStringExtra("rodam"));
		param.addParameter("signMsg", this.getIntent().getStringExtra("md5"));
		param.addParameter("media_id", this.getIntent().getStringExtra("media_id"));
		filename = getFileName(param.getString("user_id") + "_" + param.getString("media_id"));

		// When the extra is absent, the default value takes the camera branch; a type matching
		// neither case starts nothing and sets no content view.
		switch (type){
		case 8437761:
			Intent intent2 = new Intent(Intent.ACTION_GET_CONTENT);
			intent2.setType("image/*");
			startActivityForResult(intent2, 2);
			break;
		case 8437760:
			Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			File file = new File(PATH, filename);
			File parent = file.getParentFile();
			// mkdir creates only the final directory level, not any missing ancestors.
			if (!parent.exists()){
				parent.mkdir();
			}
			Uri uri = Uri.fromFile(file);
			// EXTRA_OUTPUT makes the camera write the full image to this file instead of returning
			// a thumbnail, which is why the camera branch of onActivityResult decodes the file.
			intent1.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			startActivityForResult(intent1, 1);
			break;
		default:
			break;
		}
	}

	/**
	 * 缩放图片
	 */
	public Bitmap zoomBitmap(Bitmap bitmap, float width, float height){
		// Each scale factor is target size over actual size, so 2160 px scaled to 1080 gives 0.5;
		// createBitmap with filtering on applies the factors over the whole source.
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		Matrix matrix = new Matrix();
		float scaleWidth = width / w;
		float scaleHeight = height / h;
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
		return newbmp;

	}

	/**
	 * 保存照片
	 */
	public void saveBitmap(Bitmap bm){
		// Always writes to the same PATH/filename that fileBody points to, replacing any earlier
		// contents.
		File myCaptureFile = new File(PATH, filename);
		File parent = myCaptureFile.getParentFile();
		if (!parent.exists()){
			parent.mkdir();
		}
		try{
			if (!myCaptureFile.exists()){
				myCaptureFile.createNewFile();
			}
			FileOutputStream bos = new FileOutputStream(myCaptureFile);
			// Encodes as PNG, which is lossless, so the quality argument 90 has no effect.
			bm.compress(Bitmap.CompressFormat.PNG, 90, bos);
			bos.flush();
			bos.close();
		}catch (FileNotFoundException e){
			Logger.info(getClass(), "CameraActivity中图片保存文件错误", e);
			return;
		}catch (IOException e){
			Logger.info(getClass(), "CameraActivity中图片保存磁盘错误", e);
			return;
		}
	}

	@Override
	protected void setListeners(){

	}

	/**
	 * 生成图片文件名
	 * @param name String
	 * @return String
	 */
	private String getFileName(String name){
		// Appends .jpg to the given base, so user_id 42 and media_id 7 give 42_7.jpg.
		StringBuilder sb = new StringBuilder(30);
		sb.append(name);
		sb.append(".jpg");
		return sb.toString();
	}

	/**
	 * Builds the whole screen in code and replaces the current content view with it, so each call
	 * discards the previous panel.
	 */
	private void builderRootPanel(Bitmap b){
		displayPanel = new LinearLayout(this);
		displayPanel.setBackgroundColor(Color.parseColor("#fefefe"));
		displayPanel.setOrientation(LinearLayout.VERTICAL);
		displayPanel.setPadding(dip2px(10), 0, dip2px(10), dip2px(50));

		final TextView tvbut_back = new TextView(this);
		tvbut_back.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dip2px(65)));
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvbut_back.getLayoutParams();
		layoutParams.setMargins(dip2px(5), 0, dip2px(5), dip2px(10));
		tvbut_back.setLayoutParams(layoutParams);
		tvbut_back.setText(name);
		tvbut_back.setId(BACK_BUTTON_ID);
		tvbut_back.setTextSize(24);
		tvbut_back.setTextColor(Color.parseColor("#555555"));
		tvbut_back.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
		tvbut_back.setCompoundDrawablesWithIntrinsicBounds(R$drawable.back, 0, 0, 0);

		// ==============图片
		ImageView imageView = new ImageView(this);
		LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// Weight 1 lets the image take all the height left after the back and upload buttons.
		layoutParams1.weight = 1;
		layoutParams1.setMargins(0, 0, 0, dip2px(20));
		imageView.setLayoutParams(layoutParams1);
		// CENTER shows the bitmap at its own size without scaling, which is why onActivityResult
		// first shrinks wide images to the screen width.
		imageView.setScaleType(ImageView.ScaleType.CENTER);
		imageView.setImageBitmap(b);

		// ================确定按钮
		tvbut_ok = new TextView(this);
		tvbut_ok.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dip2px(50)));
		tvbut_ok.setText("上传照片");
		tvbut_ok.setId(OK_BUTTON_ID);
		tvbut_ok.setTextSize(20);
		tvbut_ok.setTextColor(Color.parseColor("#f6f6f6"));
		tvbut_ok.setGravity(Gravity.CENTER);
		tvbut_ok.setBackgroundColor(Color.parseColor("#FF8700"));
		// The upload button carries the PHOTO_TYPE text as its tag.
		tvbut_ok.setTag(name);

		CameraListenerController cacl = new CameraListenerController();
		// Both buttons are registered under the same code, with one shared
		// CameraListenerController.
		registerListener(7974913, tvbut_back, cacl);
		registerListener(7974913, tvbut_ok, cacl);

		displayPanel.addView(tvbut_back);
		displayPanel.addView(imageView);
		displayPanel.addView(tvbut_ok);
		setContentView(displayPanel);
	}

	private int dip2px(float dp){
		// Converts dp to px and rounds to the nearest pixel by adding 0.5 before truncating; for
		// example, density 1.5 and 65 dp give 97.5 + 0.5 = 98 px.
		return (int) (getResources().getDisplayMetrics().density * dp + 0.5f);
	}
	
	/**
	 * Null until onActivityResult gets RESULT_OK; after that it points at PATH/filename whether or
	 * not the image was saved.
	 */
	public FileBody getFileBody()
	{
		return fileBody;
	}


	/**
	 * Holds the five values copied from the intent in onCreate, and is null before onCreate runs.
	 */
	public Parameter getParameter()
	{
		return param;
	}
}
