package unnamed;

/**
 * A title given for typing in certain hours ("08;09;10"), with its description and image.
 */
public class DrawTitle {
    private String hours;
    private String title;
    private String desc;
    private String image;

    public String getHours() {
        return hours;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImageKey() {
        return image;
    }
}
