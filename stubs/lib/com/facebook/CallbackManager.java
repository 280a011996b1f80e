/*
 * Stand-in for the Facebook SDK's CallbackManager (a sign-in service, not rebuilt): the login result that
 * reaches the activity is passed on to the registered callback.
 */
package com.facebook;

import android.content.Intent;

public class CallbackManager {
    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    private FacebookCallback<com.facebook.login.LoginResult> callback;

    public void register(FacebookCallback<com.facebook.login.LoginResult> callback) {
        this.callback = callback;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callback == null) {
            return false;
        }
        String userId = data == null ? null : data.getStringExtra("userId");
        if (userId == null) {
            callback.onCancel();
        } else {
            callback.onSuccess(new com.facebook.login.LoginResult(new AccessToken(userId)));
        }
        return true;
    }
}
