// Stand-in for Vitamio's native-library check (io.vov.vitamio.LibsChecker): the stand-in player
// needs no native libraries, so they are always ready.
package io.vov.vitamio;

import android.app.Activity;

public class LibsChecker {

	public static boolean checkVitamioLibs(Activity context) {
		// Always true here, unlike Vitamio, which returns false and starts its own set-up while
		// its libraries are not ready.
		return true;
	}
}
