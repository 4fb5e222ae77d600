// Stand-in for the account module's base framework (com.jalvirex.adf): sends a request to a service
// server on a background thread (method 0 = GET, else POST) and logs its answer.
package com.jalvirex.adf.invocation.http;

import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.log.Logger;

public class DefaultHttpInvoke {
	public void invoke(final String url, final Parameter params, final int method) {
		new Thread(() -> {
			try {
				HttpRequest.send(url, params, method != 0, new ResponseCallBack() {
					public void handler(byte[] body) {
						Logger.info(DefaultHttpInvoke.class, url + " -> " + new String(body));
					}

					public void exception(int status, byte[] body) {
						Logger.info(DefaultHttpInvoke.class, url + " -> HTTP " + status);
					}
				});
			} catch (Exception e) {
				Logger.info(DefaultHttpInvoke.class, url, e);
			}
		}, "adf-http").start();
	}
}
