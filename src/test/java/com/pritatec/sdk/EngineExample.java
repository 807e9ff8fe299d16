/*
 * Runs the start-up path in Robolectric. It builds the splash, then advances the main looper 3000
 * ms so the splash starts its next activity, and builds that activity from the same intent. It
 * then calls the activity through each JniBridge method and prints the results, together with the
 * log lines under the SDK, Logger and reward tags. The main looper is idled after the JNI calls so
 * that work posted to the main thread runs before the logs are read. The closing loop waits for
 * the translation queue to empty before the dictionary file is read.
 */
package com.pritatec.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/**
 * The start: Android opens the splash, which hands over to the host activity; then, as the game's
 * native code would, this calls the activity through JniBridge and prints what comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineExample {
    @Test
    public void run() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 3000 ms is the delay at which SplashActivityTest expects the hand-over; with less,
        // getNextStartedActivity returns null and the next line fails.
        shadowOf(Looper.getMainLooper()).idleFor(3000, TimeUnit.MILLISECONDS);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        System.out.println("splash finished: " + splash.isFinishing() + ", started " + intent.getComponent().getClassName());
        ImplBasePluginMainActivity activity = Robolectric.buildActivity(ImplBasePluginMainActivity.class, intent).setup().get();
        JniBridge engine = activity;

        engine.onJniCall("videoeverything");
        engine.onJniCall("Interstitial");
        shadowOf(Looper.getMainLooper()).idle();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals("middleClass") || item.tag.equals(Logger.TAG) || item.tag.equals("======>>>>")) {
                System.out.println("log " + item.tag + ": " + item.msg);
            }
        }
        for (String text : new String[] {"Start Game", "开始", "Ghost mode"}) {
            System.out.println("onTranslate(\"" + text + "\") = \"" + engine.onTranslate(text) + "\"");
        }
        System.out.println("sensitive(\"不要赌博\") = \"" + engine.sensitive("不要赌博") + "\"");
        System.out.println("onReadPNG(\"placeholder\") = " + engine.onReadPNG("placeholder").length + " bytes");
        // An unknown image name gives null, which prints as "null".
        System.out.println("onReadPNG(\"missing\") = " + engine.onReadPNG("missing"));
        engine.printmesg("hello");
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());

        File dictionary = new File(activity.getFilesDir(), "dictionary.txt");
        // Polls at most 50 times, 100 ms apart, about 5 s in all, until nothing is queued and no
        // translation run is active. If it times out, it carries on anyway.
        for (int i = 0; i < 50 && (!activity.waite_translate.isEmpty() || activity.isTranslateRuning); i++) {
            Thread.sleep(100);
        }
        // Files.readAllBytes throws if the file was never written.
        System.out.println("after a timer tick, files/dictionary.txt: " + new String(Files.readAllBytes(dictionary.toPath()), "UTF-8").trim());
        System.out.println("onTranslate(\"Ghost mode\") = \"" + engine.onTranslate("Ghost mode") + "\"");
    }
}
