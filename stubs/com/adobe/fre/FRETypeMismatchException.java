// Stand-in for com.adobe.fre.FRETypeMismatchException of the Adobe AIR SDK (FlashRuntimeExtensions.jar).
package com.adobe.fre;

public class FRETypeMismatchException extends Exception {
	public FRETypeMismatchException() {
	}
}
