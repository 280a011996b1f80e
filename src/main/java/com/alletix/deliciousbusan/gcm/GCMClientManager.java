package com.alletix.deliciousbusan.gcm;

import android.content.Context;

import com.alletix.deliciousbusan.common.Common;
import com.alletix.deliciousbusan.common.Constant;
import com.google.android.gms.gcm.GoogleCloudMessaging;

/**
 * Registers the device for push messages. The registration runs off the main thread; its id is
 * kept in Constant.GCM_REG_ID and in the preferences, and then sent to the server with the device's
 * details.
 */
public class GCMClientManager {

	private static GCMClientManager instance;
	private final Context context;

	private GCMClientManager(Context context) {
		this.context = context;
	}

	public static synchronized GCMClientManager getInstance(Context context) {
		if (instance == null) {
			instance = new GCMClientManager(context);
		}
		return instance;
	}

	public void getRegistrationId() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String regId = GoogleCloudMessaging.getInstance(context).register(Constant.GCM_SENDER_ID);
					Constant.GCM_REG_ID = regId;
					Common.setGCMRegistrationId(context, regId);
					DeviceInformationRegister.getInstance(context).registerDeviceInformation();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
}
