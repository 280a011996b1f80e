/* Stand-in for the Kakao Link SDK's AppActionBuilder (a messaging service, not rebuilt). */
package com.kakao;

import org.json.JSONArray;

public class AppActionBuilder {
    private final JSONArray infos = new JSONArray();

    public AppActionBuilder addActionInfo(AppActionInfo info) {
        infos.put(info.json);
        return this;
    }

    public JSONArray build() {
        return infos;
    }
}
