/*
 * Implementations supply the Parameter and FileBody for one upload, so upload code treats both
 * screens alike.
 */
package com.jalvirex.mobile.account.video.listeners;

import com.jalvirex.adf.core.Parameter;

import org.apache.http.entity.mime.content.FileBody;

/**
 * 上传照片的界面：两个拍照界面都交出请求参数和照片文件
 */
public interface UploadSource {
	Parameter getParameter();

	FileBody getFileBody();
}
