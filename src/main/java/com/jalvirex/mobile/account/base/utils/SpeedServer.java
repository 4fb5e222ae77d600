/*
 * Holds one server address with its measured time, and also serves as a Comparator on that time.
 */
package com.jalvirex.mobile.account.base.utils;

import java.util.Comparator;

/**
 * 一个服务器地址及其 ping 平均耗时（毫秒）；作为比较器时按耗时从小到大排序
 */
public class SpeedServer implements Comparator<SpeedServer> {

	private String url;

	private double time;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public double getTime() {
		return time;
	}

	public void setTime(double time) {
		this.time = time;
	}

	@Override
	public int compare(SpeedServer a, SpeedServer b) {
		// Double.compare sorts in ascending order, so 12.5 comes before 40.0, and a NaN time sorts
		// last.
		return Double.compare(a.time, b.time);
	}
}
