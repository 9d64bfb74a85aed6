// Stand-in for the TalkingData ad-tracking SDK: records calls in memory, sends nothing.
package com.tendcloud.appcpa;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TalkingDataAppCpa {

    private static final List<String> EVENTS = new ArrayList<String>();

    private static void record(String event) {
        synchronized (EVENTS) {
            EVENTS.add(event);
        }
    }

    public static void init(Context context, String appId, String channel) {
        record("init|" + appId + "|" + channel);
    }

    public static void onLogin(String userId) {
        record("login|" + userId);
    }

    public static void onRegister(String userId) {
        record("register|" + userId);
    }

    public static void onPlaceOrder(String userId, Order order) {
        record("order|" + userId + "|" + order);
    }

    /** Recorded calls as "init|appId|channel", "login|user", "register|user", "order|user|id|amount|currency". */
    public static List<String> getEvents() {
        synchronized (EVENTS) {
            return new ArrayList<String>(EVENTS);
        }
    }
}
