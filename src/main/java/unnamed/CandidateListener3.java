package unnamed;

/** Told when the engine's candidates changed. */
public interface CandidateListener3 {
    void onCandidatesChanged();
}
