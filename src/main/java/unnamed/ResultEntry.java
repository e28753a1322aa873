package unnamed;

import java.io.Serializable;

/**
 * One search result: its category (11 result, 21 video, 31/32 music, 41 map) and the scene it
 * was asked for in.
 */
public class ResultEntry implements Serializable {
    private static final long serialVersionUID = 1L;
    public int type;
    public String scene;
}
