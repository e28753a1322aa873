package unnamed;

import android.content.Context;

import com.evrovan.inputmethod.account.MyCenterMedalActivity;
import com.evrovan.inputmethod.internet.InternetConnection;
import com.evrovan.inputmethod.internet.NetWorkSettingInfoManager;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

/**
 * Request 67, the person centre: asks the server for the signed-in user's scores, medals,
 * ranking and titles, keeps the answer (PersonCenterCache) and tells the screen that waits for
 * it. The request source is the one it was made with, or 1 once the server refused the login.
 */
public class PersonCenterData extends BaseInternetTask {
    public static final int SOURCE_LOGIN_REFUSED = 1;

    private int requestSource;
    private ShareListener window;
    private PersonCenterCache.Answer answer;

    public PersonCenterData(Context context, int requestSource) {
        super(context);
        this.requestSource = requestSource;
    }

    @Override
    public void setForegroundWindow(ShareListener window) {
        this.window = window;
    }

    @Override
    public void onWork(HttpClient client, InternetRequest request) {
        ShareListener listener = window;
        if (listener != null) {
            listener.onRequestStart();
            listener.onPreData();
        }
        AccountPreferences account = AccountPreferences.getInstance(mContext);
        try {
            String url = NetWorkSettingInfoManager.getInstance(mContext).getUrl(67)
                    + "&userid=" + URLEncoder.encode(String.valueOf(account.getLoginAccount()), "UTF-8")
                    + "&sgid=" + URLEncoder.encode(account.getSgid(), "UTF-8");
            HttpResponse response = client.execute(new HttpGet(url));
            String text = EntityUtils.toString(response.getEntity(), "UTF-8");
            PersonCenterCache.Answer parsed = PersonCenterCache.parse(text);
            if (response.getStatusLine().getStatusCode() != 200 || parsed == null) {
                failed(response.getStatusLine().getStatusCode());
            } else if (parsed.status == SOURCE_LOGIN_REFUSED) {
                requestSource = SOURCE_LOGIN_REFUSED;
                failed(parsed.status);
            } else {
                PersonCenterCache.write(mContext, text);
                AccountPreferences.getInstance(mContext).setHonorSwitch(parsed.honorSwitch);
                answer = parsed;
                mResult = 1;
                done = true;
                listener = window;
                if (listener != null) {
                    listener.onPostData();
                    listener.sendProgressMessage(PersonCenterHandler.PROGRESS_DONE);
                    if (listener instanceof MyCenterMedalActivity) {
                        MyCenterMedalActivity.getHandler((MyCenterMedalActivity) listener)
                                .sendEmptyMessage(MedalHandler.MSG_DATA);
                    }
                    listener.onRequestStop();
                }
            }
        } catch (Exception e) {
            failed(InternetConnection.UNREACHABLE);
        }
    }

    private void failed(int status) {
        mResult = status;
        ShareListener listener = window;
        if (listener != null) {
            listener.onRequestError(status);
            listener.sendProgressMessage(-1);
            listener.onRequestStop();
        }
    }

    public int getRequestSource() {
        return requestSource;
    }

    public int getStatus() {
        return getRequestSource();
    }

    public RankInfo getRankInfo() {
        return answer == null ? null : answer.rank;
    }

    public String getFlag() {
        return answer == null ? null : answer.flag;
    }

    public String getUserName() {
        return answer == null ? null : answer.username;
    }

    public String getDesc() {
        return answer == null ? null : answer.desc;
    }

    public String getTitle() {
        return answer == null ? null : answer.title;
    }

    public String getTotal() {
        return answer == null ? null : answer.total;
    }

    public Map<String, CategoryItem> getCategories() {
        return answer == null ? null : answer.categories;
    }

    public Map<String, DictItem> getDictItems() {
        return answer == null ? null : answer.dicts;
    }

    public ArrayList<DrawTitle> getDrawTitles() {
        return answer == null ? null : answer.drawTitles;
    }

    public String getShareContent() {
        return answer == null ? null : answer.share;
    }
}
