/*
 * Plain bean for one list row; the getters return fields unchanged, with getDetail reading content
 * and getImageUrl reading imageId, so callers see those two under other names.
 */
package com.ez08.hongmajia.model;

/**
 * A video row with its page url. The content is shown as the detail and the image id as the image url, never null.
 */
public class VideoItem {

	private String id;
	private String title;
	private String content;
	/**
	 * Starts empty rather than null; setImageId keeps it that way by mapping null to empty.
	 */
	private String imageId = "";
	/**
	 * Zero until setTime runs.
	 */
	private long time;
	private String url;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDetail() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImageUrl() {
		return imageId;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId == null ? "" : imageId;
	}

	/** Epoch milliseconds. */
	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
