/*
 * Data holder for one room, filled by MyClassFragment.parseRoom; the list reply handler then adds
 * the room's courses through addItem.
 */
package com.ez08.hongmajia.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A class room (group of courses). The id is also the room id and the name also the title; items,
 * courses and lectures are one list; type is the auth/charge type (1 = password).
 */
public class CategoryInfo {

	private String id;
	private String name;
	/**
	 * Never null: it starts empty, and setImageId maps null to empty.
	 */
	private String imageId = "";
	private int type;
	/**
	 * getItems, getCourses and getLectures all return this live list rather than a copy, so a
	 * change made through any of them shows in all three.
	 */
	private List<AttentionItem> items = new ArrayList<AttentionItem>();

	public String getId() {
		return id;
	}

	public String getRoomId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public String getTitle() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImageUrl() {
		return imageId;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId == null ? "" : imageId;
	}

	public int getAuthType() {
		return type;
	}

	public int getChargeType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * There is no duplicate check, so a course added twice is listed twice.
	 */
	public void addItem(AttentionItem item) {
		items.add(item);
	}

	public List<AttentionItem> getItems() {
		return items;
	}

	public List<AttentionItem> getCourses() {
		return items;
	}

	public List<AttentionItem> getLectures() {
		return items;
	}
}
