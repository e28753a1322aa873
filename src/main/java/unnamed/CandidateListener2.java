package unnamed;

/** Told when the composing text changed. */
public interface CandidateListener2 {
    void onComposingChanged(boolean committed);
}
