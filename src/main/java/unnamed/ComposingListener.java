package unnamed;

/** Told when the composing text changed. */
public interface ComposingListener {
    void onComposingChanged(boolean committed);
}
