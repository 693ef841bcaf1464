/*
 * Stands in for Firebase's FirebaseApp (com.google.firebase:firebase-common). The served library
 * starts under Robolectric, but its Remote Config writes the defaults on a background thread, so a
 * value read at the start may still miss them; this keeps the application context for the
 * stand-ins beside it.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static FirebaseApp instance;

    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Each call starts a new default app on this context, as a new process would. */
    public static FirebaseApp initializeApp(Context context) {
        instance = new FirebaseApp(context);
        return instance;
    }

    public static FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
        }
        return instance;
    }

    public Context getApplicationContext() {
        return context;
    }
}
