// Stand-in for the Baidu location SDK's GeofenceClient (obfuscated as com.baidu.location.g); the code only declares a field of it.
package com.baidu.location;

public class g {
}
