// Stand-in for the TalkingData analytics SDK's TCAgent: records events in memory, sends nothing.
package com.tendcloud.tenddata;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TCAgent {

    private static final List<String> EVENTS = new ArrayList<String>();

    public static void onEvent(Context context, String eventId, String label) {
        synchronized (EVENTS) {
            EVENTS.add(eventId + "|" + label);
        }
    }

    /** Recorded events as "eventId|label", oldest first. */
    public static List<String> getEvents() {
        synchronized (EVENTS) {
            return new ArrayList<String>(EVENTS);
        }
    }
}
