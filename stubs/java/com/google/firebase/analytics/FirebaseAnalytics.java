// Stand-in for Firebase Analytics (a cloud service, not rebuilt here): logs each event locally.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {

    public static class Param {
        public static final String SCORE = "score";
    }

    public static class Event {
        public static final String POST_SCORE = "post_score";
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics();
    }

    /**
     * Null params throw here, unlike the real logEvent, which accepts null.
     */
    public void logEvent(String name, Bundle params) {
        StringBuilder texto = new StringBuilder(name);
        for (String clave : params.keySet()) {
            texto.append(' ').append(clave).append('=').append(params.get(clave));
        }
        Log.i("FirebaseAnalytics", texto.toString());
    }
}
