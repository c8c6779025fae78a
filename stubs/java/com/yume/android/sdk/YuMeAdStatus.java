/*
 * Stand-in for the YuMe video ad SDK, for this project's build and tests: the outcome that comes with an event.
 */
package com.yume.android.sdk;

public enum YuMeAdStatus {
    PLAYBACK_SUCCESS
}
