package com.ez08.hongmajia.util;

/**
 * Data holder for title, url, name and index. Fields default to null and 0. As an image upload's
 * result it holds the host's code (0 = ok), the image id and the message.
 */
public class ItemInfo {

	public String getUrl() {
		return url;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return title;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getIndex() {
		return index;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getImageId() {
		return imageId;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	private int code;
	private String imageId;
	private String message;
	private String title;
	private String url;
	private String name;
	private int index;
}
