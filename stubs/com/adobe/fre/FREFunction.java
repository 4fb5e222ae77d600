// Stand-in for com.adobe.fre.FREFunction of the Adobe AIR SDK (FlashRuntimeExtensions.jar): a native function that ActionScript reaches with ExtensionContext.call(name, args).
package com.adobe.fre;

public interface FREFunction {
	FREObject call(FREContext context, FREObject[] args);
}
