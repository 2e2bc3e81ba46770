package com.kyzh.sdk2.init;

import android.app.Application;

/**
 * Stand-in for the Kyzh channel SDK (a sign-in and billing service that no registry serves): it
 * only keeps the application that the game hands it.
 */
public class KyzhSdk {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }
}
