package unnamed;

import android.content.Context;

import com.evrovan.inputmethod.internet.NetWorkSettingInfoManager;
import com.evrovan.inputmethod.sogou.SogouIME;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The results request (356): asks the results server for the service's search query, scene and
 * page type, reads the answer's entries into results by their category, and tells its window
 * (event 35) when they are there.
 */
public class RequestWindow extends BaseInternetTask {
    public static final int EVENT_RESULTS = 35;
    private ShareListener window;
    private ArrayList<ResultEntry> results;
    private String types;

    public RequestWindow(Context context) {
        super(context);
    }

    public void setForegroundWindow(ShareListener window) {
        this.window = window;
    }

    public ArrayList<ResultEntry> getResults() {
        return results;
    }

    /** The page types that the answer offers, e.g. "res,video,music,map". */
    public String getTypes() {
        return types;
    }

    @Override
    public void onWork(HttpClient client, InternetRequest request) {
        SogouIME ime = SogouIME.instance;
        String query = ime != null ? ime.getSearchQuery() : null;
        String type = ime != null && ime.getSearchType() != null ? ime.getSearchType() : "res";
        String scene = ime != null ? ime.getSearchScene() : null;
        try {
            String url = NetWorkSettingInfoManager.getInstance(mContext).getUrl(356)
                    + "?q=" + URLEncoder.encode(query == null ? "" : query, "UTF-8")
                    + "&type=" + URLEncoder.encode(type, "UTF-8")
                    + "&scene=" + URLEncoder.encode(scene == null ? "" : scene, "UTF-8");
            HttpResponse response = client.execute(new HttpGet(url));
            String body = EntityUtils.toString(response.getEntity(), "UTF-8");
            if (response.getStatusLine().getStatusCode() != 200) {
                mResult = response.getStatusLine().getStatusCode();
                return;
            }
            JSONObject answer = new JSONObject(body);
            types = answer.optString("types", type);
            results = parse(answer.optString("type", type), answer.optString("scene", scene),
                    answer.getJSONArray("results"));
            mResult = 0;
        } catch (Exception e) {
            mResult = -1;
            return;
        }
        if (window != null) {
            window.onEvent(EVENT_RESULTS);
        }
    }

    /** The entries of one page type as results: hotwords (11), videos (21), songs (31), places (41). */
    static ArrayList<ResultEntry> parse(String type, String scene, JSONArray entries) {
        ArrayList<ResultEntry> list = new ArrayList<ResultEntry>();
        for (int i = 0; i < entries.length(); i++) {
            JSONObject e = entries.optJSONObject(i);
            if (e == null) {
                continue;
            }
            ResultEntry entry;
            if ("music".equals(type)) {
                MusicItem song = new MusicItem();
                song.type = e.optInt("cate", 31);
                song.title = e.optString("title");
                song.subtitle = e.optString("subtitle");
                song.description = e.optString("description");
                song.mediaUrl = e.optString("mediaUrl", null);
                song.imageUrl = e.optString("imageUrl", null);
                song.pageUrl = e.optString("pageUrl", null);
                entry = song;
            } else if ("map".equals(type)) {
                ResultItem place = new ResultItem();
                place.type = 41;
                place.title = e.optString("title");
                place.source = e.optString("source");
                place.detail = e.optString("detail");
                place.url = e.optString("url", null);
                place.distance = e.optString("distance", null);
                entry = place;
            } else {
                HotwordsItem item = new HotwordsItem();
                item.type = "video".equals(type) ? 21 : 11;
                item.id = e.optInt("id");
                item.name = e.optString("name");
                item.summary = e.optString("summary");
                item.score = e.optString("score");
                item.imageUrl = e.optString("imageUrl", null);
                JSONArray images = e.optJSONArray("images");
                for (int j = 0; images != null && j < images.length(); j++) {
                    item.images.add(images.optString(j));
                }
                item.startUrl = e.optString("startUrl", null);
                item.hotwordsUrl = e.optString("hotwordsUrl", null);
                item.shareTitle = e.optString("shareTitle", item.name);
                item.description = e.optString("description", item.summary);
                entry = item;
            }
            entry.scene = scene;
            list.add(entry);
        }
        return list;
    }
}
