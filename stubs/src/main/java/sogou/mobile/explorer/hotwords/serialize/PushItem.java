/*
 * Stand-in for the browser SDK's push item (not served): one push message and its floating
 * popup timing (milliseconds).
 */
package sogou.mobile.explorer.hotwords.serialize;

public class PushItem {
    public String push_id;
    public String title;
    public String appid;
    public String backurl;
    public long delayShowTime;
    public long floatingShowTime;
    private String message;
    private String url;

    public PushItem(String pushId, String title, String message, String url) {
        this.push_id = pushId;
        this.title = title;
        this.message = message;
        this.url = url;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }
}
