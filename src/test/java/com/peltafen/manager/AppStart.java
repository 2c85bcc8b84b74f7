package com.peltafen.manager;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;

/**
 * The README's start command: starts the stand-in server, points the app at it and launches the
 * launcher activity under Robolectric, then prints the screen that shows. With -Dstart.saved=true
 * it starts with a saved login that the server accepts.
 */
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        Activity shown = Boolean.getBoolean("start.saved") ? startLoggedIn() : startApp();
        StringBuilder fragments = new StringBuilder();
        for (Fragment f : ((FragmentActivity) shown).getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) fragments.append(' ').append(f.getClass().getSimpleName());
        }
        System.out.println("Screen shown: " + shown.getClass().getSimpleName() + fragments);
    }
}
