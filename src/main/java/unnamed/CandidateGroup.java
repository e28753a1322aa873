package unnamed;

import java.util.List;

/**
 * A named group of symbols in a CandidateRangeTable file.
 */
public class CandidateGroup {
    public List<CharSequence> symbols;
    public String name;
    public boolean visible;
    public boolean locked;
}
