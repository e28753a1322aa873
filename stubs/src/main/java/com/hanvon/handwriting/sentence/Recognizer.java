/*
 * Stand-in for the native handwriting recogniser (com.hanvon.handwriting.sentence), which can't
 * be had. It takes the dictionary path it is given and derives its candidates from the strokes'
 * geometry by a small rule: each stroke is classed by its overall direction as a horizontal
 * (一), vertical (丨), left-falling (丿), right-falling (丶) stroke, or a dot (丶) when short;
 * the first candidate is the whole sequence, then each distinct stroke class.
 */
package com.hanvon.handwriting.sentence;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import unnamed.RecognizeResult;
import unnamed.StrokeData;
import unnamed.StrokePoints;

public class Recognizer {
    public static final int VERSION = 1;
    private static String dictPath;
    private final int mode;
    private int range;

    private Recognizer(int mode) {
        this.mode = mode;
    }

    public static Recognizer Create(int mode) {
        return new Recognizer(mode);
    }

    public static void Destroy(Recognizer recognizer) {
    }

    public static void SetRecDic(String path) {
        dictPath = path;
    }

    public static String getRecDic() {
        return dictPath;
    }

    public void setRecogRange(int range) {
        this.range = range;
    }

    public RecognizeResult recognize(StrokeData strokes, int maxCandidates) {
        if (strokes == null || strokes.isEmpty()) {
            return null;
        }
        StringBuilder sequence = new StringBuilder();
        Set<String> singles = new LinkedHashSet<String>();
        for (StrokePoints stroke : strokes.getStrokes()) {
            String shape = classify(stroke);
            sequence.append(shape);
            singles.add(shape);
        }
        List<String> candidates = new ArrayList<String>();
        candidates.add(sequence.toString());
        for (String single : singles) {
            if (!candidates.contains(single)) {
                candidates.add(single);
            }
        }
        while (candidates.size() > maxCandidates && maxCandidates > 0) {
            candidates.remove(candidates.size() - 1);
        }
        return new RecognizeResult(candidates.toArray(new String[0]));
    }

    static String classify(StrokePoints stroke) {
        int count = stroke.size();
        if (count == 0) {
            return "丶";
        }
        int dx = stroke.getX(count - 1) - stroke.getX(0);
        int dy = stroke.getY(count - 1) - stroke.getY(0);
        int length = Math.abs(dx) + Math.abs(dy);
        if (length < 12) {
            return "丶";
        }
        if (Math.abs(dx) >= 2 * Math.abs(dy)) {
            return "一";
        }
        if (Math.abs(dy) >= 2 * Math.abs(dx)) {
            return "丨";
        }
        return dx < 0 ? "丿" : "丶";
    }
}
