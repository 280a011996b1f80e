/* Stand-in for the Kakao Link SDK's KakaoParameterException (a messaging service, not rebuilt). */
package com.kakao;

public class KakaoParameterException extends Exception {
    public KakaoParameterException(String message) {
        super(message);
    }
}
