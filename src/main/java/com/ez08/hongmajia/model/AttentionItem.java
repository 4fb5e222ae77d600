/*
 * Data holder for one course, filled by MyClassFragment.parseCourse and grouped into rooms by
 * roomId. Several getters read the same field under different names, so one setter changes all of
 * those readers. parseCourse does not set type, firstInGroup or categoryTitle.
 */
package com.ez08.hongmajia.model;

/**
 * A course (lecture) of a class room. The follow state is one field read as isAttention,
 * isAttended and getAttened; content is also the detail, the professor the host, and the id also
 * the class id and code.
 */
public class AttentionItem {

	private String id;
	private String roomId;
	private String title;
	private String content;
	/**
	 * Starts empty, and setImageId turns null into empty, so getImageUrl never returns null.
	 */
	private String imageId = "";
	private String professor;
	private String url;
	/**
	 * getState compares this against System.currentTimeMillis(), so it is read as milliseconds.
	 */
	private long startTime;
	private long endTime;
	private boolean follow;
	private int type;
	private boolean firstInGroup;
	private String categoryTitle;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getClassId() {
		return id;
	}

	public String getCode() {
		return id;
	}

	public String getRoomId() {
		return roomId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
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

	public String getHost() {
		return professor;
	}

	public void setProfessor(String professor) {
		this.professor = professor;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	/** Courses are ordered by their start. */
	public long getSortIndex() {
		return startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	/** "直播中" once the start has passed, else "即将开始". */
	public String getState() {
		// A start exactly equal to now counts as live. endTime is not consulted, so a course past
		// its end still gets the live text.
		return startTime <= System.currentTimeMillis() ? "直播中" : "即将开始";
	}

	public boolean isAttention() {
		return follow;
	}

	public boolean isAttended() {
		return follow;
	}

	public boolean getAttened() {
		return follow;
	}

	public void setFollow(boolean follow) {
		this.follow = follow;
	}

	/**
	 * Writes the same field as setFollow.
	 */
	public void setAttended(boolean attended) {
		this.follow = attended;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isFirstInGroup() {
		return firstInGroup;
	}

	public void setFirstInGroup(boolean firstInGroup) {
		this.firstInGroup = firstInGroup;
	}

	public String getCategoryTitle() {
		return categoryTitle;
	}

	public void setCategoryTitle(String categoryTitle) {
		this.categoryTitle = categoryTitle;
	}
}
