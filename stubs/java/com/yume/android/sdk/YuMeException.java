/*
 * Stand-in for the YuMe video ad SDK, for this project's build and tests: the error the SDK's calls throw.
 */
package com.yume.android.sdk;

public class YuMeException extends Exception {

    public YuMeException(String message) {
        super(message);
    }
}
