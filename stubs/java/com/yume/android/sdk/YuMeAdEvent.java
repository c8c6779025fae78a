/*
 * Stand-in for the YuMe video ad SDK, for this project's build and tests: the events reported to the app.
 */
package com.yume.android.sdk;

public enum YuMeAdEvent {
    AD_COMPLETED
}
