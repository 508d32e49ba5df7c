/*
 * Checks the splash screen against a local content server that is started and stopped around each
 * test. The splash must start HomeActivity and finish itself, and it must store the server's
 * ad-display answer under the "gdtviewtag" key of the default shared preferences. Those
 * preferences outlive a single launch, so the ad test clears them between cases.
 * launchAndAwaitAnswer bridges the server request, made off the main thread, and the main looper,
 * which Robolectric runs only when the test idles it.
 */
package com.ps.npc.www.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class WelComeActivityTest {

    private ContentServer server;
    private SharedPreferences preferences;

    @Before
    public void setUp() throws Exception {
        server = ContentServer.start();
        preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void splashHandsOverToHome() {
        WelComeActivity activity = Robolectric.buildActivity(WelComeActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void serverAnswerSetsTheAdFlag() throws Exception {
        // The stored flag is the inverse of J_return: false here must store true, and true below
        // must store false.
        server.answer("getapp_adview_isdisplay.php", "{\"J_return\":false}");
        launchAndAwaitAnswer(true);
        assertTrue(preferences.getBoolean("gdtviewtag", false));

        preferences.edit().clear().commit();
        server.answer("getapp_adview_isdisplay.php", "{\"J_return\":true}");
        launchAndAwaitAnswer(true);
        assertTrue(preferences.contains("gdtviewtag"));
        assertFalse(preferences.getBoolean("gdtviewtag", true));

        preferences.edit().clear().commit();
        // A body that is not JSON must leave the key absent, so this case asks the helper for its
        // short wait only.
        server.answer("getapp_adview_isdisplay.php", "not json");
        launchAndAwaitAnswer(false);
        assertFalse(preferences.contains("gdtviewtag"));
    }

    /** Starts the splash and lets the ad-flag answer come back to the main thread (until it is stored, if one is due). */
    private void launchAndAwaitAnswer(boolean stored) throws InterruptedException {
        // Counting the requests first lets the new one be found at index asked, even after earlier
        // launches in the same test.
        int asked = server.requests().size();
        Robolectric.buildActivity(WelComeActivity.class).setup();
        // Polls up to 500 times at 10 ms, about 5 s, for the request to reach the server; the main
        // looper is not idled here.
        for (int i = 0; i < 500 && server.requests().size() == asked; i++) Thread.sleep(10);
        assertTrue(server.requests().get(asked).contains("getapp_adview_isdisplay.php?app_pagename=com.ps.npc.www&app_stroe=local"));
        // When a value is due, this waits up to about 5 s for the key; when none is due, 50 rounds
        // (about 0.5 s) still give a callback the chance to write before the caller asserts the
        // key is absent.
        for (int i = 0; i < (stored ? 500 : 50) && !preferences.contains("gdtviewtag"); i++) {
            Thread.sleep(10);
            // Idling runs whatever the answer posted to the main thread, which is where the
            // preference gets written.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
