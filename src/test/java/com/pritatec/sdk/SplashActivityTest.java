/*
 * Checks the splash hand-over timing. After create() alone, the splash holds for 2999 ms without
 * starting anything; one millisecond later it starts the host activity and finishes.
 */
package com.pritatec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void handsOverToTheMainActivityAfter3000ms() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        // The decor view's system UI visibility must already equal this fixed flag value right
        // after create.
        assertEquals(5894, splash.getWindow().getDecorView().getSystemUiVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(2999, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        // Splitting the wait into 2999 ms and 1 ms pins the delay to exactly 3000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.MILLISECONDS);
        assertEquals(ImplBasePluginMainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
