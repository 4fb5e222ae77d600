package com.ez08.hongmajia.util;

/**
 * Data holder for title, url, name and index. Fields default to null and 0.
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

	private String title;
	private String url;
	private String name;
	private int index;
}
