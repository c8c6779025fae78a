/*
 * Stand-in for the YuMe video ad SDK, for this project's build and tests: the ad slot kinds.
 */
package com.yume.android.sdk;

public enum YuMeAdBlockType {
    PREROLL
}
