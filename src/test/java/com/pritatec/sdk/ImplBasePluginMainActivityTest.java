/*
 * Checks the host activity against fixed expectations in Robolectric. Before each test a fresh
 * activity is created, started and resumed. Each test then drives one area: SDK start-up and
 * consent, JNI calls from other threads, translation and its queue, the dictionary timer, masking,
 * images, toasts, the back key and lifecycle, the contact button, or a text helper. Logs are read
 * per tag through ShadowLog. After any call made off the main thread, the main looper is idled so
 * the posted work runs before the assertions.
 */
package com.pritatec.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import a.b.c.middleClass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class ImplBasePluginMainActivityTest {
    private ActivityController<ImplBasePluginMainActivity> controller;
    private ImplBasePluginMainActivity activity;

    @Before
    public void start() {
        // setup() runs the lifecycle through resume, so start-up work such as the SDK init and the
        // consent write has already happened when each test begins.
        controller = Robolectric.buildActivity(ImplBasePluginMainActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Returns only the message texts for one tag, in the order they were logged.
     */
    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void startInitsTheSdkWritesConsentAndSeedsTheDictionary() {
        assertTrue(logs(middleClass.TAG).contains("init"));
        assertEquals("OK", activity.getSharedPreferences("com.pritatec.kldts.mi.v2.playerprefs", Context.MODE_PRIVATE).getString("user_consent", null));
        // A single child means the contact button is not yet added at start; the button test calls
        // addBtn and expects the button at index 1.
        assertEquals(1, content().getChildCount());
        assertEquals("开始游戏", activity.onTranslate("Start Game"));
    }

    @Test
    public void jniCallsReachTheSdkOnTheMainThread() throws Exception {
        // Calls come from a separate thread, as native code would make them; join then idle lets
        // the posted work finish.
        Thread engine = new Thread(() -> {
            activity.onJniCall("videoeverything");
            activity.onJniCall("Interstitial");
        });
        engine.start();
        engine.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logs(middleClass.TAG).containsAll(Arrays.asList("Video", "InsertAD")));
        // The reward flag defaults to false, so Video reports no reward and the reward line is
        // absent.
        assertFalse(logs("======>>>>").contains("isReward:true"));
        // Each onJniCall is expected to log its argument exactly once, in call order.
        assertEquals(Arrays.asList("videoeverything", "Interstitial"), logs(Logger.TAG));
        middleClass.getInstance().setRewardVideo(true);
        try {
            activity.onJniCall("videoeverything");
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // The SDK object is a single shared instance, so the flag is reset even if the call
            // throws; otherwise later tests would see a reward.
            middleClass.getInstance().setRewardVideo(false);
        }
        assertTrue(logs("======>>>>").contains("isReward:true"));
    }

    @Test
    public void translatesKnownTextAndQueuesUnknownEnglish() {
        assertEquals("开始", activity.onTranslate("开始"));
        // Unknown English text gives an empty result and is queued under its lowercase form with
        // the value "1".
        assertEquals("", activity.onTranslate("Ghost Mode"));
        assertEquals("1", activity.waite_translate.get("ghost mode"));
        // Registers the key that the lookup of "Op. Alpha" is expected to use.
        activity.translated.put("作战 alpha", "作战阿尔法");
        assertEquals("作战阿尔法", activity.onTranslate("Op. Alpha"));
        // Color tags are dropped from the queue key as well as lowercased.
        assertEquals("", activity.onTranslate("Go,<color=red>fire</color>"));
        assertEquals("1", activity.waite_translate.get("go,fire"));
    }

    private void awaitTimerTick() throws InterruptedException {
        // Same bounded wait as the example: at most 50 polls, 100 ms apart.
        for (int i = 0; i < 50 && (!activity.waite_translate.isEmpty() || activity.isTranslateRuning); i++) {
            Thread.sleep(100);
        }
    }

    @Test
    public void timerStoresAQueuedTextOnceInTheFile() throws Exception {
        activity.onTranslate("Ghost Mode");
        File file = new File(activity.getFilesDir(), "dictionary.txt");
        awaitTimerTick();
        // After a timer run, the queued text translates to its own lowercase form.
        assertEquals("ghost mode", activity.onTranslate("Ghost Mode"));
        activity.waite_translate.put("ghost mode", "1");
        awaitTimerTick();
        // Queuing the same text a second time must not add a second entry; the file holds one
        // line, prefixed by "\r\n ".
        assertEquals("\r\n ghost mode", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
    }

    @Test
    public void masksSensitiveWords() {
        // 赌博 becomes two asterisks, one per character; the text around it is kept.
        assertEquals("不要**ok", activity.sensitive("不要赌博ok"));
        assertEquals("hello", activity.sensitive("hello"));
    }

    @Test
    public void readsReplacementImages() {
        byte[] png = activity.onReadPNG("placeholder");
        // 0x89 followed by "PNG" is the start of the standard PNG signature.
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4));
        assertNull(activity.onReadPNG("missing"));
    }

    @Test
    public void showsAToast() throws Exception {
        activity.printmesg("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        // A toast asked for off the main thread appears only after the looper is idled.
        Thread engine = new Thread(() -> activity.printmesg("from the engine"));
        engine.start();
        engine.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("from the engine", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backStartsTheSdkExitAndFinishesAndLifecycleReachesTheSdk() {
        // Key down starts the SDK exit without finishing; only the matching key up finishes the
        // activity.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(logs(middleClass.TAG).contains("otherExit"));
        assertFalse(activity.isFinishing());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        controller.pause().resume().destroy();
        assertTrue(logs(middleClass.TAG).containsAll(Arrays.asList("onPause", "onResume", "onDestroy")));
    }

    @Test
    public void contactButtonOpensADialogThatCannotBeCancelled() {
        activity.addBtn();
        Button button = (Button) content().getChildAt(1);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) button.getLayoutParams();
        // The button sits at the bottom left, 80 by 80 pixels.
        assertEquals(Gravity.BOTTOM | Gravity.LEFT, params.gravity);
        assertEquals(80, params.width);
        assertEquals(80, params.height);
        button.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("客服联系", shadowOf(dialog).getTitle().toString());
        // The dialog cannot be dismissed by back or by touching outside it.
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void saveSplitsDigitRunsAndHandlesTags() {
        // The digit run is kept as it stands, while the words on each side are translated.
        assertEquals("波次 12 完成", activity.save("wave 12 complete"));
        assertEquals("设置", activity.save("<color=red>settings</color>"));
        // An unknown word inside a color tag gives an empty result, and only the inner word is
        // queued.
        assertEquals("", activity.save("<color=red>ghost</color>"));
        assertEquals("1", activity.waite_translate.get("ghost"));
        activity.translated.put("fire", "开火");
        // The trailing comma is left out of the lookup and restored inside the tag; "jump," below
        // follows the same path but is unknown.
        assertEquals("<color=red>开火,</color>", activity.save("<color=red>fire,</color>"));
        assertEquals("", activity.save("<color=red>jump,</color>"));
        assertEquals("1", activity.waite_translate.get("jump"));
        activity.translated.put("<size=>score</size>", "<size=>得分</size>");
        // A size tag with an empty value matches as part of a known key, and the number after it
        // is kept.
        assertEquals("<size=>得分</size> 10", activity.save("<size=>score</size> 10"));
        assertEquals("", activity.save("<size=20>level</size>"));
        // Only the full tagged text is checked as not queued.
        assertFalse(activity.waite_translate.containsKey("<size=20>level</size>"));
    }

    @Test
    public void isNumbericSkipsUnitsAndTags() {
        // Units, level prefixes, tags and an "@" all make text count as numeric, so it is not sent
        // for translation.
        for (String text : new String[] {"12 kph", "lv.3", "60 fps", "<size=20>go", "a@b", "5m 3s"}) {
            assertTrue(text, activity.isNumberic(text));
        }
        assertFalse(activity.isNumberic("start game"));
    }

    @Test
    public void removeSpecialUnwrapsColorTagsAndStripsEscapes() {
        assertEquals("gold", activity.remove_special("<color=#ffd700>gold</color>"));
        // The Java literal is {"a\nb"} with a literal backslash-n; the braces, quotes and that
        // escape are all removed.
        assertEquals("ab", activity.remove_special("{\"a\\nb\"}"));
    }

    @Test
    public void readerSkipsBlankLinesAndGivesEmptyForAMissingFile() throws Exception {
        File file = new File(activity.getFilesDir(), "lines.txt");
        try (FileWriter writer = new FileWriter(file)) {
            writer.write("one\n\n  \ntwo");
        }
        // Each non-blank line ends with "\n", including the last; a whitespace-only line is
        // skipped, and a missing file gives "".
        assertEquals("one\ntwo\n", ImplBasePluginMainActivity.reader(file.getPath()));
        assertEquals("", ImplBasePluginMainActivity.reader(file.getPath() + ".missing"));
    }

    @Test
    public void sensitiveMatchTypeOneTakesTheShortestWordAndTwoTheLongest() {
        // Uses the shared filter instance that the activity's masking also uses, so the asset's
        // list decides both results.
        SensitiveFilterService service = SensitiveFilterService.getInstance(activity);
        assertEquals("**机", service.replaceSensitiveWord("赌博机", 1, "*"));
        assertEquals("***", service.replaceSensitiveWord("赌博机", 2, "*"));
    }
}
