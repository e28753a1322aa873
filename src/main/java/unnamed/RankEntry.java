package unnamed;

/**
 * One row of the person centre's ranking: place, user name, score and avatar.
 */
public class RankEntry {
    private String title;
    private String value;
    private String score;
    private String image;
    private boolean me;

    public boolean isMe() {
        return me;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public String getScoreText() {
        return score;
    }

    public String getImageKey() {
        return image;
    }
}
