/*
 * Reacts to a broadcast by running the device registration step and discarding any exception it
 * raises.
 */
package com.alletix.deliciousbusan.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AppUpdatedReceiver extends BroadcastReceiver{
	@Override
	public void onReceive(Context context, Intent intent) {
		try{
			DeviceInformationRegister.getInstance(context).execute();
		}catch(Exception e){

		}
	}
}
