package unnamed;

import java.util.ArrayList;

/**
 * The ranking part of the person-centre answer: the user's honour and place, the worn medal,
 * the ranking list and the title holders.
 */
public class RankInfo {
    private String honorName;
    private String rankNumber;
    private String currentMedal;
    private String name;
    private String desc;
    private String total;
    private ArrayList<RankEntry> entries;
    private ArrayList<TitleEntry> titles;

    public String getHonorName() {
        return honorName;
    }

    public CharSequence getRankNumber() {
        return rankNumber;
    }

    public String getCurrentMedal() {
        return currentMedal;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getTotal() {
        return total;
    }

    public ArrayList<RankEntry> getEntries() {
        return entries;
    }

    public ArrayList<TitleEntry> getTitles() {
        return titles;
    }
}
