/*
 * Masks listed words in text. The word list is read from an asset once, by the first getInstance
 * call, which also records the shortest and longest word lengths. replaceSensitiveWord scans left
 * to right and asks matchLength how many characters match at each index. matchLength only tests
 * substrings whose lengths fall between those two bounds.
 */
package com.pritatec.sdk;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Set;

/**
 * Masks the words listed in the asset sensitive_words.txt, one word a line.
 */
public class SensitiveFilterService {
    private static SensitiveFilterService instance;
    private final Set<String> words = new HashSet<>();
    /**
     * Starts above any real length, so an empty or unreadable list leaves minLength greater than
     * maxLength, the loop in matchLength never runs, and text comes back unchanged.
     */
    private int minLength = Integer.MAX_VALUE;
    private int maxLength = 0;

    private SensitiveFilterService(Context context) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("sensitive_words.txt"), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (!line.isEmpty()) {
                    words.add(line);
                    minLength = Math.min(minLength, line.length());
                    maxLength = Math.max(maxLength, line.length());
                }
            }
        } catch (IOException e) {
            // A read that fails partway keeps the words already added.
            e.printStackTrace();
        }
    }

    /**
     * The context is used only on the first call; every later call returns that same instance.
     */
    public static synchronized SensitiveFilterService getInstance(Context context) {
        if (instance == null) {
            instance = new SensitiveFilterService(context);
        }
        return instance;
    }

    /**
     * Replaces each listed word with replaceChar once for each of its characters; at each place
     * match type 1 takes the shortest listed word, 2 the longest.
     */
    public String replaceSensitiveWord(String text, int matchType, String replaceChar) {
        StringBuilder result = new StringBuilder();
        int i = 0;
        while (i < text.length()) {
            int length = matchLength(text, i, matchType);
            if (length == 0) {
                result.append(text.charAt(i++));
            } else {
                for (int j = 0; j < length; j++) {
                    result.append(replaceChar);
                }
                // Skipping past the match keeps masks from overlapping and stops a later word from
                // starting inside a masked one.
                i += length;
            }
        }
        return result.toString();
    }

    private int matchLength(String text, int begin, int matchType) {
        int found = 0;
        // Example: if both 赌博 and 赌博机 are listed, then at index 0 of "赌博机" lengths 2 and 3 both
        // match. Type 1 stops at 2, giving "**机". Any other type keeps the last match, 3, giving
        // "***".
        for (int length = minLength; length <= maxLength && begin + length <= text.length(); length++) {
            if (words.contains(text.substring(begin, begin + length))) {
                found = length;
                if (matchType == 1) {
                    break;
                }
            }
        }
        return found;
    }
}
