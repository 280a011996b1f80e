/*
 * Stand-in for the Kakao Link SDK's KakaoTalkLinkMessageBuilder (a messaging service, not rebuilt):
 * it gathers the text, image and app button of a message as JSON.
 */
package com.kakao;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KakaoTalkLinkMessageBuilder {
    private final JSONObject message = new JSONObject();

    KakaoTalkLinkMessageBuilder() {
    }

    public KakaoTalkLinkMessageBuilder addText(String text) throws KakaoParameterException {
        return put("text", text);
    }

    public KakaoTalkLinkMessageBuilder addImage(String src, int width, int height) throws KakaoParameterException {
        try {
            return put("image", new JSONObject().put("src", src).put("width", width).put("height", height));
        } catch (JSONException e) {
            throw new KakaoParameterException(e.getMessage());
        }
    }

    public KakaoTalkLinkMessageBuilder addAppButton(String text, JSONArray actionInfos) throws KakaoParameterException {
        try {
            return put("button", new JSONObject().put("text", text).put("actioninfo", actionInfos));
        } catch (JSONException e) {
            throw new KakaoParameterException(e.getMessage());
        }
    }

    public String build() throws KakaoParameterException {
        if (!message.has("text") && !message.has("image")) {
            throw new KakaoParameterException("a message needs a text or an image");
        }
        return message.toString();
    }

    private KakaoTalkLinkMessageBuilder put(String key, Object value) throws KakaoParameterException {
        if (value == null) {
            throw new KakaoParameterException(key + " is null");
        }
        try {
            message.put(key, value);
        } catch (JSONException e) {
            throw new KakaoParameterException(e.getMessage());
        }
        return this;
    }
}
