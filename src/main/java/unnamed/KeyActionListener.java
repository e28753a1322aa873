package unnamed;

/**
 * Receives the keyboard's keys: a character key comes as code 61440 with its characters in codes,
 * a function key under its own code; extra1 and extra2 carry the touch's offset from the key's
 * centre in percent.
 */
public interface KeyActionListener {
    void onKey(int keyCode, int[] codes, int extra1, int extra2);

    void onComposingUpdate();

    void onKeyRelease(int keyCode);
}
