package unnamed;

/** Tells whether candidates are shown. */
public interface CandidateListener {
    boolean hasCandidates();
}
