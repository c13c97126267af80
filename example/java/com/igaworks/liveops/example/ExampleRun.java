/*
 * Builds and starts ExampleActivity under Robolectric, clicks its check box once and logs the new
 * state, then polls for the tracking answer for at most about five seconds (50 × 100 ms), so that
 * the request can finish before the run ends.
 */
package com.igaworks.liveops.example;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The host's part: starts the example app under Robolectric. No test; the README runs it by name. */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
    @Test
    public void run() throws InterruptedException {
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        activity.checkBox.performClick();
        Log.i(ExampleActivity.TAG, "check box after a click: checked=" + activity.checkBox.isChecked());
        for (int i = 0; i < 50 && activity.trackingAnswer == null; i++) {
            Thread.sleep(100);
        }
    }
}
