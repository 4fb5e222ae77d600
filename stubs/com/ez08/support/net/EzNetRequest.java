// Stand-in for the ez08 support SDK's EzNetRequest: one request in flight; a plain Handler gets
// it as Message.obj when the request is answered or a message is pushed to the user.
package com.ez08.support.net;

public class EzNetRequest {
	/** The message sent (or, for a push, the message received). */
	public EzMessage reqMsg;
	public int mWhat;
	public int requestId;

	public EzNetRequest(EzMessage reqMsg, int what, int requestId) {
		this.reqMsg = reqMsg;
		this.mWhat = what;
		this.requestId = requestId;
	}
}
