/*
 * Serializable so it can travel as an Intent extra. AutoUpdateActivity reads its url and version.
 */
package com.ez08.hongmajia.autoupdate.updateModule;

import java.io.Serializable;

/**
 * What the update screen is asked to fetch: type, download url, version and date.
 */
public class UpdateRequest implements Serializable {
	private int type;
	private String url;
	private String version;
	private String date;

	public void setType(int type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getVersion() {
		return version;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
