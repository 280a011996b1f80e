/* Stand-in for the Facebook SDK's AccessToken (a sign-in service, not rebuilt): whose token it is. */
package com.facebook;

public final class AccessToken {
    final String userId;

    public AccessToken(String userId) {
        this.userId = userId;
    }
}
