// Stand-in for Apache Cordova 2.x org.apache.cordova.api.PluginManager: reads the plugin list from
// res/xml/config.xml (<plugin name="Service" value="class"/>) and dispatches exec calls to the named plugin.
package org.apache.cordova.api;

import android.content.res.XmlResourceParser;
import android.util.Log;

import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;

public class PluginManager {
	private final CordovaWebView app;
	private final CordovaInterface ctx;
	private final HashMap<String, String> classes = new HashMap<String, String>();
	private final HashMap<String, CordovaPlugin> plugins = new HashMap<String, CordovaPlugin>();

	public PluginManager(CordovaWebView app, CordovaInterface ctx) {
		this.app = app;
		this.ctx = ctx;
		loadPlugins();
	}

	private void loadPlugins() {
		int id = ctx.getActivity().getResources().getIdentifier("config", "xml", ctx.getActivity().getPackageName());
		if (id == 0) {
			Log.e("PluginManager", "res/xml/config.xml is missing");
			return;
		}
		XmlResourceParser xml = ctx.getActivity().getResources().getXml(id);
		try {
			for (int e = xml.getEventType(); e != XmlPullParser.END_DOCUMENT; e = xml.next()) {
				// Only the name and value attributes are read, so every plugin is made lazily on
				// its first exec; Cordova's own manager also reads onload="true" and creates those
				// plugins at startup.
				if (e == XmlPullParser.START_TAG && "plugin".equals(xml.getName()))
					classes.put(xml.getAttributeValue(null, "name"), xml.getAttributeValue(null, "value"));
			}
		} catch (Exception e) {
			Log.e("PluginManager", "bad config.xml", e);
		} finally {
			xml.close();
		}
	}

	/** The plugin registered under a service name, made and initialised on first use; null if none. */
	public CordovaPlugin getPlugin(String service) {
		CordovaPlugin plugin = plugins.get(service);
		if (plugin == null && classes.containsKey(service)) {
			try {
				plugin = (CordovaPlugin) Class.forName(classes.get(service)).getDeclaredConstructor().newInstance();
			} catch (Exception e) {
				Log.e("PluginManager", "cannot load plugin " + service, e);
				return null;
			}
			plugin.initialize(ctx, app);
			plugins.put(service, plugin);
		}
		return plugin;
	}

	/** Runs one call from the page; the answer reaches the page (and the returned context) through the callback. */
	public CallbackContext exec(String service, String action, String callbackId, String rawArgs) {
		CallbackContext callback = new CallbackContext(callbackId, app);
		CordovaPlugin plugin = getPlugin(service);
		if (plugin == null) {
			callback.sendPluginResult(new PluginResult(PluginResult.Status.CLASS_NOT_FOUND_EXCEPTION, service));
			return callback;
		}
		try {
			JSONArray args = new JSONArray(rawArgs == null ? "[]" : rawArgs);
			if (!plugin.execute(action, args, callback))
				callback.sendPluginResult(new PluginResult(PluginResult.Status.INVALID_ACTION));
		} catch (JSONException e) {
			callback.sendPluginResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION, e.getMessage()));
		}
		return callback;
	}
}
