// Stand-in for com.adobe.fre.FREObject of the Adobe AIR SDK (FlashRuntimeExtensions.jar): an ActionScript value (String or boolean) handed between the AIR runtime and a native extension.
package com.adobe.fre;

public class FREObject {
	private final Object value;

	private FREObject(Object value) {
		this.value = value;
	}

	/**
	 * This stub never checks the thread and holds only strings or booleans, unlike AIR's
	 * FREObject, which also holds numbers.
	 */
	public static FREObject newObject(String value) throws FREWrongThreadException {
		return new FREObject(value);
	}

	public static FREObject newObject(boolean value) throws FREWrongThreadException {
		return new FREObject(value);
	}

	public String getAsString() throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException {
		return (String) as(String.class);
	}

	public boolean getAsBool() throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException {
		return (Boolean) as(Boolean.class);
	}

	private Object as(Class<?> type) throws FRETypeMismatchException, FREInvalidObjectException {
		if (value == null) {
			throw new FREInvalidObjectException();
		}
		if (!type.isInstance(value)) {
			throw new FRETypeMismatchException();
		}
		return value;
	}
}
