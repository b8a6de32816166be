/*
 * A Robolectric shadow of FirebaseAnalytics that appends each logged event's name, in order, to a
 * static list that tests must clear themselves; parameters are dropped.
 */
package br.com.velnemex.tabata;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/** Records the events the app hands to Firebase Analytics. */
@Implements(FirebaseAnalytics.class)
public class RecordingAnalytics {
    public static final List<String> EVENTS = new ArrayList<>();

    @Implementation
    protected void logEvent(String name, Bundle params) {
        EVENTS.add(name);
    }
}
