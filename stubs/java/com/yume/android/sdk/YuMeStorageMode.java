/*
 * Stand-in for the YuMe video ad SDK, for this project's build and tests: where prefetched ads would be kept.
 */
package com.yume.android.sdk;

public enum YuMeStorageMode {
    INTERNAL_STORAGE
}
