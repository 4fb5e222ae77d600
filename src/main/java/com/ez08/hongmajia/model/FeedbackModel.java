/*
 * Plain holder filled through its setters; ret and errmsg stay null until set, and neither value
 * is checked or converted here.
 */
package com.ez08.hongmajia.model;

/**
 * The feedback server's answer: ret and errmsg.
 */
public class FeedbackModel {

	private String ret;
	private String errmsg;

	public String getRet() {
		return ret;
	}

	public void setRet(String ret) {
		this.ret = ret;
	}

	public String getErrmsg() {
		return errmsg;
	}

	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}
}
