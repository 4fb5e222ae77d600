/*
 * Every context type gets the same kind of context; contextType is ignored, and each call creates
 * a new JalvirexExtensionContext.
 */
package com.jalvirex.thinkiveanenative;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/**
 * The extension entry that the AIR runtime starts.
 */
public class JalvirexExtension implements FREExtension {

	@Override
	public FREContext createContext(String contextType) {
		return new JalvirexExtensionContext();
	}
}
