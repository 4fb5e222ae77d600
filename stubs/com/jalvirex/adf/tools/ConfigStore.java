// Stand-in for the account module's base framework (com.jalvirex.adf): ConfigStore reads the settings of
// res/xml/configuration.xml (<section name="..."><item name="..." value="..."/></section>) of the running app.
package com.jalvirex.adf.tools;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;

public class ConfigStore {
	private static HashMap<String, String> values;

	/** The value of key in section, or null. Works from a static initializer once the app is up. */
	public static synchronized String getConfigValue(String section, String key) {
		if (values == null)
			values = load();
		return values.get(section + "/" + key);
	}

	private static HashMap<String, String> load() {
		HashMap<String, String> map = new HashMap<String, String>();
		try {
			Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
			int id = app.getResources().getIdentifier("configuration", "xml", app.getPackageName());
			XmlResourceParser xml = app.getResources().getXml(id);
			String section = "";
			for (int e = xml.getEventType(); e != XmlPullParser.END_DOCUMENT; e = xml.next()) {
				if (e != XmlPullParser.START_TAG)
					continue;
				if ("section".equals(xml.getName()))
					section = xml.getAttributeValue(null, "name");
				else if ("item".equals(xml.getName()))
					map.put(section + "/" + xml.getAttributeValue(null, "name"), xml.getAttributeValue(null, "value"));
			}
			xml.close();
		} catch (Exception e) {
			Log.e("ConfigStore", "cannot read res/xml/configuration.xml", e);
		}
		return map;
	}
}
