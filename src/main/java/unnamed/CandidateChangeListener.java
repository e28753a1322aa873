package unnamed;

/** Told when the engine's candidates changed. */
public interface CandidateChangeListener {
    void onCandidatesChanged();
}
