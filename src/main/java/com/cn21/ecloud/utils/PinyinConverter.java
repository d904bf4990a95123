/*
 * Splits text into typed segments, with each Han character becoming its own segment that carries
 * toneless pinyin from ICU. getSegments walks the input one char at a time and builds runs of
 * ASCII letters or digits and runs of everything else. addRun flushes a run when its kind changes
 * or a Han character interrupts it.
 */
package com.cn21.ecloud.utils;

import android.icu.text.Transliterator;

import java.util.ArrayList;

/**
 * 把文本切成片段：连续的拉丁字母数字为一段（type 1），每个汉字一段并带拼音（type 2），
 * 其他字符为一段（type 3）。拼音由系统ICU的汉字转拉丁字母得到，不带声调。
 */
public class PinyinConverter {
    public static final int LATIN = 1;
    public static final int PINYIN = 2;
    public static final int UNKNOWN = 3;

    private static PinyinConverter instance;

    private Transliterator transliterator;

    public static class PinyinSegment {
        public int type;
        public String text;
        public String pinyin;

        PinyinSegment(int type, String text, String pinyin) {
            this.type = type;
            this.text = text;
            this.pinyin = pinyin;
        }
    }

    public static synchronized PinyinConverter getInstance() {
        if (instance == null) {
            instance = new PinyinConverter();
        }
        return instance;
    }

    private PinyinConverter() {
        try {
            // If ICU cannot build the transliterator it stays null, and Han characters then fall
            // into type 3 runs without pinyin.
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        } catch (RuntimeException e) {
            transliterator = null;
        }
    }

    /**
     * Example: "ab1中c!" gives "ab1" as type 1, "中" as type 2 with its pinyin, "c" as type 1 and
     * "!" as type 3; null or empty input gives an empty list.
     */
    public synchronized ArrayList<PinyinSegment> getSegments(String input) {
        ArrayList<PinyinSegment> segments = new ArrayList<PinyinSegment>();
        if (input == null || input.length() == 0) {
            return segments;
        }
        StringBuilder run = new StringBuilder();
        int runType = 0;
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            // Tested one UTF-16 unit at a time, so a Han character outside the basic plane arrives
            // as two surrogates, which land in type 3 runs.
            if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN && transliterator != null) {
                addRun(segments, run, runType);
                // Resetting to 0 makes the next non-Han character start a fresh run.
                runType = 0;
                String pinyin = transliterator.transliterate(String.valueOf(c)).replace(" ", "");
                segments.add(new PinyinSegment(PINYIN, String.valueOf(c), pinyin));
            } else {
                // Only ASCII letters and digits count as type 1; accented letters, full-width
                // digits and punctuation go to type 3.
                int type = c < 128 && Character.isLetterOrDigit(c) ? LATIN : UNKNOWN;
                if (type != runType) {
                    addRun(segments, run, runType);
                    runType = type;
                }
                run.append(c);
            }
        }
        addRun(segments, run, runType);
        return segments;
    }

    private static void addRun(ArrayList<PinyinSegment> segments, StringBuilder run, int type) {
        if (run.length() > 0) {
            segments.add(new PinyinSegment(type, run.toString(), null));
            run.setLength(0);
        }
    }
}
