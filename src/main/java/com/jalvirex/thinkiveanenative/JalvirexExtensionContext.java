/*
 * Maps each ActionScript function name to its FREFunction. The map and its function objects are
 * built anew on every getFunctions call.
 */
package com.jalvirex.thinkiveanenative;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * The extension context: the names under which ActionScript calls each function.
 */
public class JalvirexExtensionContext extends FREContext {

	@Override
	public Map<String, FREFunction> getFunctions() {
		// The keys must match exactly what the ActionScript side calls, spelling included, as with
		// qqApplay. In a HashMap a repeated name would keep only the last function put.
		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
		functions.put("agentDisconnect", new AgentDisconnectFunction());
		functions.put("clientDisconnect", new ClientDisconnectFunction());
		functions.put("connectionSucceed", new ConnectionSucceedFunction());
		functions.put("mateAgentSucceed", new MateAgentSucceedFunction());
		functions.put("qqApplay", new QQApplayFunction());
		functions.put("reject", new RejectFunction());
		functions.put("sendBroadcast", new SendBroadcastFunction());
		functions.put("startVideoWitness", new StartVideoWitnessFunction());
		functions.put("registerReceiver", new RegisterReceiverFunction());
		return functions;
	}
}
