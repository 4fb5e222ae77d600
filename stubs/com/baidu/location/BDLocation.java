// Stand-in for the Baidu location SDK's com.baidu.location.BDLocation (obfuscated getters): one fix with its address.
package com.baidu.location;

public class BDLocation {
	final double latitude, longitude;
	final String address, province, city;

	BDLocation(double latitude, double longitude, String address, String province, String city) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.address = address;
		this.province = province;
		this.city = city;
	}

	public double b() { return latitude; }
	public double c() { return longitude; }
	public String h() { return address; }
	public String i() { return province; }
	public String j() { return city; }
}
