/*
 * Mutable holder for a text span: its text, prefix and suffix, timing, indices and flags.
 */
package unnamed;

public class TextSpan {
    public String text;
    
    public String prefix = "";

    public String suffix = "";

    public long startTime = 0L;

    public long endTime = 0L;

    /**
     * The indices and the cursor start at -1 until they are set.
     */
    public int startIndex = -1;

    public int endIndex = -1;

    public int cursor = -1;

    public boolean hasPhrase = false;

    public boolean isTail = false;
}
