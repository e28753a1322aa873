/*
 * Plain data holder for one candidate word: pinyin, position, rank, weight and selection flags.
 */
package unnamed;

public class Candidate {
    public String word;
    
    public int position;
    
    public String pinyin;
    
    public boolean userDefined = false;
    
    public int length;
    

    /**
     * Starts at -1 until a rank is assigned.
     */
    public int rank = -1;
    
    public float weight;
    
    public boolean selected = false;
}
