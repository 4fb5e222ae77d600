/*
 * Plain data holder filled through its setters. Every field starts as null or 0 until it is set.
 */
package com.ez08.hongmajia.activity;

import android.content.Context;

/**
 * A stock found by the search, or one from the search history: code, market, name (URL-encoded)
 * and type.
 */
public class SearchResultItem {

	private String code;
	private String market;
	private String name;
	private int type;

	public SearchResultItem(Context context) {
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * AddStockClickListener combines this with the code as the lower-cased market followed by the
	 * code.
	 */
	public String getMarket() {
		return market;
	}

	public void setMarket(String market) {
		this.market = market;
	}

	/**
	 * Still URL-encoded, so it must be decoded before it is shown as text.
	 */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
