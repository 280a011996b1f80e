/*
 * Stand-in for the Kakao SDK's Session (a sign-in service, not rebuilt). It opens only for the profile
 * given to UserManagement.signedInProfile: the login button hands the activity the result of its
 * request, and handleActivityResult then opens the session if a profile was given.
 */
package com.kakao.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.kakao.usermgmt.UserManagement;

import java.lang.reflect.Method;

public class Session {
    /** The request code under which the login result reaches the activity. */
    public static final int REQUEST_CODE = 1;
    private static Session currentSession = new Session();
    private boolean opened;

    public static void initialize(Context context, AuthType authType) {
        if (currentSession == null) {
            currentSession = new Session();
        }
    }

    public static Session getCurrentSession() {
        return currentSession;
    }

    public boolean isOpened() {
        return opened;
    }

    public void close() {
        opened = false;
    }

    /** Started by the login button: the activity receives the result, as from KakaoTalk's login screen. */
    public void open(Activity activity) {
        int result = UserManagement.signedInProfile != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
        try {
            Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            onActivityResult.setAccessible(true);
            onActivityResult.invoke(activity, REQUEST_CODE, result, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) {
            return false;
        }
        opened = resultCode == Activity.RESULT_OK && UserManagement.signedInProfile != null;
        return true;
    }
}
