/*
 * Plain mutable holder filled field by field from the server's update JSON. Readers can get date,
 * url and version back.
 */
package com.ez08.hongmajia.entity;

/**
 * The update description read from the server's JSON.
 */
public class UpdateInfo {

	private String server;
	private String imageUpload;
	private String date;
	private String info;
	private String url;
	private String version;

	public void setServer(String server) {
		this.server = server;
	}

	public void setImageUpload(String imageUpload) {
		this.imageUpload = imageUpload;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
