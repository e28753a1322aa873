package unnamed;

import java.util.ArrayList;

/**
 * The cloud-input server's answer to one query (request type 0x40): one
 * "name=value" line each, UTF-8. "key" echoes the query's rd, "focus" its id; "cand" lines give
 * the candidates in rank order; "sel" (start,end) is the span of the input they cover, "phrase"
 * (start,end) a phrase in it; "pl"/"wpl" the pinyin lines; "index", "page", "commit", "mode"
 * (phrase or sentence) and "fallback" (no cloud result: keep the local ones) the rest.
 */
public class CloudResponse {
    private final ArrayList<Candidate> candidates = new ArrayList<Candidate>();
    private String key;
    private int focusIndex;
    private int selectionStart;
    private int selectionEnd;
    private String pinyinLine;
    private String wordPinyinLine;
    private int selectedIndex;
    private int pageSize;
    private boolean commit;
    private String mode;
    private int start;
    private int end;
    private boolean fallback;

    public void reset() {
        candidates.clear();
        key = pinyinLine = wordPinyinLine = mode = null;
        focusIndex = selectionStart = selectionEnd = selectedIndex = pageSize = start = end = 0;
        commit = fallback = false;
    }

    /** Reads the server's body; returns false when it holds no line of this answer. */
    public boolean parse(String body) {
        reset();
        boolean any = false;
        for (String line : body.split("\n")) {
            int eq = line.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            any = true;
            String name = line.substring(0, eq).trim();
            String value = line.substring(eq + 1).trim();
            if (name.equals("cand")) {
                Candidate candidate = new Candidate();
                candidate.word = value;
                candidate.length = value.length();
                candidate.position = candidates.size();
                candidate.rank = candidates.size();
                candidates.add(candidate);
            } else if (name.equals("key")) {
                key = value;
            } else if (name.equals("focus")) {
                focusIndex = Integer.parseInt(value);
            } else if (name.equals("sel")) {
                selectionStart = Integer.parseInt(value.substring(0, value.indexOf(',')));
                selectionEnd = Integer.parseInt(value.substring(value.indexOf(',') + 1));
            } else if (name.equals("phrase")) {
                start = Integer.parseInt(value.substring(0, value.indexOf(',')));
                end = Integer.parseInt(value.substring(value.indexOf(',') + 1));
            } else if (name.equals("pl")) {
                pinyinLine = value;
            } else if (name.equals("wpl")) {
                wordPinyinLine = value;
            } else if (name.equals("index")) {
                selectedIndex = Integer.parseInt(value);
            } else if (name.equals("page")) {
                pageSize = Integer.parseInt(value);
            } else if (name.equals("commit")) {
                commit = value.equals("1");
            } else if (name.equals("mode")) {
                mode = value;
            } else if (name.equals("fallback")) {
                fallback = value.equals("1");
            }
        }
        return any;
    }

    public ArrayList<Candidate> getCandidates() {
        return candidates;
    }

    public String getKey() {
        return key;
    }

    public int getFocusIndex() {
        return focusIndex;
    }

    public int getSelectionStart() {
        return selectionStart;
    }

    public int getSelectionEnd() {
        return selectionEnd;
    }

    public String getPinyinLine() {
        return pinyinLine;
    }

    public String getWordPinyinLine() {
        return wordPinyinLine;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public boolean shouldCommit() {
        return commit;
    }

    public boolean isPhraseMode() {
        return "phrase".equals(mode);
    }

    public boolean isSentenceMode() {
        return "sentence".equals(mode);
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public boolean hasFallback() {
        return fallback;
    }
}
