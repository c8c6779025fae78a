/*
 * Stand-in for the legacy Google Analytics SDK for Android, for this project's build and tests: a
 * process-wide tracker that records each page view in `pageViews` and logs it; nothing leaves
 * the device.
 */
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoogleAnalyticsTracker {

    private static GoogleAnalyticsTracker instance;

    public final List<Map<String, String>> pageViews = new ArrayList<>();
    private String accountId;

    public static synchronized GoogleAnalyticsTracker getInstance() {
        if (instance == null) instance = new GoogleAnalyticsTracker();
        return instance;
    }

    public void start(String accountId, int dispatchPeriod, Context context) {
        this.accountId = accountId;
    }

    /** Records the page ("&dp") with the account it was started for ("&tid"). */
    public void trackPageView(String page) {
        Map<String, String> hit = new HashMap<>();
        hit.put("&t", "pageview");
        hit.put("&tid", accountId);
        hit.put("&dp", page);
        pageViews.add(hit);
        Log.i("GoogleAnalyticsTracker", "Page view " + pageViews.size() + ": " + hit);
    }

    public void stop() {
        accountId = null;
    }
}
