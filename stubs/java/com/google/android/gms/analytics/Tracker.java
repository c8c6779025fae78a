/*
 * Stand-in for the Google Analytics (Play services) SDK, for this project's build and tests: a
 * tracker that records each hit it is sent, with the current screen name, in `hits` and logs it;
 * nothing leaves the device.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    public final String trackingId;
    public final List<Map<String, String>> hits = new ArrayList<>();
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /** Records the hit with the tracking id ("&tid") and the current screen name ("&cd"). */
    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(params);
        hit.put("&tid", trackingId);
        if (screenName != null) hit.put("&cd", screenName);
        hits.add(hit);
        Log.i("GAv4", "Hit " + hits.size() + ": " + hit);
    }
}
