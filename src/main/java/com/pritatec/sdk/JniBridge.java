package com.pritatec.sdk;

/**
 * The calls that the game's native code makes on its host activity.
 */
public interface JniBridge {
    void onJniCall(String str);

    String onTranslate(String str);

    String sensitive(String str);

    byte[] onReadPNG(String str);

    void printmesg(String str);
}
