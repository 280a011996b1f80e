/*
 * Replacement for the old KakaoTalk link helper that LinkToKakao calls (its source is not in this
 * project). Written from that caller: it builds a kakaolink:// VIEW intent from the message, the URL,
 * the app's identity and its per-OS meta info, and starts it where KakaoTalk can take it.
 */
package com.alletix.deliciousbusan.link;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

public class KakaoLink {
    private static final String SCHEME = "kakaolink://sendurl";
    private final Context context;

    private KakaoLink(Context context) {
        this.context = context;
    }

    public static KakaoLink getLink(Context context) {
        return new KakaoLink(context);
    }

    /** True when some installed app handles kakaolink:// (KakaoTalk). */
    public boolean isAvailableIntent() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SCHEME));
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    public void openKakaoAppLink(Activity activity, String url, String message, String appId, String appVer,
            String appName, String encoding, ArrayList<Map<String, String>> metaInfoArray) {
        JSONArray metaInfo = new JSONArray();
        for (Map<String, String> info : metaInfoArray) {
            metaInfo.put(new JSONObject(info));
        }
        Uri uri = Uri.parse(SCHEME).buildUpon()
                .appendQueryParameter("msg", message)
                .appendQueryParameter("url", url)
                .appendQueryParameter("appid", appId)
                .appendQueryParameter("appver", appVer)
                .appendQueryParameter("appname", appName)
                .appendQueryParameter("encoding", encoding)
                .appendQueryParameter("type", "app")
                .appendQueryParameter("metainfo", metaInfo.toString())
                .build();
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
