// Stand-in for com.adobe.fre.FREExtension of the Adobe AIR SDK (FlashRuntimeExtensions.jar): the entry class that the extension descriptor names and the runtime starts.
package com.adobe.fre;

public interface FREExtension {
	/**
	 * This stub lacks initialize and dispose, which AIR's FREExtension also declares.
	 */
	FREContext createContext(String contextType);
}
