/*
 * Plain mutable holder with no checks; the collection screen's grid adapter hands these out as
 * items, and their selected flag decides which pictures a delete removes.
 */
package com.jalvirel.baisi.domain;

/**
 * 收藏管理中的一张图片：文件路径、guid，以及是否被选中
 */
public class ManagedImg {
	private String path;
	private String guid;
	private boolean selected;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

}
