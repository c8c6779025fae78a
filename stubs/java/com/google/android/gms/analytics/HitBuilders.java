/*
 * Stand-in for the Google Analytics (Play services) SDK, for this project's build and tests: the
 * screen-view hit builder, whose hit is a map of measurement parameters.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class ScreenViewBuilder {

        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>();
            hit.put("&t", "screenview");
            return hit;
        }
    }
}
