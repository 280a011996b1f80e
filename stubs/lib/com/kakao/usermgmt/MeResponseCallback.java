/* Stand-in for the Kakao SDK's MeResponseCallback (a sign-in service, not rebuilt). */
package com.kakao.usermgmt;

import com.kakao.auth.APIErrorResult;

public abstract class MeResponseCallback {
    public abstract void onSuccess(UserProfile userProfile);

    public abstract void onNotSignedUp();

    public abstract void onSessionClosedFailure(APIErrorResult errorResult);

    public abstract void onFailure(APIErrorResult errorResult);
}
