/*
 * Uploads one pingback string through an InternetConnection as an internet task. onWork sends the
 * string, onFinish marks the task done, and cancel or error aborts it. isOK reports success only
 * when the task finished and was not aborted.
 */
package unnamed;

import android.content.Context;

import com.evrovan.inputmethod.internet.InternetConnection;
import com.evrovan.inputmethod.sogou.Environment;

import org.apache.http.client.HttpClient;

public class SpeechRecoPingbackController extends BaseInternetTask
{

    public SpeechRecoPingbackController(Context context, String s)
    {
        super(context);
        aborted = false;
        mIC = new InternetConnection(mContext, Environment.MESSAGE_FILE_PATH);
        pingbackData = s;
    }

    public void onWork(HttpClient httpclient, InternetRequest internetrequest)
    {
        int i = mIC.uploadData(pingbackData);
        log((new StringBuilder()).append(pingbackData).append(" onWork uploadSpeechRecoPingbackData ======== ").append(i).toString());
    }

    /**
     * Sets only done, so an earlier abort still keeps isOK false.
     */
    public void onFinish(HttpClient httpclient, InternetRequest internetrequest)
    {
        done = true;
    }

    public void onCancel(HttpClient httpclient, InternetRequest internetrequest)
    {
        cancelUpload();
    }

    public void onError(HttpClient httpclient, InternetRequest internetrequest)
    {
        cancelUpload();
    }

    public boolean isOK()
    {
        return done && !aborted;
    }

    /**
     * Clears done and sets aborted, so isOK stays false even if onFinish ran earlier or runs
     * later.
     */
    public void cancelUpload()
    {
        done = false;
        aborted = true;
        if(mRequest != null)
        {
            mRequest.setFlag(1);
        }
        mIC.closeConnection();
    }

    private void log(String s)
    {
    }

    private boolean aborted;
    private String pingbackData;
}
