/*
 * Stand-in for the YuMe video ad SDK, for this project's build and tests: how the app uses the SDK.
 */
package com.yume.android.sdk;

public enum YuMeSdkUsageMode {
    PREFETCH_MODE
}
