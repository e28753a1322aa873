package com.evrovan.inputmethod.internet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;

import com.evrovan.inputmethod.engine.IMEInterface;
import com.evrovan.inputmethod.settings.SettingManager;
import com.evrovan.upd.webserver.HomeCommandHandler;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicHttpEntityEnclosingRequest;
import org.apache.http.message.BasicHttpRequest;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.util.EntityUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** The push receiver, the local web command handler, and NetWorkSettingInfoManager's URLs and bodies. */
@RunWith(RobolectricTestRunner.class)
public class NetworkRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private SharedPreferences push() {
        return context.getSharedPreferences("push_stand_in", Context.MODE_PRIVATE);
    }

    @Test
    public void systemReceiverStartsPushAndReportsRemovedPackages() {
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        context.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, push().getInt("starts", 0));

        new com.evrovan.udp.push.SystemReceiver().onReceive(context,
                new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.gone")));
        assertEquals("com.example.gone", push().getString("removed", ""));

        // no package in the intent: the failure goes to the error reporter
        new com.evrovan.udp.push.SystemReceiver().onReceive(context, new Intent(Intent.ACTION_PACKAGE_REMOVED));
        assertTrue(push().getString("error", "").startsWith("0:java.lang.NullPointerException"));
    }

    private static void engineTargets(Context context, String url, String referer) throws Exception {
        IMEInterface engine = IMEInterface.getInstance(context);
        for (String[] field : new String[][]{{"targetURLName", url}, {"targetReferName", referer}}) {
            Field f = IMEInterface.class.getDeclaredField(field[0]);
            f.setAccessible(true);
            f.set(engine, field[1]);
        }
    }

    private HttpResponse handle(String uri, String referer) throws Exception {
        BasicHttpRequest request = new BasicHttpRequest("GET", uri);
        if (referer != null) {
            request.addHeader("Referer", referer);
        }
        HttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, 200, "OK");
        new HomeCommandHandler(context).handle(request, response, null);
        return response;
    }

    @Test
    public void homeCommandHandlerAnswersOnlyTheTargetFromItsDomain() throws Exception {
        android.preference.PreferenceManager.getDefaultSharedPreferences(context).edit().putString("home_url", "http://home.example/u").commit();
        engineTargets(context, "/webserver/home/identity/abc", "kestrel.example");
        // the path's short form (third character from the end) from the right domain: the home URL
        HttpResponse answered = handle("a/x", "http://www.kestrel.example/page");
        String body = EntityUtils.toString(answered.getEntity());
        assertEquals("func('" + NetWorkSettingInfoManager.encrypt("http://home.example/u") + "')", body);
        assertEquals("text/html", answered.getFirstHeader("Content-Type").getValue());
        // another domain, or no referer: nothing
        assertNull(handle("a/x", "http://elsewhere.example/").getEntity());
        assertNull(handle("a/x", null).getEntity());
        // the engine gave no target: nothing
        engineTargets(context, null, null);
        assertNull(handle("/webserver/home/identity/abc", "http://www.kestrel.example/").getEntity());
    }

    @Test
    public void urlsFollowTheirBaseAndArguments() {
        NetWorkSettingInfoManager settings = NetWorkSettingInfoManager.getInstance(context);
        assertEquals("http://ping.kestrel.example/alive.gif", settings.getUrl(32));
        assertEquals("http://ime.kestrel.example/SogouServlet?cmd=defake", settings.getUrl(99));
        assertEquals("http://speech.kestrel.example/speech?cmd=offlinespeechpb", settings.getUrl(77));
        assertTrue(settings.getUrl(89).startsWith("http://srv.tw.kestrel.example/SogouServlet?cmd=theme_main_list&d="));
        // on the server host without a query, the first "&" becomes "?"
        assertEquals("http://srv.tw.kestrel.example/api/upgrade?oldapkmd5=" + com.evrovan.inputmethod.sogou.Environment.OLDAPKMD5,
                settings.getUrl(4));
        assertTrue(settings.getUrl(49).startsWith("http://ime.kestrel.example/id?id=" + SettingManager.getInstance(context).getUserID() + "&version="));
        Map<String, String> params = new HashMap<String, String>();
        params.put("account", "mei");
        assertTrue(settings.buildUrlWithParams(71, (HashMap<String, String>) params)
                .startsWith("http://srv.tw.kestrel.example/dict/api/upload?account=mei&v="));
        assertTrue(settings.buildPostParams(54, "LOG").endsWith("&log=LOG&type=native"));
        assertTrue(settings.buildPostParams(8, "L", "voice").startsWith(settings.getCommonParams(false) + "&log=L&type=voice"));
    }

    @Test
    public void formBodiesCarryTheirKeysInOrder() throws Exception {
        NetWorkSettingInfoManager settings = NetWorkSettingInfoManager.getInstance(context);
        HttpPost post = new HttpPost("http://ime.kestrel.example/");
        Map<String, String> params = new HashMap<String, String>();
        params.put("u", "a b");
        params.put("p", "x&y");
        settings.applyFormEntity(post, params);
        assertEquals("application/x-www-form-urlencoded", post.getFirstHeader("Content-Type").getValue());
        String form = EntityUtils.toString(post.getEntity());
        assertTrue(form, form.contains("u=a+b") && form.contains("p=x%26y"));
    }
}
