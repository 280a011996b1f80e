/* Stand-in for the Kakao SDK's AuthType (a sign-in service, not rebuilt). */
package com.kakao.auth;

public enum AuthType {
    KAKAO_TALK
}
