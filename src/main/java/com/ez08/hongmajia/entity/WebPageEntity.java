/*
 * Serializable value object passed to WebActivity as the "entity" extra. It serves plain pages
 * (url, title, subtitle) and stocks (id or code, name, favourite flag, quote). Paired accessors
 * share one field, so setIncrease("1.2") also makes getChangeRate() return "1.2".
 */
package com.ez08.hongmajia.entity;

import java.io.Serializable;

/**
 * A page for WebActivity, or a stock with its quote. The quote is read under two sets of names:
 * price/value, closingPrice/old, increase/changeRate and decimalType/type are the same fields.
 */
public class WebPageEntity implements Serializable {

	/**
	 * A fixed serialVersionUID lets Java serialization read objects written before compatible
	 * changes to this class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Both id and code can identify a stock. WebActivity uses id when it is non-empty and
	 * otherwise falls back to code.
	 */
	private String id;
	private String url;
	private String title;
	private String subtitle;
	private int type;
	private String category;
	private boolean favorite;
	private boolean stock;
	private boolean dynamicQuote;
	private String code;
	private String name;
	private String value;
	private String old;
	private String changeRate;
	private String amount;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Reads the same field as getType, so a page's type is also the quote's decimal type.
	 */
	public int getDecimalType() {
		return type;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public boolean isFavorite() {
		return favorite;
	}

	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}

	public void setStock(boolean stock) {
		this.stock = stock;
	}

	public void setDynamicQuote(boolean dynamicQuote) {
		this.dynamicQuote = dynamicQuote;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	/**
	 * There is no setPrice. The value is set through setValue.
	 */
	public String getPrice() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getOld() {
		return old;
	}

	/**
	 * There is no setClosingPrice. The value is set through setOld.
	 */
	public String getClosingPrice() {
		return old;
	}

	public void setOld(String old) {
		this.old = old;
	}

	public String getChangeRate() {
		return changeRate;
	}

	public void setChangeRate(String changeRate) {
		this.changeRate = changeRate;
	}

	public String getIncrease() {
		return changeRate;
	}

	public void setIncrease(String increase) {
		this.changeRate = increase;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}
}
