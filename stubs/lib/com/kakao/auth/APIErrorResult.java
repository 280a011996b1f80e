/* Stand-in for the Kakao SDK's APIErrorResult (a sign-in service, not rebuilt): an error message. */
package com.kakao.auth;

public class APIErrorResult {
    private final String message;

    public APIErrorResult(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
