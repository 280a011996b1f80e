/* Stand-in for the Kakao Link SDK's AppActionInfo (a messaging service, not rebuilt). */
package com.kakao;

import org.json.JSONException;
import org.json.JSONObject;

public class AppActionInfo {
    final JSONObject json = new JSONObject();

    AppActionInfo(String os, String executeParam, String marketParam) {
        try {
            json.put("os", os).put("execparam", executeParam).put("marketparam", marketParam);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
