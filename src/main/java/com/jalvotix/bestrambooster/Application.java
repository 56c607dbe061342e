/*
 * Loads the Roboto font from assets in onCreate, which runs before any screen, so every screen
 * finds RobotoRegular already set.
 */
package com.jalvotix.bestrambooster;

import android.graphics.Typeface;

/**
 * Loads the app's font once, when the app starts, for every screen to use.
 */
public class Application extends android.app.Application {

    public static Typeface RobotoRegular;

    @Override
    public void onCreate() {
        super.onCreate();
        RobotoRegular = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
    }
}
