package com.pritatec.sdk;

import a.b.c.MiddleADCallBack;
import a.b.c.MiddleOnCallBack;
import a.b.c.middleClass;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.pritatec.kldts.mi.R;
import com.unity3d.player.UnityPlayerActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/**
 * Unity host activity: routes native calls to the ad SDK on the main thread and maps in-game
 * strings through a dictionary, queuing unknown text for a background timer.
 */
public class ImplBasePluginMainActivity extends UnityPlayerActivity implements JniBridge {
    public int index = 0;
    /**
     * Set while a timer tick is working; istranslate false turns off both lookups and the timer's
     * work.
     */
    public boolean isTranslateRuning = false;
    boolean istranslate = true;
    static final int HANDLER_MSG_CALLJAVA = 1000;
    /**
     * Passed to the SDK on pause, resume, exit and destroy; both callbacks do nothing.
     */
    MiddleOnCallBack onCallBack;

    {
        this.onCallBack = new MiddleOnCallBack() {
            public void ExitGame(boolean z) {
            }

            public void FiveOnSet(String str, boolean z) {
            }
        };
    }

    public Context context_this;
    String dic_data = "";
    /**
     * Messages reach callJava on the main thread whatever thread onJniCall was called from.
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message message) {
            if (message.what == HANDLER_MSG_CALLJAVA) {
                callJava((String) message.obj);
            }
            super.handleMessage(message);
        }
    };
    /**
     * Cleaned English text to its replacement; waite_translate holds pending texts marked "1".
     */
    ConcurrentHashMap<String, String> translated = new ConcurrentHashMap<>();
    ConcurrentHashMap<String, String> waite_translate = new ConcurrentHashMap<>();
    public Map<String, byte[]> mAtlasData;
    Timer timer;

    static {
        System.loadLibrary("game");
    }

    private native void mInit(Context context);

    private native void mRegister(Application application);

    /**
     * Writes user_consent = "OK" into the player-prefs file named after the package.
     */
    private void injectPrefsInt() {
        InjectUtil.injectPrefsString(this, getPackageName() + ".v2.playerprefs", "user_consent", "OK",
                true);
    }

    /**
     * Returns the file's non-blank lines, each ended with "\n"; a missing or unreadable file gives
     * "" or the lines read so far.
     */
    public static String reader(String str) throws IOException {
        String str2 = "";
        try (BufferedReader bufferedReader = new BufferedReader(new FileReader(str))) {
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                } else if (!readLine.trim().isEmpty()) {
                    str2 = str2 + readLine + "\n";
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return str2;
    }

    /**
     * Adds an 80 by 80 pixel button at the bottom left (gravity 83 is BOTTOM|LEFT) with 20 pixel
     * margins; tapping it opens the contact dialog.
     */
    public void addBtn() {
        Button kf = new Button(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        kf.setBackgroundResource(R.drawable.kefu);
        layoutParams.gravity = 83;
        layoutParams.leftMargin = 20;
        layoutParams.bottomMargin = 20;
        layoutParams.height = 80;
        layoutParams.width = 80;
        addContentView(kf, layoutParams);
        kf.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                setDialog();
            }
        });

    }

    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        mInit(context);
    }

    /**
     * "videoeverything" shows a rewarded video and reports back to native code only when the
     * reward is granted; "Interstitial" shows an interstitial; every string is logged.
     */
    public void callJava(String str) {
        if (!str.equals("videoeverything")) {
            if (str.equals("Interstitial")) {
                middleClass.getInstance().InsertAD(false);
            }
        } else {
            middleClass.getInstance().Video(true, new MiddleADCallBack() {
                public void ADreward(boolean z) {
                    Log.d("======>>>>", "position2:" + str);
                    if (z) {
                        Log.d("======>>>>", "isReward:" + z);
                        ImplBasePluginMainActivity.this.onACB(str, z);
                    }
                }
            });
        }
        Logger.log(str);
    }

    /**
     * Loads "key|value" lines into hashMap, later keys overwriting earlier ones; other lines are
     * skipped. Returns all lines joined without separators, or "" on any error, possibly after
     * filling part of the map.
     */
    public String getFromAssets(String str, Map<String, String> hashMap) {
        String str3 = "";
        try (InputStreamReader inputStreamReader = new InputStreamReader(getResources().getAssets().open(str));
             BufferedReader bufferedReader = new BufferedReader(inputStreamReader)) {
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    return str3;
                }
                String[] split = readLine.split("\\|");
                if (split.length == 2) {
                    String trim = remove_special(split[0].trim());
                    String remove_special = remove_special(split[1].trim());
                    if (remove_special.equals("\"\"")) {
                        hashMap.put(trim, "");
                    } else {
                        hashMap.put(trim, remove_special);
                    }
                }
                str3 = str3 + readLine;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * True only when every character is in the listed set; the empty string gives false.
     */
    public boolean isContainChinese(String str) {
        return Pattern.compile("[\\u3002\\uff1b\\uff0c\\uff1a\\u201c\\u201d\\uff08\\uff09\\u3001\\uff1f\\u300a\\u300b\\u4e00-\\u9fa5\\s\\uff01]{1,}").matcher(str).matches();
    }

    /**
     * True when two ASCII letters appear in a row anywhere.
     */
    public boolean isContainEnglish(String str) {
        return Pattern.compile("[A-Za-z]{2,}").matcher(str).find();
    }

    /**
     * True when the text is not worth translating: pure punctuation, Chinese-only text, numbers
     * and units such as "12 kph" or "lv.3", markup tags, "@" or "fps".
     */
    public boolean isNumberic(String str) {
        if (!Pattern.compile("\\p{P}").matcher(str).matches() && !Pattern.compile("[\\u3002\\uff1b\\uff0c\\uff1a\\u201c\\u201d\\uff08\\uff09\\u3001\\uff1f\\u300a\\u300b\\u4e00-\\u9fa5\\s\\uff01]{1,}").matcher(str).matches() && !Pattern.compile("[\\p{P} +\\u4e00-\\u9fa5]{1,}").matcher(str).matches() && !Pattern.compile("[0-9.\\$:,]{1,}").matcher(str).matches() && !Pattern.compile("[0-9 ]*kph").matcher(str).matches() && !Pattern.compile("</color>\\\"|<color|<sprite|<size").matcher(str).find() && !Pattern.compile("[0-9]*km/h").matcher(str).matches() && !Pattern.compile("lv.[0-9]*").matcher(str).matches() && !Pattern.compile("[0-9mM]{1,}").matcher(str).matches() && !Pattern.compile("@").matcher(str).find() && !Pattern.compile("[0-9 \\+]{1,}").matcher(str).matches() && !Pattern.compile("fps").matcher(str).find() && !Pattern.compile("lvl [0-9]*").matcher(str).matches() && !Pattern.compile("[0-9 ]*m [0 -9]*s").matcher(str).matches()) {
            return false;
        }
        return true;
    }

    protected void onCreate(Bundle bundle) {
        // Must come before super.onCreate, which sets the content view.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        this.context_this = this;
        middleClass.getInstance().init(context_this, this, true, false);
        // The package in BuildConfig ends in "mi", so that build shows no contact button.
        if (this.getPackageName().endsWith("mi") == false)addBtn();
        mRegister(getApplication());
        registerCallBack(this);
        injectPrefsInt();
        // Pending texts are persisted here; the asset copy only seeds the dictionary.
        String str = this.context_this.getFilesDir() + "/dictionary.txt";
        try {
            getFromAssets("dictionary.txt", this.translated);
            this.dic_data = reader(str);
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        // Runs on the timer's own thread every 2000 ms from the start, not on the main thread.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                // With index at 0 this needs a non-empty queue; isTranslateRuning keeps a tick
                // from starting while another is still working.
                if (index < waite_translate.size() && !isTranslateRuning && istranslate) {
                    isTranslateRuning = true;
                    Iterator<String> iterator = waite_translate.keySet().iterator();
                    while (iterator.hasNext()) {
                        String next = iterator.next();
                        // Only entries marked "1" are pending; save() always queues with that
                        // mark.
                        if (!waite_translate.get(next).equals("1")) {
                            continue;
                        }
                        String remove_special = remove_special(next);
                        if (remove_special.equals("")) {
                            waite_translate.remove(remove_special);
                        } else {
                            // The stored replacement is the text with dots removed, e.g. "lv. up"
                            // maps to "lv up"; storing it makes the next save() call a dictionary
                            // hit.
                            String replace = remove_special.replace(".", "");
                            if (!replace.equals("")) {
                                translated.put(remove_special, replace);
                                // Each new text is added to the file content once, on its own
                                // line.
                                if (!Pattern.compile("^ " + Pattern.quote(remove_special) + "$", Pattern.MULTILINE).matcher(dic_data).find()) {
                                    dic_data += "\r\n " + remove_special;
                                }
                                waite_translate.remove(remove_special);
                            }
                        }
                        // only one pending entry is handled per tick
                        break;
                    }
                    BufferedWriter bufferedWriter = null;
                    try {
                        if (!dic_data.equals("")) {
                            // Rewrites the whole file each tick (append is false); nothing is
                            // written while dic_data is empty.
                            bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(str, false)));
                            bufferedWriter.write(dic_data);
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    } finally {
                        if (bufferedWriter != null) {
                            try {
                                bufferedWriter.close();
                            } catch (IOException e4) {
                                e4.printStackTrace();
                            }
                        }
                    }
                    isTranslateRuning = false;
                }
            }
        }, 0, 2000);
    }

    public void onDestroy() {
        super.onDestroy();
        timer.cancel();
        middleClass.getInstance().onDestroy(this.onCallBack);
    }

    public void onJniCall(String str) {
        Message message = new Message();
        message.what = HANDLER_MSG_CALLJAVA;
        message.obj = str;
        this.handler.sendMessage(message);
    }

    /**
     * Back starts the SDK exit flow, and the default back handling still runs.
     */
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (i == KeyEvent.KEYCODE_BACK) {
            middleClass.getInstance().otherExit(this.onCallBack);
        }
        return super.onKeyDown(i, keyEvent);
    }


    public void onPause() {
        super.onPause();
        middleClass.getInstance().onPause(this, this.onCallBack);
    }

    /**
     * Reads the whole asset set_png/<name>.png; returns null when it cannot be opened or read.
     */
    public byte[] onReadPNG(String str) {
        try {
            InputStream open = getResources().getAssets().open("set_png/" + str + ".png");
            byte[] bArr = new byte[open.available()];
            Log.e("mili_image", str);
            open.read(bArr);
            open.close();
            return bArr;
        } catch (Exception unused) {
            Log.e("mili_image", "cant find " + str);
            return null;
        }
    }

    public native void onACB(String str, boolean isReward);

    public void onResume() {
        super.onResume();
        middleClass.getInstance().onResume(this, this.onCallBack);
    }

    /**
     * These fixed replacements are case-sensitive and run before lowercasing, so "Player" is not
     * replaced.
     */
    public String onTranslate(String str) {
        if (str.contains("Op.")) {
            str = str.replace("Op.", "作战");
        }
        if (str.contains("player")) {
            str = str.replace("player", "玩家");
        }
        if (str.contains("conceded the match")) {
            str = str.replace("conceded the match", "让步比赛");
        }
        // Input is lowercased and stripped of newlines before lookup; with istranslate false every
        // string maps to "".
        if (this.istranslate) {
            return save(str.toLowerCase().replaceAll("\n", ""));
        }
        return "";
    }

    public void printmesg(String str) {
        runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(getApplicationContext(), str, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public native void registerCallBack(Object obj);

    /**
     * Strips line breaks, their escaped forms, quotes, braces, pipes and backslashes, unwraps
     * color tags to their inner text and drops sprite and leftover color tags.
     */
    public String remove_special(String str) {
        return str.replaceAll("\n", "")
                .replaceAll("\\r", "")
                // The literal backslash-r and backslash-n escapes must go before all backslashes are
                // stripped, or they would be left as a stray "r" or "n".
                .replaceAll("\\\\r", "")
                .replaceAll("\\\\n", "")
                .replaceAll("\"", "")
                .replaceAll("\\}", "")
                .replaceAll("\\{", "")
                .replaceAll("\\|", "")
                .replaceAll("\\\\", "")
                .replaceAll("\\<color\\=.*.?\\>(.*.?)</color>", "$1")
                .replaceAll("\\<sprite name\\=.*?\">", "")
                .replaceAll("\\<color.*?>", "");
    }

    /**
     * Returns the text unchanged when it has no run of two ASCII letters, a replacement when the
     * dictionary knows it, and otherwise an empty string, queuing unknown English text for the
     * timer.
     */
    public String save(String str) {
        String str2;
        /*保存有用的文本*/
        if (!isContainEnglish(str)) {
            return str;
        } else if (!isNumberic(str)) {
            String trim = remove_special(str.trim().replaceAll("\\\\r", ""));
            if (translated.containsKey(trim)) {
                return translated.get(trim);
            }
            String replaceAll = remove_special(trim);
            // Splits on digit runs so each word part is looked up alone, e.g. "wave 12 complete"
            // gives "wave" and "complete"; an empty array means the cleaned text was all digits.
            String[] split = replaceAll.split("[0-9]{1,}");
            if (split.length <= 0) {
                return "";
            }
            for (int i = 0; i < split.length; i++) {
                split[i] = remove_special(split[i]).trim();
                if (translated.containsKey(split[i])) {
                    replaceAll = replaceAll.replace(split[i], translated.get(split[i]));
                } else if (isContainEnglish(remove_special(split[i])) && !isNumberic(remove_special(split[i]))) {
                    waite_translate.put(split[i], "1");
                }
            }
            return replaceAll.equals(trim) ? "" : replaceAll;
        } else if (str.indexOf(">") + 1 <= str.indexOf(",<")) {
            // Takes the text between the first ">" and ",<", e.g. "<b>fire,<i>" gives "fire".
            String substring = str.substring(str.indexOf(">") + 1, str.indexOf(",<"));
            if (isContainChinese(substring)) {
                return "";
            }
            if (translated.containsKey(substring)) {
                return str.replace(substring, translated.get(substring));
            }
            String remove_special = remove_special(substring);
            if (isNumberic(remove_special)) {
                return "";
            }
            waite_translate.put(remove_special, "1");
            return "";
        } else if (str.contains("<color=")) {
            String remove_special2 = remove_special(str);
            if (isNumberic(remove_special2)) {
                return "";
            } else if (translated.containsKey(remove_special2)) {
                return translated.get(remove_special2);
            } else {
                waite_translate.put(remove_special2, "1");
                return "";
            }
        } else if (!str.contains("<size=")) {
            return "";
        } else {
            String remove_special3 = remove_special(str);
            // Digits are removed for the lookup but kept in the returned text.
            String replaceAll2 = remove_special3.replaceAll("\\d+", "").trim();
            if (translated.containsKey(replaceAll2)) {
                return remove_special3.replace(replaceAll2, translated.get(replaceAll2));
            }
            str2 = "";
        }
        return str2;
    }

    /**
     * Masks sensitive words with "*", logging the text before and after.
     */
    public String sensitive(String str) {
        Logger.log(str);
        String replaceSensitiveWord = SensitiveFilterService.getInstance(this).replaceSensitiveWord(str, 1, "*");
        Logger.log(replaceSensitiveWord);
        return replaceSensitiveWord;
    }

    /**
     * Not cancelable; only OK closes it.
     */
    void setDialog() {
        new AlertDialog.Builder(this).setTitle("客服联系").setCancelable(false).setPositiveButton("OK", null).setMessage("尊敬的玩家，您好，如果您有任何疑问或者投诉，请致电联系我们，我们将竭诚为您解答和服务。\n 客服QQ：12345678\n 办公时间：08:00-19:00 (全年)").create().show();
    }
}
