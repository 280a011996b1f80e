/*
 * Stand-in for the Facebook SDK's LoginManager (a sign-in service, not rebuilt). The account it signs in
 * is the profile given to signedInProfile (a Graph "me" object with at least "id"); with none given, a
 * login is cancelled.
 */
package com.facebook.login;

import org.json.JSONObject;

public class LoginManager {
    public static JSONObject signedInProfile;
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void logOut() {
    }
}
