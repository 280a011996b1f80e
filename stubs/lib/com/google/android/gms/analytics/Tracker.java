/*
 * Stand-in for Google Analytics' Tracker (an outside service, not rebuilt): it keeps the hits it is
 * sent, each with the screen name set at the time, instead of sending them anywhere.
 */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final List<Map<String, String>> sent = new ArrayList<Map<String, String>>();
    private String screenName;

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Map<String, String> copy = new HashMap<String, String>(hit);
        copy.put("&cd", screenName);
        synchronized (sent) {
            sent.add(copy);
        }
    }

    public List<Map<String, String>> getSentHits() {
        synchronized (sent) {
            return new ArrayList<Map<String, String>>(sent);
        }
    }
}
