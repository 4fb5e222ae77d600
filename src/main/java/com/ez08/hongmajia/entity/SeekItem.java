/*
 * Plain holder for one chat bubble. It checks nothing, so the "0" sender and 0 image conventions
 * rest on whoever fills it and draws it.
 */
package com.ez08.hongmajia.entity;

/**
 * One chat bubble: sender ("0" = own side), time text, content and an image resource (0 = none).
 */
public class SeekItem {

	private String sender;
	private String time;
	private String content;
	private int image;

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getImage() {
		return image;
	}

	public void setImage(int image) {
		this.image = image;
	}
}
