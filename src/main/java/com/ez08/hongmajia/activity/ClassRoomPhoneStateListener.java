/*
 * Phone-call listener for ClassRoomActivity that reacts to call state changes. When the phone is
 * ringing or off-hook, it sends a ROOM_LIVING broadcast with type 0 and sets the tingzhi image on
 * the start button. Back at idle, if live playback is on, it sets the bofang image and
 * rebroadcasts the live URL; otherwise it sends the same type 0 broadcast and sets the tingzhi
 * image.
 */
package com.ez08.hongmajia.activity;

import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.ez08.hongmajia.R;

class ClassRoomPhoneStateListener extends PhoneStateListener {

	final ClassRoomActivity activity;

	ClassRoomPhoneStateListener(ClassRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		super.onCallStateChanged(state, incomingNumber);

		switch (state) {
		case TelephonyManager.CALL_STATE_IDLE:

			// isLivePlaying is only read here; this listener never changes it.
			if (ClassRoomActivity.isLivePlaying) {
				activity.startButton.setImageResource(R.drawable.bofang);
				activity.broadcastLiveUrl();
			} else {
				Intent broadcast = new Intent();
				broadcast.putExtra("type", 0);
				broadcast.setAction("ROOM_LIVING");
				activity.sendBroadcast(broadcast);

				activity.startButton.setImageResource(R.drawable.tingzhi);
			}

			Log.e("TAG", "CALL_STATE_IDLE");
			break;
		case TelephonyManager.CALL_STATE_OFFHOOK:
			Log.e("TAG", "CALL_STATE_OFFHOOK");
			Intent broadcast1 = new Intent();
			broadcast1.putExtra("type", 0);
			broadcast1.setAction("ROOM_LIVING");
			activity.sendBroadcast(broadcast1);
			activity.startButton.setImageResource(R.drawable.tingzhi);
			break;
		case TelephonyManager.CALL_STATE_RINGING:
			Log.e("TAG", "CALL_STATE_RINGING");
			Intent broadcast3 = new Intent();
			broadcast3.putExtra("type", 0);
			broadcast3.setAction("ROOM_LIVING");
			activity.sendBroadcast(broadcast3);
			activity.startButton.setImageResource(R.drawable.tingzhi);
			break;
		default:
			break;
		}
	}

}
