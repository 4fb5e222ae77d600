// Stand-in for the account module's base framework (com.jalvirex.adf): the receiver of an HTTP answer.
package com.jalvirex.adf.invocation.http;

public interface ResponseCallBack {
	void handler(byte[] body);

	void exception(int status, byte[] body);
}
