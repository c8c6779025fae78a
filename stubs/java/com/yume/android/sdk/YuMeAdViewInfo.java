/*
 * Stand-in for the YuMe video ad SDK, for this project's build and tests: where the app wants the ad shown, in pixels.
 */
package com.yume.android.sdk;

public class YuMeAdViewInfo {
    public int width;
    public int height;
    public int left;
    public int top;
    public int statusBarAndTitleBarHeight;
}
