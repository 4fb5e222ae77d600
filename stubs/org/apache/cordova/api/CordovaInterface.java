// Stand-in for Apache Cordova 2.x org.apache.cordova.api.CordovaInterface (the host activity as the plugins see it).
package org.apache.cordova.api;

import android.app.Activity;

public interface CordovaInterface {
	Activity getActivity();
}
