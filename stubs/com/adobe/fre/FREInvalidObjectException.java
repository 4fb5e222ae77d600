// Stand-in for com.adobe.fre.FREInvalidObjectException of the Adobe AIR SDK (FlashRuntimeExtensions.jar).
package com.adobe.fre;

public class FREInvalidObjectException extends Exception {
	public FREInvalidObjectException() {
	}
}
