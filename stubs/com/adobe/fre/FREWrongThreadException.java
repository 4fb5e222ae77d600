// Stand-in for com.adobe.fre.FREWrongThreadException of the Adobe AIR SDK (FlashRuntimeExtensions.jar).
package com.adobe.fre;

public class FREWrongThreadException extends Exception {
	public FREWrongThreadException() {
	}
}
