/* Stand-in for the sign-in SDK's request: its API kind and the parameters the client sets. */
package jp.elvivan.android.sdk.a.a;

import java.util.Map;

import jp.elvivan.android.sdk.api.ApiType;

public final class c {
    public final ApiType a;
    private String channelId;
    private String requestToken;
    private int page;
    private int count;
    private String[] mids;
    private String groupId;
    private int notificationType;
    private String uri;
    private String notification;
    private String logoutChannelId;
    private Map<String, Object> sender;
    private Map<String, Object> locale;

    public c(ApiType type) {
        this.a = type;
    }

    public void a(String channelId) { this.channelId = channelId; }
    public void b(String requestToken) { this.requestToken = requestToken; }
    public void a(int page) { this.page = page; }
    public void b(int count) { this.count = count; }
    public void a(String[] mids) { this.mids = mids; }
    public void c(String groupId) { this.groupId = groupId; }
    public void c(int notificationType) { this.notificationType = notificationType; }
    public void d(String uri) { this.uri = uri; }
    public void e(String notification) { this.notification = notification; }
    public void f(String channelId) { this.logoutChannelId = channelId; }
    public void a(Map<String, Object> sender) { this.sender = sender; }
    public void b(Map<String, Object> locale) { this.locale = locale; }

    /** The page of a paged request. */
    public int c() { return page; }

    /** The count of a paged request. */
    public int d() { return count; }

    /** The image uri of an upload. */
    public String g() { return uri; }
}
