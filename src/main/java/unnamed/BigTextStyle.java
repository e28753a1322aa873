package unnamed;

public class BigTextStyle extends Style {
    CharSequence bigText;
}
