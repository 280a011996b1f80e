/*
 * Stand-in for the Kakao SDK's UserManagement (a sign-in service, not rebuilt). The profile it signs in
 * is the one given to signedInProfile; with none given, nobody is signed in.
 */
package com.kakao.usermgmt;

import com.kakao.auth.APIErrorResult;
import com.kakao.auth.Session;

public class UserManagement {
    public static UserProfile signedInProfile;

    public static void requestMe(MeResponseCallback callback) {
        if (!Session.getCurrentSession().isOpened()) {
            callback.onSessionClosedFailure(new APIErrorResult("session is closed"));
        } else {
            callback.onSuccess(signedInProfile);
        }
    }
}
