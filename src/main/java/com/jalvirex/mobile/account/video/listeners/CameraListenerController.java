/*
 * Handles clicks for views registered with flag 7974913. View id 135004162 cancels the current
 * activity. View id 135004163 shows a wait dialog and starts an upload on the task scheduler with
 * the UploadSource's parameters and file body. Any other id opens CameraActivity with request code
 * 3, using CAMERA_TYPE and PHOTO_TYPE from the view's tag.
 */
package com.jalvirex.mobile.account.video.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalvirex.adf.activitys.BasicActivity;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.listeners.ListenerControllerAdapter;
import com.jalvirex.adf.ui.DialogFrame;
import com.jalvirex.mobile.account.activitys.CameraActivity;
import com.jalvirex.mobile.account.video.callback.NetCallBack;

public class CameraListenerController extends ListenerControllerAdapter implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			default : {
				
				// The tag must be a Parameter whose CAMERA_TYPE is an Integer; a missing value
				// makes the unboxing fail.
				Parameter parameter = (Parameter) v.getTag();
				
		    	int cameraType = (Integer) parameter.getObject("CAMERA_TYPE");
		    	String photoType = parameter.getString("PHOTO_TYPE");
		    	
		    	Intent intent = new Intent(getContext(), CameraActivity.class);
		    	intent.putExtra("CAMERA_TYPE", cameraType);
		    	intent.putExtra("PHOTO_TYPE", photoType);
		    	
		    	((BasicActivity) getContext()).startActivityForResult(intent, 3);
		        
		        break;
			}
			case 135004162 : {
				BasicActivity basicActivity = (BasicActivity) getContext();
				// Returns RESULT_CANCELED to whatever started this activity for a result.
				basicActivity.setResult(Activity.RESULT_CANCELED);
				basicActivity.finish();
				break;
			}
			case 135004163 : {
				UploadSource cameraActivity = (UploadSource) getContext();
				DialogFrame dialogFrame = new DialogFrame(getContext());
				dialogFrame.waitDialog("图片数据较大，请耐心等待！", "影像上传中.", false);
				Parameter parameter = cameraActivity.getParameter();
				// Added under img_data. uploadTo sends any non-String value as a FileBody part.
				parameter.addParameter("img_data", cameraActivity.getFileBody());
				getTaskScheduler().start(new NetCallBack().uploadImage(parameter));
				
				break;
			}
		}
	}

	@Override
	public void register(int flag, View view) {
		
		switch (flag) {
			// Only this flag gets the click listener; views registered with any other flag are
			// ignored.
			case 7974913 : {
				view.setOnClickListener(this);
				break;
			}
		}
	}

}
