/*
 * Reads the device identifier into Constant.IMEI and, when it looks valid, asks GCMClientManager
 * for a registration id. registerDeviceInformation later posts the GCM id, the identifier, the app
 * and OS versions, the model and the login email to the server on a background thread. It then
 * seeds local favorites from the reply. State is shared through static Constant fields, so the
 * post sends whatever Constant.IMEI and Constant.GCM_REG_ID hold when the thread runs.
 */
package com.alletix.deliciousbusan.gcm;

import android.content.Context;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.alletix.deliciousbusan.common.Common;
import com.alletix.deliciousbusan.common.Constant;
import com.alletix.deliciousbusan.common.FavoriteShopManager;
import com.alletix.deliciousbusan.common.MargoHttpClient;
import com.alletix.deliciousbusan.sherlock.ShopListActivity;

import java.net.URLEncoder;

import org.json.JSONObject;

public class DeviceInformationRegister extends MultiDexApplication {
	private Context context;
	private static DeviceInformationRegister instance;

	private DeviceInformationRegister() {

	}
	/**
	 * Returns one shared instance. The context passed on the first call is kept, and the context
	 * argument of every later call is ignored.
	 */
	public static DeviceInformationRegister getInstance(Context context) {
		if (instance == null) {
			instance = new DeviceInformationRegister();
			instance.context = context;
		}
		return instance;
	}

	public void execute() {
		System.out.println("DeviceInformationRegister execute");
		//GCM 이용하려면 필요
		Constant.IMEI = Common.getIMEI(context);

		// Registration is requested only for an identifier longer than five characters; a null or
		// empty identifier skips it.
		if (Constant.IMEI != null
				&& !"".equals(Constant.IMEI)
				&& Constant.IMEI.length() > 5) {
			GCMClientManager.getInstance(context).getRegistrationId();
		}

	}

	public void registerDeviceInformation() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				MargoHttpClient client = new MargoHttpClient();
				String url = Constant.DELICIOUS_DATA_HOST + "/user/setImei.do";
				try {
					client.setParam("gcmRegId", Constant.GCM_REG_ID);
					client.setParam("imei", Constant.IMEI);
					client.setParam("appVer", "" +  Constant.APP_VER_CODE);
					try{
						// A null logonEmail makes encode throw NullPointerException. The catch
						// then leaves the email parameter unset while the rest of the request
						// still posts.
						client.setParam("email", URLEncoder.encode(ShopListActivity.logonEmail,"UTF-8"));
					}catch(Exception e){

					}
					client.setParam("osVer", "" + Build.VERSION.SDK_INT);
					client.setParam("model", Build.MODEL);
					JSONObject obj = client.postForJSON(url);
					// JSONObject.getString throws when the reply has no favorites key, which skips
					// setFirstEnteringFlag and is only logged by the outer catch.
					setFavorites(obj.getString("favorites"));
					Common.setFirstEnteringFlag(context);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	private void setFavorites(String favorites) {
		FavoriteShopManager fsm= FavoriteShopManager.getInstance(context);
		// Server favorites are stored only when the local list is empty, so an existing local list
		// is never replaced.
		if(fsm.getFavoriteShopList().size() <= 0){
			fsm.setSharedPreferences(favorites);
			fsm.loadFavoriteShopList(context);
		}
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		MultiDex.install(this);

	}
}
