/*
 * Big-text notification style; bigText stores the expanded text and returns this for chaining.
 */
package unnamed;

public class BigTextStyle extends Style {
    CharSequence bigText;

    public BigTextStyle bigText(CharSequence text) {
        this.bigText = text;
        return this;
    }
}
