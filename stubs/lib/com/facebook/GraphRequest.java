/*
 * Stand-in for the Facebook SDK's GraphRequest (a sign-in service, not rebuilt): the "me" request
 * answers with the fields asked for, taken from the profile given to LoginManager.signedInProfile.
 */
package com.facebook;

import android.os.Bundle;

import com.facebook.login.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * The stub makes no network request, unlike the SDK. It answers from
     * LoginManager.signedInProfile and calls the callback before returning, on the caller's
     * thread.
     */
    public void executeAsync() {
        JSONObject profile = LoginManager.signedInProfile;
        JSONObject me = new JSONObject();
        try {
            if (profile != null && accessToken.userId.equals(profile.optString("id"))) {
                for (String field : parameters.getString("fields", "id").split(",")) {
                    if (profile.has(field)) {
                        me.put(field, profile.get(field));
                    }
                }
            }
        } catch (JSONException e) {
            throw new FacebookException(e.getMessage());
        }
        callback.onCompleted(me, new GraphResponse());
    }
}
