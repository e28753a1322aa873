package unnamed;

/**
 * The recogniser's answer: its candidates, best first.
 */
public class RecognizeResult {
    private final String[] candidates;

    public RecognizeResult(String[] candidates) {
        this.candidates = candidates;
    }

    public String[] getCandidates() {
        return candidates;
    }
}
