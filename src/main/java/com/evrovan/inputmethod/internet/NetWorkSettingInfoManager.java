/*
 * Builds the URLs, query strings, headers and request bodies that the input method's network code
 * sends, and encrypts the payloads they carry. A caller picks a numeric request type. getUrl and
 * the other build methods map that type to a base URL and command, then appendArguments adds the
 * values for that type, read from SettingManager, the running IME instance and the upload-file
 * objects set through the setters. The apply and set methods fill an Apache HttpClient request
 * with headers and an entity, while createHttpParams and createConnManager configure the client.
 * Static versionName and buildTime are shared: getCookie and encryptUploadData rewrite them, and
 * the header code reads them right after, so the cookie has to be computed before those headers
 * are set.
 */
package com.evrovan.inputmethod.internet;

import android.content.Context;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.evrovan.inputmethod.engine.IMEInterface;
import com.evrovan.inputmethod.settings.SettingManager;
import com.evrovan.inputmethod.settings.internet.StatisticsData;
import com.evrovan.inputmethod.sogou.Environment;
import com.evrovan.inputmethod.sogou.SogouIME;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringBufferInputStream;
import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpHost;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

import unnamed.UploadListener;
import unnamed.UploadFileInfo;
import unnamed.ProgressInputStreamEntity;
import unnamed.CryptoUtil;
import unnamed.FileInfo;
import unnamed.MultiMediaFileInfo;
import unnamed.ImeStateHolder;
import unnamed.LocationDataCollector;
import unnamed.OcrCryptoUtil;
import unnamed.TextSpan;
import unnamed.AppLogger;
import unnamed.RecognizerManager;

/**
 * A process-wide singleton. Base URLs, upload-file info and the stat builder live in the one
 * instance that getInstance returns, while the proxy, version and timestamp values are static and
 * shared by every caller.
 */
public class NetWorkSettingInfoManager {
    
    /**
     * Log tag for every Log.d and AppLogger.debug call in this class, including the static
     * helpers.
     */
    private static final String DEBUG_CATEGORY = "NetWorkSettingInfo";
    
    /**
     * Static because the static helpers isProxyRequired and encryptUploadData's callers need it
     * without an instance. It holds the Context passed to the first getInstance call, and every
     * SettingManager lookup and resource read here goes through it.
     */
    private static Context context;

    private static NetWorkSettingInfoManager instance;
    
    /**
     * Rewritten by isProxyRequired on every createHttpParams call, so these always reflect the
     * last network check rather than a fixed setting.
     */
    private static int proxyPort = 0;
    private static String proxyHost;

    /**
     * Set on every getCookie and getCommonParams call, and by getUserAgent only while still null.
     * The header setters read it, so it holds whatever version the most recent of those calls
     * fetched.
     */
    private static String versionName;
    /**
     * Rewritten with getCurrentTimeStamp's value on each encryptUploadData or
     * encryptUploadDataWithMode call. The header setters send it after calling getCookie, so the
     * header carries the timestamp of the cookie's encryption.
     */
    private static String buildTime;

    /**
     * Keys that applyEncryptedFormEntity serializes, in exactly this order, when hasSign is false
     * (21 keys). A key missing from the params map is still added as a pair with a null value, so
     * the body always lists every key.
     */
    private static String[] defaultParamKeys = {
        "ename",
        "can",
        "candt",
        "esp",
        "asp",
        "is",
        "cu",
        "lbs",
        "ks",
        "req",
        "pn",
        "stext",
        "id",
        "name",
        "class",
        "t",
        "sid",
        "mod",
        "fa",
        "fr",
        "ffr"
    };

    /**
     * The 18 keys serialized by applyEncryptedFormEntity when hasSign is true. Their order fixes
     * the order of the pairs in the form body before it is encrypted.
     */
    private static String[] signedParamKeys = {
        "can",
        "candt",
        "esp",
        "asp",
        "lbs",
        "req",
        "pname",
        "cwd",
        "is",
        "cu",
        "ename",
        "t",
        "pl",
        "wpl",
        "mod",
        "fa",
        "fr",
        "ffr"
    };

    /**
     * A public two-key list of the same shape as the keys argument of applyFormEntityWithKeys.
     */
    public static String[] reqParamKeys = {
        "req",
        "lbs"
    };

    /**
     * Lazily creates the single instance on first call. Later calls return that same object and
     * ignore their Context argument, so the stored Context and the base URLs come from the first
     * caller.
     */
    public static NetWorkSettingInfoManager getInstance(Context con) {
        if (instance == null) {
            instance = new NetWorkSettingInfoManager(con);
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to get an object. It stores the static context
     * first, then reads each base URL once from an app string resource, and those values stay
     * fixed for the life of the instance.
     */
    private NetWorkSettingInfoManager(Context context) {
       this.context = context;
       servletBaseUrl = context.getString(2131167746);
       dictBaseUrl = context.getString(2131167745);
       cfgBaseUrl = context.getString(2131167743);
       secondaryBaseUrl = context.getString(2131167742);
       xtypeBaseUrl = context.getString(2131167228);
       kpiBaseUrl = context.getString(2131167754);
       multimediaBaseUrl = context.getString(2131167759);
       extraBaseUrl = context.getString(2131167749);
       papayaBaseUrl = context.getString(2131167744);
       platformBaseUrl = context.getString(2131167763);
       helpUrl = context.getString(2131167782);
       speechBaseUrl = context.getString(2131167778);
       idBaseUrl = context.getString(2131167713);
       dataBaseUrl = context.getString(2131167401);

       statsBaseUrl = context.getString(2131167777);

       swcBaseUrl = context.getString(2131167751);
       provinceBaseUrl = context.getString(2131167750);

       aliveBaseUrl = context.getString(2131167755);

       breakLogUrl = context.getString(2131167752);

       improveBaseUrl = context.getString(2131167765);

       virtualAppBaseUrl = context.getString(2131167760);

       ocrBaseUrl = context.getString(2131167764);

       updateUrl = context.getString(2131167771);
    }

    /**
     * Upload chunk description that appendArguments reads for types 3, 5, 6 and 12. It must be set
     * before a URL of those types is built, because appendArguments dereferences it directly.
     */
    private UploadFileInfo uploadFileInfo;
    public void setUploadFileInfo(UploadFileInfo uploadFileInfo) {
        this.uploadFileInfo = uploadFileInfo;
    }
    public UploadFileInfo getUploadFileInfo() {
        return this.uploadFileInfo;
    }

    /**
     * File description that appendArguments reads for type 18. It has to be a MultiMediaFileInfo,
     * or that case appends nothing.
     */
    private FileInfo fileInfo;
    public void setFileInfo(FileInfo fileInfo) {
        this.fileInfo = fileInfo;
    }
    public FileInfo getFileInfo() {
        return this.fileInfo;
    }

    /**
     * Besides being returned by getServerHost, appendArguments uses it to decide whether to turn
     * the first "&" of a suffix into "?", and getUrl builds types 89 and 356 from it.
     */
    private final String serverHost = "http://srv.tw.kestrel.example";
    public String getServerHost() {
        return serverHost;
    }
    
    /**
     * Reused by buildStatParams only; it is cleared at the start of each call and its contents are
     * copied out as a String at the end.
     */
    private StringBuilder urlBuilder = new StringBuilder();
    private final String servletBaseUrl;
    private final String dictBaseUrl;
    private final String cfgBaseUrl;
    private final String secondaryBaseUrl;
    private final String xtypeBaseUrl;
    private final String kpiBaseUrl;
    private final String papayaBaseUrl;
    private final String multimediaBaseUrl;
    private final String extraBaseUrl;
    private final String platformBaseUrl;
    private final String helpUrl;
    private final String speechBaseUrl;
    private final String idBaseUrl;
    private final String dataBaseUrl;
    /**
     * Both dictionary URLs already end with "?", so buildUrlWithParams appends its first key right
     * after them without a separator.
     */
    private final String dictUploadUrl = "http://srv.tw.kestrel.example/dict/api/upload?";
    private final String dictGetUrl = "http://srv.tw.kestrel.example/dict/api/get?";
    private final String statsBaseUrl;
    private final String wallpaperUrl = "http://srv.tw.kestrel.example/skin/api/wallpaper";
    private final String swcBaseUrl;
    private final String provinceBaseUrl;
    private final String pinyinQueryUrl = "http://get.pinyin.kestrel.example/q";
    private final String aliveBaseUrl;
    private final String breakLogUrl;
    private final String improveBaseUrl;
    private final String virtualAppBaseUrl;
    private final String ocrBaseUrl;
    private final String updateUrl;

    /**
     * Maps a request type to its full URL. Most types form baseUrl + "SogouServlet?cmd=" + command
     * and then pass through appendArguments. Types with a fixed path fill fullUrl instead, which
     * takes priority when the URL is assembled. Several cases return early, either without any
     * arguments or through appendArguments with a base URL of their own.
     */
    public String getUrl(int type) {
        StringBuffer fullUrl = new StringBuffer();
        String command = null;
        String baseUrl = null;

        // 各种URL， 基本上GET/POST不需获取其它参数
        switch (type) {
            // Example for a command case: type 0 yields servletBaseUrl +
            // "SogouServlet?cmd=register". appendArguments has no case for 0, so nothing further
            // is added unless the server-host rule at the end of appendArguments applies.
            case 0:
                command = "register";
                baseUrl = servletBaseUrl;
                break;
            case 1:
                command = "login";
                baseUrl = servletBaseUrl;
                break;
            // Returned as is: these fixed-path types (also 35, 41, 86, 87, 88, 93, 95, 96, 116)
            // skip appendArguments entirely.
            case 2:
                fullUrl.setLength(0);
                fullUrl.append("http://srv.tw.kestrel.example").append("/api/feedback");
                return fullUrl.toString();
            case 3:
                command = "keyupdate";
                baseUrl = servletBaseUrl;
                break;
            // Types 4 and 21 share the upgrade path. command is left null because fullUrl is
            // non-empty and wins below. appendArguments then adds oldapkmd5, and for 21
            // "manually=1" first. Because the path contains serverHost and no "?", the leading "&"
            // becomes "?", giving ".../api/upgrade?manually=1&oldapkmd5=...".
            case 4:
            case 21:
                fullUrl.setLength(0);
                fullUrl.append("http://srv.tw.kestrel.example").append("/api/upgrade");
                command = null;
                break;
            case 5:
                command = "keyupload";
                baseUrl = servletBaseUrl;
                break;
            case 6:
                command = "keymerge";
                baseUrl = servletBaseUrl;
                break;
            // Beacon-style types (7, 8, 32, 54, 55, 84, 85) return a ".gif" URL without
            // appendArguments. For 7, 8, 54 and 55 the payload travels in the POST body built by
            // buildPostParams.
            case 7:
                return buildGifUrl("update", updateUrl);
            case 8:
                return buildGifUrl("breaklog", breakLogUrl);
            case 9:
                command = "kpi";
                baseUrl = kpiBaseUrl;
                break;
            case 10:
                command = "moretheme";
                baseUrl = servletBaseUrl;
                break;
            // Returned without appendArguments; the improve log goes in the POST body from
            // buildPostParams(11, ...).
            case 11:
                return improveBaseUrl + "api/improve";
            case 12:
                command = "voice";
                baseUrl = servletBaseUrl;
                break;
            case 13:
                command = "downloadapk";
                baseUrl = servletBaseUrl;
                break;
            case 14:
                command = "themerecommend";
                baseUrl = servletBaseUrl;
                break;
            case 15:
                command = "themead";
                baseUrl = servletBaseUrl;
                break;
            case 16:
                command = "themewidget";
                baseUrl = servletBaseUrl;
                break;
            case 17:
                command = "hotdict";
                baseUrl = servletBaseUrl;
                break;
            case 18:
                command = "multimedia";
                baseUrl = multimediaBaseUrl;
                break;
            // Skips the servlet path. appendArguments builds the whole "?durtot=..." query and
            // appends it directly to extraBaseUrl.
            case 20:
                return appendArguments(type, extraBaseUrl);
            case 22:
                return helpUrl;
            case 23:
                command = "recommendpapaya";
                baseUrl = papayaBaseUrl;
                break;
            // Returns the resource string as it stands, with no command or arguments.
            case 24:
                baseUrl = servletBaseUrl;
                return context.getString(2131167762);
            case 25:
                command = "qrcode";
                baseUrl = servletBaseUrl;
                break;
            case 26:
                command = "appspb";
                baseUrl = servletBaseUrl;
                break;
            // appendArguments itself appends "SogouServlet?cmd=netswitch" plus the switch flags to
            // servletBaseUrl for this type.
            case 28:
                return appendArguments(type, servletBaseUrl);
            case 29:
                return speechBaseUrl + "?cmd=speechstatistics";
            case 30:
                command = "dualisticdict";
                baseUrl = servletBaseUrl;
                break;
            case 31:
                command = "platformapps";
                baseUrl = platformBaseUrl;
                break;
            case 32:
                return buildGifUrl("alive", aliveBaseUrl);
            case 33:
                command = "themegroup";
                baseUrl = servletBaseUrl;
                break;
            case 35:
                fullUrl.setLength(0);
                fullUrl.append("http://srv.tw.kestrel.example").append("/skin/api/keyword");
                return fullUrl.toString();
            case 36:
                command = "papayaclick";
                baseUrl = papayaBaseUrl;
                break;
            case 37:
                command = "themerecom_new";
                baseUrl = servletBaseUrl;
                break;
            case 38:
                command = "platformnewapps";
                baseUrl = servletBaseUrl;
                break;
            case 39:
                command = "hmtcomm";
                baseUrl = servletBaseUrl;
                break;
            case 40:
                command = "improvecomm";
                baseUrl = servletBaseUrl;
                break;
            case 41:
                fullUrl.setLength(0);
                fullUrl.append("http://srv.tw.kestrel.example").append("/expr/api/index");
                return fullUrl.toString();
            case 42:
                command = "themerecom_check";
                baseUrl = servletBaseUrl;
                break;
            // Both types request the same command. appendArguments tells them apart with
            // visit_type=0 for 43 and visit_type=1 for 44.
            case 43:
            case 44:
                command = "recommend_data";
                baseUrl = servletBaseUrl;
                break;
            case 46:
                command = "newexpression";
                baseUrl = servletBaseUrl;
                break;
            case 47:
                command = "expressionkeyword";
                baseUrl = servletBaseUrl;
                break;
            case 48:
                command = "netnotifi";
                baseUrl = servletBaseUrl;
                break;
            // appendArguments adds the id, version, time and net values with no leading separator,
            // directly after idBaseUrl.
            case 49:
                return appendArguments(type, idBaseUrl);
            case 50:
                command = "expsearchclick";
                baseUrl = servletBaseUrl;
                break;
            case 51:
                baseUrl = servletBaseUrl;
            case 53:
                command = "lbsdict";
                baseUrl = servletBaseUrl;
                break;
            case 52:
                command = "dimproductkp";
                baseUrl = servletBaseUrl;
                break;
            // Types 54 and 55 reuse the breaklog beacon of type 8. buildPostParams sets type to
            // "native" or "anr" in the body to tell them apart.
            case 54:
                return buildGifUrl("breaklog", breakLogUrl);
            case 55:
                return buildGifUrl("breaklog", breakLogUrl);
            case 56:
                return virtualAppBaseUrl + "virtualapprecom/virtualapprecom.php";
            // Four types share the realtimepb command. appendArguments adds a different type value
            // for each of 58, 60, 108 and 109.
            case 58:
            case 60:
            case 108:
            case 109:
                command = "realtimepb";
                baseUrl = servletBaseUrl;
                break;
            case 61:
                command = "recommendpop";
                baseUrl = servletBaseUrl;
                break;
            case 63:
                // Types 63, 66, 78, 80, 81, 82, 106 and 115 all return through appendArguments
                // with a base URL of their own, so whatever suffix that method builds is joined
                // directly to that base.
                return appendArguments(type, secondaryBaseUrl);
            case 64:
                command = "status";
                baseUrl = servletBaseUrl;
                break;
            case 65:
                command = "statuspb";
                baseUrl = servletBaseUrl;
                break;
            case 66:
                return appendArguments(type, dataBaseUrl);
            case 67:
                command = "recommendtip";
                baseUrl = servletBaseUrl;
                break;
            case 69:
                command = "qqexp";
                baseUrl = servletBaseUrl;
                break;
            case 72:
                command = "pcdata";
                baseUrl = servletBaseUrl;
                break;
            case 74:
                command = "exppop";
                baseUrl = servletBaseUrl;
                break;
            case 75:
                command = "zhushoupush";
                baseUrl = servletBaseUrl;
                break;
            case 76:
                command = "launcher";
                baseUrl = servletBaseUrl;
                break;
            case 77:
                return speechBaseUrl + "?cmd=offlinespeechpb";
            case 78:
                return appendArguments(type, statsBaseUrl);
            case 79:
                command = "expinfo";
                baseUrl = servletBaseUrl;
                break;
            case 80:
                // wallpaperUrl has no query, so appendArguments' "?height=N" starts the query
                // string.
                return appendArguments(type, wallpaperUrl);
            case 81:
                return appendArguments(type, xtypeBaseUrl);
            case 82:
                return appendArguments(type, xtypeBaseUrl);
            case 83:
                command = "checklbs";
                baseUrl = servletBaseUrl;
                break;
            case 84:
                return buildGifUrl("androidinputalive", aliveBaseUrl);
            case 85:
                return buildGifUrl("androidappalive", aliveBaseUrl);
            case 86:
                fullUrl.setLength(0);
                fullUrl.append("http://srv.tw.kestrel.example").append("/api/index");
                return fullUrl.toString();
            case 87:
                fullUrl.setLength(0);
                fullUrl.append("http://srv.tw.kestrel.example").append("/skin/api/preview");
                return fullUrl.toString();
            case 88:
                fullUrl.setLength(0);
                fullUrl.append("http://srv.tw.kestrel.example").append("/skin/api/rank");
                return fullUrl.toString();
            // The base is serverHost + "/", so the result contains "SogouServlet?cmd=", the "?"
            // check in appendArguments fails, and its "&d=" suffix stays as is.
            case 89:
                command = "theme_main_list";
                baseUrl = serverHost + "/";
                break;
            case 90:
                command = "soft_mainpage_pinback";
                baseUrl = servletBaseUrl;
                break;
            case 91:
                command = "hanzi_tingxie";
                baseUrl = servletBaseUrl;
                break;
            case 92:
                command = "expPkgAd";
                baseUrl = servletBaseUrl;
                break;
            case 93:
                fullUrl.setLength(0);
                fullUrl.append("http://srv.tw.kestrel.example").append("/expr/api/recommend");
                return fullUrl.toString();
            case 94:
                command = "exprspecialtypage";
                baseUrl = servletBaseUrl;
                break;
            case 95:
                fullUrl.setLength(0);
                fullUrl.append("http://srv.tw.kestrel.example").append("/expr/api/detail");
                return fullUrl.toString();
            case 96:
                fullUrl.setLength(0);
                fullUrl.append("http://srv.tw.kestrel.example").append("/expr/api/author");
                return fullUrl.toString();
            case 97:
                // The d value is placed in the query here and the URL is returned without
                // appendArguments; type 102 below works the same way.
                return "http://srv.tw.kestrel.example/expr/api/virtual?d="
                        + SettingManager.getInstance(context).getExpVirtualData();
            case 98:
                command = "getwebthemeinfo";
                baseUrl = servletBaseUrl;
                break;
            case 99:
                command = "defake";
                baseUrl = servletBaseUrl;
                break;
            case 100:
                command = "expSymbol";
                baseUrl = servletBaseUrl;
                break;
            case 101:
                command = "expSymbolHot";
                baseUrl = servletBaseUrl;
                break;
            case 102:
                return "http://srv.tw.kestrel.example/expr/api/hot?d=" + SettingManager.getInstance(context).getExpHotData();
            case 103:
                command = "dictpro";
                baseUrl = servletBaseUrl;
                break;
            case 105:
                // Fixed script paths joined to their base URLs and returned without arguments.
                return swcBaseUrl + "swc.php";
            case 106:
                return appendArguments(type, provinceBaseUrl);
            case 107:
                return pinyinQueryUrl;
            case 115:
                // appendArguments adds the "h=" query for OCR only while an IME interface is
                // current. It is joined directly to ocrBaseUrl with no separator.
                return appendArguments(type, ocrBaseUrl);
            case 116:
                // the handwriting dictionary packages, by file name (DictDownloadController)
                fullUrl.setLength(0);
                fullUrl.append("http://srv.tw.kestrel.example").append("/dict/hwrc/");
                return fullUrl.toString();
            case 356:
                return serverHost + "/search";
            // Types with no case leave both command and baseUrl null, and the assembly below still
            // runs.
            default:
                command = null;
                break;
        }

        // A non-empty fullUrl (types 4 and 21) takes priority; otherwise the servlet path is built
        // from the base URL and command chosen above.
        StringBuilder finalUrl = new StringBuilder();
        if (fullUrl.length() > 0) {
            finalUrl.append(fullUrl.toString());
        } else {
            finalUrl.append(baseUrl).append("SogouServlet?cmd=").append(command);
        }

        AppLogger.debug(DEBUG_CATEGORY, "getURL=" + finalUrl);
        // Every type that did not return early gets its type-specific suffix here.
        return appendArguments(type, finalUrl.toString());
    }

    /**
     * The base is used as given, so it must already end with a path separator. For example
     * ("alive", "B/") gives "B/alive.gif".
     */
    public String buildGifUrl(String name, String baseUrl) {
        StringBuilder finalUrl = new StringBuilder(64);
        finalUrl.append(baseUrl).append(name).append(".gif");
        return finalUrl.toString();
        
    }

    /**
     * Only type 56 yields a value, "d=" plus the stored virtual-app data, with no leading "?" or
     * "&". Every other type returns an empty string.
     */
    public String buildGetParams(int type) {
        StringBuilder getParams = new StringBuilder();
        switch(type) {
            case 56:
                getParams.append("d=").append(SettingManager.getInstance(context).getVirtualAppRecomData());
                break;
            default:
                break;
        }
        AppLogger.debug(DEBUG_CATEGORY, "jointGetParams getParams="+getParams.toString());
        return getParams.toString();
    }
    
    /**
     * Builds a form-style POST body. The unencrypted common parameters always come first, so every
     * type-specific field starts with "&". getInstance(context) here returns this same singleton.
     */
    public String buildPostParams(int type, String...params) {
        StringBuilder postParams = new StringBuilder();
        postParams.append(getInstance(context).getCommonParams(false));

        switch(type) {
            case 7:
                // Types 7, 11, 54 and 55 read params[0], and type 8 also reads params[1]. Calling
                // with fewer varargs throws ArrayIndexOutOfBoundsException. Values are appended
                // without URL encoding.
                postParams.append("&").append("log=").append(params[0]);
                break;
            case 8:
                postParams.append("&").append("log=").append(params[0]);
                postParams.append("&").append("type=").append(params[1]);
                break;
            case 11:
                postParams.append("&").append("log=").append(params[0]);
                break;
            case 54:
                postParams.append("&").append("log=").append(params[0]);
                // Type 54 and type 55 hard-code the type field ("native" and "anr") instead of
                // taking it from params.
                postParams.append("&").append("type=").append("native");
                break;
            case 55:
                postParams.append("&").append("log=").append(params[0]);
                postParams.append("&").append("type=").append("anr");
                break;
            default:
                break;
        }
        AppLogger.debug(DEBUG_CATEGORY, "jointPostParams postParams="+postParams.toString());

        return postParams.toString();
    }

    /**
     * Only type 114 produces a URL; any other type passes an empty string to appendArguments.
     * start, end and keyword are appended as given, with no URL encoding, so a keyword containing
     * "&" or spaces changes the query.
     */
    public String buildSearchUrl(int type, String keyword, int start, int end) {
        StringBuilder fullUrl = new StringBuilder();
        switch (type) {
        case 114:
            fullUrl.append(dictBaseUrl)
                .append("dict/")
                .append("search")
                .append(".php")
                .append("?start=")
                .append(start)
                .append("&end=")
                .append(end)
                .append("&os=android&v=8.0")
                .append("&keyword=")
                .append(keyword);
            break;
        default:
            break;
        }
        
        Log.d(DEBUG_CATEGORY, "--------- The url with cmd info = " + fullUrl + " --------------");

        return appendArguments(type, fullUrl.toString());
    }
    
    /**
     * Chooses the get or upload dictionary URL by type, appends the map entries as key=value
     * pairs, then lets appendArguments add version and device fields. Types 71 and 73 share the
     * upload URL and differ only in those added fields.
     */
    public String buildUrlWithParams(int type, HashMap<String, String> params) {
        StringBuilder serviceUrl = new StringBuilder();
        switch(type) {
            case 70:
                serviceUrl.append(dictGetUrl);
                break;
            case 71:
                serviceUrl.append(dictUploadUrl);
                break;
            case 73:
                serviceUrl.append(dictUploadUrl);
                break;
            default:
                break;
        }
        // The first pair gets no "&" because both base URLs end with "?". HashMap iteration order
        // is unspecified, so the order of pairs can vary between calls. Keys and values are not
        // URL-encoded.
        if (params != null) {
            boolean first = true;
            for (String key : params.keySet()) {
                if (first) {
                    serviceUrl.append(key).append("=").append(params.get(key));
                    first = false;
                } else {
                    serviceUrl.append("&").append(key).append("=").append(params.get(key));
                }
            }
        }

        return appendArguments(type, serviceUrl.toString());
    }
    
    /**
     * Returns null for any type other than 62 or 68. Both use cfgBaseUrl and differ only in the
     * query that appendConfigParams builds.
     */
    public String buildConfigUrl(int type, int keyBoardType) {
        String finalServiceUrl = null;
        switch(type) {
        case 62:
            finalServiceUrl = appendConfigParams(type, cfgBaseUrl, keyBoardType);
            break;
        case 68:
            finalServiceUrl = appendConfigParams(type, cfgBaseUrl, keyBoardType);
            break;
        default:
            break;
        }
        return finalServiceUrl;
    }

    /**
     * Builds a query that starts with "?", so serviceUrl must have no query of its own. The result
     * is serviceUrl followed by that query, which may be empty.
     */
    private String appendConfigParams(int type, String serviceUrl, int keyboardType) {
        StringBuilder params = new StringBuilder();
        switch (type) {
            case 62:
                // Type 62 adds cfgno and rcfg=1 only when an IME instance exists and cloud input
                // is disabled. Otherwise the bare cfgBaseUrl is returned.
                if (SogouIME.instance != null && SogouIME.instance.isCloudInputDisabled()) {
                    params.append("?cfgno=")
                          .append(keyboardType)
                          .append("&rcfg=")
                          .append(1);
                }
                break;
            case 68:
                try {
                    SettingManager.getInstance(context);
                    TextSpan queryData = null;
                    if (SogouIME.instance != null) {
                        // keyboardCache is looked up by keyboardType. With no IME or no cache
                        // entry every text field becomes empty and assn becomes 0, so the URL is
                        // still fully formed.
                        queryData = SogouIME.instance.keyboardCache.get(keyboardType);
                    }
                    params.append("?h=")
                          .append(queryData != null ? queryData.prefix : "")
                          .append("&v=")
                          .append(queryData != null ? queryData.suffix : "")
                          .append("&rid=")
                          .append(keyboardType)
                          .append("&rd=")
                          .append(SogouIME.instance != null ? SogouIME.instance.getRequestCountString() : "")
                          .append("&pro=")
                          .append(7)
                          .append("&assn=")
                          .append(queryData != null && queryData.hasPhrase ? 1 : 0)
                          .append("&se=")
                          .append(queryData != null ? queryData.text : "")
                          .append("&pin=")
                          .append(SogouIME.instance != null && SogouIME.instance.pinyinInput ? 1 : 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        
        Log.d(DEBUG_CATEGORY, "======= The url to connect server = " + serviceUrl + params.toString() + " ======");
        return serviceUrl + params.toString();
    }

    /**
     * Builds the four cell-dictionary servlet URLs. Only type 113 carries a category id and a
     * start/end range; the others ignore those arguments.
     */
    public String buildCellUrl(int type, long categoryId, int start, int end) {
        StringBuilder fullUrl = new StringBuilder();
        
        switch(type) {
        case 110:
            fullUrl.append(servletBaseUrl).append("SogouServlet?cmd=").append("cellrecomm");
            break;

        case 111:
            fullUrl.append(servletBaseUrl).append("SogouServlet?cmd=").append("cellcate");
            break;
            
        case 112:
            fullUrl.append(servletBaseUrl).append("SogouServlet?cmd=").append("provincelist");
            break;

        case 113:
            fullUrl.append(servletBaseUrl).append("SogouServlet?cmd=").append("cellcatelist")
                    .append("&cate_id=").append(categoryId).append("&start=").append(start).append("&end=").append(end);
            break;

        default:
            break;
        }

        return appendArguments(type, fullUrl.toString());
    }
       
  /**
   * Builds parameterized service URLs where param is a type, category, keyword, province or
   * package. param is appended without URL encoding. Type 8 here builds a servlet "log" URL,
   * unlike getUrl's type 8, which builds a gif beacon.
   */
  public String buildServiceUrl(int type, String param, int start, int end) {
        StringBuilder fullUrl = new StringBuilder();
        
        switch(type) {
        case 8:
            fullUrl.append(kpiBaseUrl).append("SogouServlet?cmd=").append("log").append("&type=").append(param);
            break;

        case 33:
            // These URLs contain serverHost and already contain "?", so appendArguments' separator
            // rule leaves them alone. Type 34 keeps its "?&keyword=" form.
            fullUrl.append("http://srv.tw.kestrel.example").append("/skin/api/cateList?").append("cate_id=").append(param)
                    .append("&start=").append(start)
                    .append("&end=").append(end)
                    .append("&os=android");
            break;
            
        case 34:
            fullUrl.append("http://srv.tw.kestrel.example").append("/skin/api/search?").append("&keyword=")
                    .append(param).append("&start=").append(start).append("&end=").append(end).append("&os=android");
            break;

        case 45:
            fullUrl.append(servletBaseUrl).append("SogouServlet?cmd=").append("expressionsearch")
                    .append("&keyword=").append(param).append("&start=").append(start)
                    .append("&end=").append(end).append("&os=android");
            break;

        case 57:
            fullUrl.append(servletBaseUrl).append("SogouServlet?cmd=").append("lbspro")
                    .append("&pro=").append(param);
            break;
                    
        case 59:
            fullUrl.append(servletBaseUrl).append("SogouServlet?cmd=").append("shortcut")
                    .append("&pkg=").append(param);
            break;

        default:
            break;
        }
        
        AppLogger.debug(DEBUG_CATEGORY, "type=" + type + "   fullUrl=" + fullUrl.toString());
        return appendArguments(type, fullUrl.toString());
   }

    /**
     * Builds a type-specific suffix and returns url + suffix. Most suffixes start with "&" and
     * assume url already holds a query. Types 20, 80, 81 and 82 start with "?". Types 28, 49, 66
     * and 115 start with no separator at all and rely on how their base URL ends. Types without a
     * case add nothing.
     */
    private String appendArguments(int type, String url) {
        StringBuilder finalUrl = new StringBuilder();
        
        switch(type) {
            case 3:
                // Requires uploadFileInfo to be set; unlike cases 5, 6 and 12 there is no try
                // block here, so a null would propagate to the caller.
                finalUrl.append("&d=").append(uploadFileInfo.getUpdateData());
                finalUrl.append("&celld=").append(SettingManager.getInstance(context).getCellDictData());
                finalUrl.append("&andr_id=").append(SettingManager.getInstance(context).getAndroidID());
                finalUrl.append("&dad=").append(SettingManager.getInstance(context).getDad());
                break;

            case 4:
                // OLDAPKMD5 is read from Environment at call time; type 21 below sends the same
                // value plus manually=1.
                finalUrl.append("&oldapkmd5=").append(Environment.OLDAPKMD5);
                break;

            case 5:
                try {
                    // User name and password are encrypted with CryptoUtil under the fixed key
                    // before being placed in the query. An exception is swallowed, and the suffix
                    // keeps whatever was appended before the throw, for example a lone "&u=".
                    finalUrl.append("&u=").append(CryptoUtil.encrypt(SettingManager.getInstance(context).getUserName(), "YOUR_16_CHAR_KEY"))
                            .append("&p=").append(CryptoUtil.encrypt(SettingManager.getInstance(context).getPassword(), "YOUR_16_CHAR_KEY"))
                            .append("&fileName=").append(uploadFileInfo.getFileName())
                            .append("&fileSize=").append(uploadFileInfo.getFileSize())
                            .append("&fileTotal=").append(uploadFileInfo.getFileTotal())
                            .append("&fileStart=").append(uploadFileInfo.getFileStart());
                } catch (Exception e) {
                    // 加密失败时忽略
                }
                break;

            case 6:
                try {
                    // Same as type 5 plus fileMaxSize. The two cases have to stay in step if a
                    // field is added.
                    finalUrl.append("&u=").append(CryptoUtil.encrypt(SettingManager.getInstance(context).getUserName(), "YOUR_16_CHAR_KEY"))
                            .append("&p=").append(CryptoUtil.encrypt(SettingManager.getInstance(context).getPassword(), "YOUR_16_CHAR_KEY"))
                            .append("&fileName=").append(uploadFileInfo.getFileName())
                            .append("&fileSize=").append(uploadFileInfo.getFileSize())
                            .append("&fileTotal=").append(uploadFileInfo.getFileTotal())
                            .append("&fileStart=").append(uploadFileInfo.getFileStart())
                            .append("&fileMaxSize=").append(uploadFileInfo.getFileMaxSize());
                } catch (Exception e) {
                    // 加密失败时忽略
                }
                break;

            case 12:
                try {
                    // Sends the chunk fields without credentials; a failure is printed and leaves
                    // a partial suffix.
                    finalUrl.append("&fileName=").append(uploadFileInfo.getFileName())
                            .append("&fileSize=").append(uploadFileInfo.getFileSize())
                            .append("&fileTotal=").append(uploadFileInfo.getFileTotal())
                            .append("&fileStart=").append(uploadFileInfo.getFileStart())
                            .append("&fileMaxSize=").append(uploadFileInfo.getFileMaxSize());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 18:
                try {
                    // Throws on purpose when fileInfo is not a MultiMediaFileInfo, so the catch
                    // below logs it and nothing is appended. This also covers a null fileInfo,
                    // because instanceof is false for null.
                    if (!(fileInfo instanceof MultiMediaFileInfo)) {
                        throw new Exception("mFileInfo is not a MultiMediaFileInfo");
                    }
                    finalUrl.append("&fileName=").append(fileInfo.getFileName())
                            .append("&fileType=").append(((MultiMediaFileInfo) fileInfo).getFileType())
                            .append("&fileSize=").append(fileInfo.getFileSize())
                            .append("&fileTotal=").append(fileInfo.getFileTotal())
                            .append("&fileStart=").append(fileInfo.getFileStart())
                            .append("&fileDuration=").append(((MultiMediaFileInfo) fileInfo).getFileDuration())
                            .append("&fileSampleRate=").append(((MultiMediaFileInfo) fileInfo).getFileSampleRate());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 20: {
                try{
                    SettingManager sm = SettingManager.getInstance(context);
                    long data3 = 0;
                    StringBuilder localBuilder = new StringBuilder();
                    // Falls back to "unknown" when no IME instance is running.
                    String rootUrl = SogouIME.instance!=null? SogouIME.instance.getRootUrl():"unknown";
                    Location localLocation = SettingManager.getInstance(context).getLocation();
                    double longitude = 0.0;
                    double latitude = 0.0;
                    // Without a stored location, both coordinates stay 0.0.
                    if(localLocation != null)
                    {
                        longitude = localLocation.getLongitude();
                        latitude = localLocation.getLatitude();
                    }
                    localBuilder.setLength(0);
                    // Example: with no IME and no location, the bytes of "unknown+0.0+0.0" are
                    // Base64-encoded into the base parameter.
                    localBuilder.append(rootUrl).append("+").append(longitude).append("+").append(latitude);
                    byte[] data = localBuilder.toString().getBytes("UTF-8");

                    LocationDataCollector locationCollector = LocationDataCollector.peekInstance();
                    boolean hasLBS = SettingManager.getInstance(context).isLbsEnabled();
                    String loc_data = null;
                    // The collector's encoded data is read and cleared on every call, even when
                    // LBS is disabled. Each batch is therefore consumed exactly once, and it is
                    // dropped if it cannot be sent.
                    if (locationCollector != null) {
                        loc_data = locationCollector.getEncodedData();
                        locationCollector.clearEncodedData();
                    }
                    String extVersion = sm.getExtVersion();

                    // Only a positive session length is reported; otherwise durtot is 0. Example:
                    // start 1000 and end 4000 give durtot=3000.
                    if(StatisticsData.sessionEndTime > StatisticsData.sessionStartTime)
                        data3 = StatisticsData.sessionEndTime - StatisticsData.sessionStartTime;
                    logDebug("-----------------------------------------------");
                    logDebug("----------------------total spend time: " + data3);
                    logDebug("-----------------------------------------------");
                    finalUrl.append("?durtot=").append(data3).append("&h=").append(sm.getAndroidID()).append("&r=").append(sm.getFromChannel())
                    .append("&v=").append(sm.getVersionName()).append("&fc=").append(SogouIME.cloudStatus)
                    .append("&base=").append(CryptoUtil.base64Encode(data)).append("&ext_ver=").append(extVersion);
                    // loc is added only when LBS is enabled. If no collector existed, loc_data is
                    // null and StringBuilder writes it as the text "null".
                    if (hasLBS) {
                        finalUrl.append("&loc=").append(loc_data);
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }               
                break;
            }

            case 21:
                finalUrl.append("&manually=1");
                finalUrl.append("&oldapkmd5=").append(Environment.OLDAPKMD5);
                break;
                
            case 23:
                finalUrl.append("&d=").append(SettingManager.getInstance(context).getPapayaRecomData());
                break;

            case 25:  
                finalUrl.append("&qrurl=");
                break; 

            case 28:
                // Each boolean switch is sent as 1 or 0; the lxswitch and flx values are sent as
                // SettingManager returns them.
                finalUrl.append("SogouServlet?cmd=netswitch").append("&lx=")
                        .append(SettingManager.getInstance(context).isLxEnabled() ? 1 : 0)
                        .append("&lxping=")
                        .append(SettingManager.getInstance(context).isLxPingEnabled() ? 1 : 0)
                        .append("&lxswitch=")
                        .append(SettingManager.getInstance(context).getLxSwitch())
                        .append("&flx=")
                        .append(SettingManager.getInstance(context).getFlx())
                        .append("&flxping=")
                        .append(SettingManager.getInstance(context).getFlxPing())
                        .append("&flxswitch=")
                        .append(SettingManager.getInstance(context).getFlxSwitch());
                break;
                
            case 31:
                finalUrl.append("&d=").append(SettingManager.getInstance(context).getPlatformAppsData());
                break;
                
            case 41:
                finalUrl.append("&d=").append(SettingManager.getInstance(context).getExprIndexData());
                break;

            case 43:
                // visit_type separates types 43 and 44, which share one command in getUrl.
                finalUrl.append("&visit_type=0");
                break;

            case 44:
                finalUrl.append("&visit_type=1");
                break;
                
            case 46:
                finalUrl.append("&d=").append(SettingManager.getInstance(context).getNewExpressionData());
                break;
                
            case 47:
                finalUrl.append("&d=").append(SettingManager.getInstance(context).getExpressionKeywordData());
                break;
   
            case 48:
                finalUrl.append("&d=").append(SettingManager.getInstance(context).getNetNotifiData())
                        .append("&vcode=").append(SettingManager.getInstance(context).getNetNotifiVcode())
                        .append("&exist=").append(SettingManager.getInstance(context).getNetNotifiExist())
                        .append("&name=").append(Environment.getAppVersionName(context,
                                                      "com.evrovan.androidtool"))
                        .append("&action=").append(SettingManager.getInstance(context).getNetNotifiAction())
                        .append("&xmlid=").append(SettingManager.getInstance(context).getNetNotifiXmlId());
                break;
                
            case 49:
                // Starts with "id=" and no separator. The time field is
                // System.currentTimeMillis(), so the URL differs on every call.
                finalUrl.append("id=").append(SettingManager.getInstance(context).getUserID())
                        .append("&version=").append(SettingManager.getInstance(context).getVersionName())
                        .append("&time=").append(System.currentTimeMillis())
                        .append("&net=").append(SettingManager.getInstance(context).getNetType());
                break;

            case 54:
                finalUrl.append("&type=").append("native");
                break;

            case 55:
                finalUrl.append("&type=").append("anr");
                break;

            case 56:
                finalUrl.append("&d=").append(SettingManager.getInstance(context).getVirtualAppRecomData());
                break;
                
            case 58:
                finalUrl.append("&type=").append("pb_platform_plugin_click");
                break;

            case 60:
                finalUrl.append("&type=").append("pb_shortcut");
                break;

            case 66:
                // v is the recognizer version plus a version offset. For example, version 5 with
                // offset 2 sends v=7. range is the recognizer's recognition range.
                finalUrl.append("id=").append(SettingManager.getInstance(context).getUserID())
                        .append("&v=")
                        .append(Integer.toString(RecognizerManager.getInstance(context).getVersion() + RecognizerManager.getVersionOffset()))
                        .append("&range=")
                        .append(Integer.toString(RecognizerManager.getInstance(context).getRecogRange()));
                break;
   
            case 70:
                // Type 70 downloads a fixed file name, while type 71 has no filename. Type 73
                // combines type 71's ifbak flag with the filename. The brand, platform and
                // ifmobile values are constants here.
                finalUrl
                        .append("&v=")
                        .append(SettingManager.getInstance(context).getVersionName())
                        .append("&brand=")
                        .append(1)
                        .append("&platform=")
                        .append(5)
                        .append("&hid=")
                        .append(SettingManager.getInstance(context).getHid())
                        .append("&ifmobile=")
                        .append(1)
                        .append("&filename=")
                        .append("uud_base.zip");
                break;
   
            case 71:
                finalUrl
                        .append("&v=")
                        .append(SettingManager.getInstance(context).getVersionName())
                        .append("&brand=")
                        .append(1)
                        .append("&platform=")
                        .append(5)
                        .append("&hid=")
                        .append(SettingManager.getInstance(context).getHid()).append("&ifbak=").append(1)
                        .append("&ifmobile=").append(1);
                break;
                
            case 73:
                finalUrl
                        .append("&v=")
                        .append(SettingManager.getInstance(context).getVersionName())
                        .append("&brand=")
                        .append(1)
                        .append("&platform=")
                        .append(5)
                        .append("&hid=")
                        .append(SettingManager.getInstance(context).getHid()).append("&ifbak=").append(1)
                        .append("&ifmobile=").append(1)
                        .append("&filename=")
                        .append("uud_base.zip");
                break;
   
            case 74:
                finalUrl.append("&d=").append(SettingManager.getInstance(context).getExpPopData());
                break;
            
            case 80:
                // Sends the screen height in pixels, taken from the current display metrics, as
                // the only wallpaper parameter.
                finalUrl.append("?").append("height=").append(context.getResources().getDisplayMetrics().heightPixels);
                break;
            
            case 81:
                // Starts with "?" because xtypeBaseUrl carries no query. Type 81 adds device and
                // wdsp values, while type 82 only names its xtype.
                finalUrl.append("?xtype=wdn")
                        .append("&h=").append(SettingManager.getInstance(context).getAndroidID())
                        .append("&wdsp=").append(SettingManager.getInstance(context).getWdsp());
                break;

            case 82:
                finalUrl.append("?xtype=").append("dianping");
                break;

            case 86:
            	finalUrl.append("&d=").append(SettingManager.getInstance(context).getApiIndexData());
                break;

            case 88:
                finalUrl.append("&d=").append(SettingManager.getInstance(context).getSkinRankData());
                break;

            case 89:
                finalUrl.append("&d=").append(SettingManager.getInstance(context).getThemeMainListData());
                break;

            case 90:
                finalUrl.append("&type=pb_entrance_recommend_app_click");
                break;
                
            case 92:
                finalUrl.append("&d=").append(SettingManager.getInstance(context).getExpPkgAdData());
                break;
                
            case 93:
                finalUrl.append("&d=").append(SettingManager.getInstance(context).getExprRecommendData());
                break;

            case 94:
                finalUrl.append("&d=").append(SettingManager.getInstance(context).getExprSpecialPageData());
                break;
                
            case 97:
                finalUrl.append("&d=").append(SettingManager.getInstance(context).getExpVirtualData());
                break;

            case 100:
                finalUrl.append("&d=").append(SettingManager.getInstance(context).getExpSymbolData());
                break;
                
            case 101:
                finalUrl.append("&d=").append(SettingManager.getInstance(context).getExpSymbolHotData());
                break;

            case 102:
                finalUrl.append("&d=").append(SettingManager.getInstance(context).getExpHotData());
                break;

            case 108:
                finalUrl.append("&type=").append("ocr_clientpkg");
                break;

            case 109:
                finalUrl.append("&type=").append("ocr_resultinfo");
                break;

            case 115: {
                SettingManager sm = SettingManager.getInstance(context);
                // Without a running IME or a current IME interface, nothing is appended and type
                // 115 yields just ocrBaseUrl.
                IMEInterface ii = SogouIME.instance != null ? SogouIME.instance.getCurrentIme() : null;
                if (ii != null) {
                    finalUrl.append("h=").append(sm.getAndroidID())
                            .append("&v=").append(sm.getVersionName())
                            .append("&n=").append(sm.getNextPkgName(ii))
                            .append("&tt=").append(sm.getNextType(ii))
                            .append("&ln=").append(sm.getNextVersion())
                            .append("&ltt=").append(sm.getLastType())
                            .append("&lt=").append(sm.getLastTime());
                }
                break;
            }

            default:
                break;
        }
        
        // 服务器地址不带查询串时，把首个参数分隔符换成"?"
        if (url.contains(serverHost) && !url.contains("?")) {
            // This applies when url is on serverHost and still has no "?": the first character of
            // the suffix is swapped for "?". Example: type 86 url ".../api/index" with suffix
            // "&d=X" becomes ".../api/index?d=X". With an empty suffix, replace inserts a lone
            // "?", so the result ends in "?".
            finalUrl.replace(0, 1, "?");
        }
        AppLogger.debug(DEBUG_CATEGORY, "appendArguInfoForUrl url=" + url + finalUrl.toString());
        return url + finalUrl.toString();
    }
    
    /**
     * A null body leaves any entity already on the request unchanged.
     */
    public void setBodyBytes(HttpPost httpRequest, byte[] body) {
        if (null != body) {
            ByteArrayEntity entity = new ByteArrayEntity(body);
            httpRequest.setEntity(entity);
        }
    }
    
    /**
     * Uses StringEntity's default charset; a null body leaves the request unchanged.
     */
    public void setBodyString(HttpPost httpRequest, String body) throws UnsupportedEncodingException {
        if (null != body) {
            StringEntity entity = new StringEntity(body);
            httpRequest.setEntity(entity);
        }
    }
    
    /**
     * Sets the common headers, then streams the file as the body. getCookie runs first because it
     * rewrites the static buildTime and versionName that the later headers read; getUserAgent then
     * sees the refreshed versionName.
     */
    public void applyFileEntity(HttpRequestBase httpRequest, File file, boolean hasDeflater) {
        InputStreamEntity entity = null;
        httpRequest.setHeader("S-COOKIE", getCookie());
        httpRequest.setHeader("Content-Type", "text/plain");
        httpRequest.setHeader("Accept", "*/*");
        httpRequest.setHeader("User-Agent", getUserAgent());
        httpRequest.setHeader("SOGOU_PLATFORM", "ANDROID_ZHUYIN");
        httpRequest.setHeader("SOGOU_VERSION", versionName);
        httpRequest.setHeader("SOGOU_BIULDID", buildTime);
        
        // With a null file, only headers are set. With a file, the request has to be an HttpPost,
        // or the cast below throws ClassCastException.
        if (file != null) {
            try {
                FileInputStream is = new FileInputStream(file);
                if (hasDeflater) {
                    // This only labels the body; the file bytes are sent exactly as read, so the
                    // file must already be compressed when hasDeflater is true.
                    httpRequest.setHeader("Content-Encoding", "gz");
                }
                // available() on a freshly opened FileInputStream supplies the content length. If
                // opening fails, entity stays null and setEntity(null) removes any earlier body.
                entity = new InputStreamEntity(is, is.available());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                entity = null;
            } catch (IOException e) {
                e.printStackTrace();
                entity = null;
            }
            ((HttpPost)httpRequest).setEntity(entity);
        }
    }
    
    /*
     * 功能：应用文件的实体类，并提供进度监听的接口
     */
    public void applyFileEntityWithListener(HttpRequestBase httpRequest, File file, UploadListener listener) {
        // Same flow as applyFileEntity, but with a progress-reporting entity and no
        // Content-Encoding header. The platform header value here differs from the one
        // applyFileEntity sends.
        ProgressInputStreamEntity entity = null;
        
        httpRequest.setHeader("S-COOKIE", getCookie());
        httpRequest.setHeader("Content-Type", "text/plain");
        httpRequest.setHeader("Accept", "*/*");
        httpRequest.setHeader("User-Agent", getUserAgent());
        httpRequest.setHeader("SOGOU_PLATFORM", "Android");
        httpRequest.setHeader("SOGOU_VERSION", versionName);
        httpRequest.setHeader("SOGOU_BIULDID", buildTime);

        if (file != null) {
            try {
                FileInputStream is = new FileInputStream(file);
                entity = new ProgressInputStreamEntity(is, is.available());
                // The listener is attached before the entity is placed on the request, so progress
                // reporting covers the whole upload. If the file cannot be opened, the entity
                // stays null.
                entity.setUploadListener(listener);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            ((HttpPost)httpRequest).setEntity(entity);
        }
    }

    /**
     * Sends cvarApp as the body, either as plain UTF-8 or as encryptUploadData's Base64 text.
     * getCookie runs in the first header call and sets buildTime for the header. When encrypt is
     * true, the body encryption then rewrites buildTime again after the header has been set.
     */
    public void applyStringEntity(HttpRequestBase httpRequest, String cvarApp, boolean encrypt) {
        InputStreamEntity entity = null;
        httpRequest.setHeader("S-COOKIE", getCookie());
        httpRequest.setHeader("Content-Type", "text/plain");
        httpRequest.setHeader("Accept", "*/*");
        httpRequest.setHeader("User-Agent", getUserAgent());
        httpRequest.setHeader("SOGOU_PLATFORM", "Android");
        httpRequest.setHeader("SOGOU_VERSION", versionName);
        httpRequest.setHeader("SOGOU_BIULDID", buildTime);

        InputStream sbis = null;
        try {
            if (encrypt) {
                // The encrypted form is Base64 text. StringBufferInputStream keeps only the low
                // byte of each char, which is exact for ASCII. The plain path encodes explicitly
                // as UTF-8 so that non-ASCII text survives.
                sbis = new StringBufferInputStream(encryptUploadData(cvarApp));
            } else {
                sbis = new ByteArrayInputStream(cvarApp.getBytes("UTF-8"));
            }
            // For these in-memory streams, available() equals the total byte count, so it serves
            // as the entity length.
            entity = new InputStreamEntity(sbis, sbis.available());
            ((HttpPost)httpRequest).setEntity(entity);
        } catch (Exception e) {
            // Any failure here, including a null result from encryptUploadData, means no entity is
            // attached by this call.
            e.printStackTrace();
        }
        logDebug("-------- HttpPost header Info ----------");
        logDebug("         The Content-Type = application/x-www-form-urlencoded");
        logDebug("         The SOGOU_PLATFORM = Android");
        logDebug("         The SOGOU_VERSION = " + versionName);
        logDebug("         The SOGOU_BIULDTIME = " + buildTime);
        logDebug("         The entity Content type = " + ((HttpPost)httpRequest).getEntity().getContentType());
        logDebug("         The entity body = " + ((HttpPost)httpRequest).getEntity().toString());
        logDebug("----------------------------------------");
    }
    
    /**
     * Sends every map entry as a UTF-8 url-encoded form. params must be non-null, and pair order
     * follows the map's iteration order.
     */
    public void applyFormEntity(HttpRequestBase httpRequest, Map<String, String>params) {
        httpRequest.setHeader("S-COOKIE", getCookie());
        httpRequest.setHeader("Content-Type", "application/x-www-form-urlencoded");
        httpRequest.setHeader("Accept", "*/*");
        httpRequest.setHeader("User-Agent", getUserAgent());
        httpRequest.setHeader("SOGOU_PLATFORM", "Android");
        httpRequest.setHeader("SOGOU_VERSION", versionName);
        httpRequest.setHeader("SOGOU_BIULDID", buildTime);

        List<BasicNameValuePair> plist = new ArrayList<BasicNameValuePair>();
        for(String key : params.keySet()) {
            plist.add(new BasicNameValuePair(key, params.get(key)));
        }
        
        try {
            ((HttpPost)httpRequest).setEntity(new UrlEncodedFormEntity(plist, HTTP.UTF_8));
        } catch (UnsupportedEncodingException e) {
            logDebug(e.getMessage());
        }
        logDebug("-------- HttpPost header Info ----------");
        logDebug("         The Content-Type = application/x-www-form-urlencoded");
        logDebug("         The Accept-Encoding = gzip,deflate");
        logDebug("         The SOGOU_PLATFORM = Android");
        logDebug("         The SOGOU_VERSION = " + versionName);
        logDebug("         The SOGOU_BIULDTIME = " + buildTime);
        logDebug("         The entity Content type = " + ((HttpPost)httpRequest).getEntity().getContentType());
        logDebug("         The entity body = " + ((HttpPost)httpRequest).getEntity().toString());
        logDebug("----------------------------------------");
    }

    /**
     * Builds a url-encoded form from a fixed key list, then encrypts the whole body with
     * OcrCryptoUtil. Unlike applyFormEntity, it sets no cookie, user-agent or version headers, so
     * buildTime is not touched.
     */
    public void applyEncryptedFormEntity(HttpRequestBase httpRequest, Map<String, String>params, boolean hasSign) {
        httpRequest.setHeader("Content-Type", "application/x-www-form-urlencoded");
        httpRequest.setHeader("Accept", "*/*");
        httpRequest.setHeader("Accept-Encoding", "gzip");

        List<BasicNameValuePair> plist = new ArrayList<BasicNameValuePair>();
        String[] paramKeys = hasSign ? signedParamKeys : defaultParamKeys;
        // Keys come from the chosen array, not from the map, so extra map entries are ignored and
        // missing ones are sent with a null value.
        for (String key : paramKeys) {
            plist.add(new BasicNameValuePair(key, params.get(key)));
        }

        try {
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(plist, HTTP.UTF_8);
            ByteArrayEntity bentity = null;
            try {
                // The plain form bytes are read from the entity and encrypted in one pass, using
                // the entity's content length cast to int.
                bentity = OcrCryptoUtil.encryptToEntity(entity.getContent(), (int)entity.getContentLength());
            } catch (IOException e) {
                e.printStackTrace();
                // An encryption I/O failure leaves a null entity, which is still set on the
                // request and removes any earlier body.
                bentity = null;
            }
            ((HttpPost)httpRequest).setEntity(bentity);
        } catch (UnsupportedEncodingException e) {
            logDebug(e.getMessage());
        }
    }

    /**
     * Same as applyEncryptedFormEntity, except that the caller chooses the keys and their order
     * and no Accept-Encoding header is set.
     */
    public void applyFormEntityWithKeys(HttpRequestBase httpRequest, Map<String, String>params, String[] keys) {
        httpRequest.setHeader("Content-Type", "application/x-www-form-urlencoded");
        httpRequest.setHeader("Accept", "*/*");

        List<BasicNameValuePair> plist = new ArrayList<BasicNameValuePair>();
        for (String key : keys) {
            plist.add(new BasicNameValuePair(key, params.get(key)));
        }
        try {
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(plist, HTTP.UTF_8);
            ByteArrayEntity bentity = null;
            try {
                bentity = OcrCryptoUtil.encryptToEntity(entity.getContent(), (int)entity.getContentLength());
            } catch (IOException e) {
                e.printStackTrace();
                bentity = null;
            }
            ((HttpPost)httpRequest).setEntity(bentity);
        } catch (UnsupportedEncodingException e) {
            logDebug(e.getMessage());
        }
    }

    /**
     * Sends content as raw UTF-16LE bytes. Java writes no byte-order mark for this charset, so
     * "ab" becomes the four bytes 61 00 62 00. If encoding fails, no entity is set.
     */
    public void applyUtf16Entity(@NonNull HttpRequestBase httpRequest, @NonNull String content) {
        httpRequest.setHeader("Content-Type", "application/x-www-form-urlencoded");
        httpRequest.setHeader("Accept", "*/*");
        httpRequest.setHeader("Accept-Encoding", "gzip");

        byte[] contentBytes = null;
        try {
            contentBytes = content.getBytes("UTF-16LE");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (contentBytes != null) {
            ByteArrayEntity entity = new ByteArrayEntity(contentBytes);
            ((HttpPost)httpRequest).setEntity(entity);
        }
    }

    /**
     * The GET counterpart of the POST header block. getCookie is called first so that the build-id
     * header gets the timestamp from this cookie's encryption.
     */
    public void setCommonHeaders(HttpGet httpRequest) {
        httpRequest.setHeader("S-COOKIE", getCookie());
        httpRequest.setHeader("Content-Type", "text/plain");
        httpRequest.setHeader("Accept", "*/*");
        httpRequest.setHeader("User-Agent", getUserAgent());
        httpRequest.setHeader("SOGOU_PLATFORM", "Android");
        httpRequest.setHeader("SOGOU_VERSION", versionName);
        httpRequest.setHeader("SOGOU_BIULDID", buildTime);
    }

    /**
     * Only commands 81 and 62 get headers; any other cmd leaves the request untouched.
     */
    public void setHeadersForCmd(HttpGet httpRequest, int cmd) {
        if (cmd == 81) {
            httpRequest.setHeader("Content-Type", "application/x-www-form-urlencoded");
            httpRequest.setHeader("Accept", "*/*");
            httpRequest.setHeader("Accept-Encoding", "gzip");
            return;
        }
        if (cmd == 62) {
            httpRequest.setHeader("Content-Type", "text/plain");
            httpRequest.setHeader("Accept", "*/*");
            return;
        }
    }

    /**
     * Connect and read timeouts are both 20000 ms, matching getTimeout, and the socket buffer is 8
     * KiB. A default proxy is set only when isProxyRequired finds both a host and a port.
     */
    public HttpParams createHttpParams() {
        HttpParams params = new BasicHttpParams();
        
        HttpConnectionParams.setConnectionTimeout(params, 20000);
        HttpConnectionParams.setSoTimeout(params, 20000);
        HttpConnectionParams.setSocketBufferSize(params, 8192);
        if (isProxyRequired()) {
            HttpHost proxy = new HttpHost(proxyHost, proxyPort, "http");
            params.setParameter("http.route.default-proxy", proxy);
        }
        
        return params;
    }

    public ThreadSafeClientConnManager createConnManager() {
        // 1、使用默认方式创建一个SchemeRegistry对象
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        // 2、将http模式添加到SchemeRegistry对象中
        // 用来启动ClientConnMnanager
        schemeRegistry.register(new Scheme("http", PlainSocketFactory
                .getSocketFactory(), 80));
        
        // The manager shares the timeout and proxy settings from createHttpParams, so the network
        // type is checked once, when the manager is created.
        HttpParams params = createHttpParams();

        // 设置最大连接数
        ConnManagerParams.setMaxTotalConnections(params, 20);
        // The per-route limit equals the total of 20, so requests to a single host may use every
        // connection in the pool.
        ConnPerRouteBean connPerRoute = new ConnPerRouteBean(20);
        // 设置到某个路由的最大连接数
        ConnManagerParams.setMaxConnectionsPerRoute(params, connPerRoute);

        // 3、创建一个ClientConnectionManager对象，并初始化
        ThreadSafeClientConnManager tcm = new ThreadSafeClientConnManager(
                params, schemeRegistry);
        return tcm;
    }

    
    /**
     * Must stay equal to the values set in createHttpParams if either is changed.
     */
    public int getTimeout() {
        return 20000;
    }
    
    /**
     * Refreshes the static proxy fields from the active network. Type 1 is
     * ConnectivityManager.TYPE_WIFI, which clears the proxy. Other network types take the system
     * default proxy. The method returns true only when the host is non-empty and the port is
     * non-zero.
     */
    private static boolean isProxyRequired() {
        boolean flag = true;
        ConnectivityManager connectivitymanager = (ConnectivityManager)context.getSystemService("connectivity");
        NetworkInfo networkinfo = connectivitymanager.getActiveNetworkInfo();
        if(networkinfo != null) {
            if(networkinfo.getType() == 1) {
                proxyPort = 0;
                proxyHost = null;
            } else {
                proxyHost = Proxy.getDefaultHost();
                proxyPort = Proxy.getDefaultPort();
            }
            logDebug("[[getProxy]] host = " + proxyHost + " port = " + proxyPort);
            flag = !TextUtils.isEmpty(proxyHost) && proxyPort != 0;
        } else {
            // With no active network, the method returns false and leaves the proxy fields as the
            // previous call set them.
            flag = false;
        }
        return flag;
    }
    
    /**
     * Returns the ConnectivityManager type of the active network only while it is connected;
     * otherwise it returns -1.
     */
    public static int getNetworkType(Context context) {
        int networkType = -1;
        ConnectivityManager connectivitymanager = (ConnectivityManager)context.getSystemService("connectivity");
        NetworkInfo networkinfo = connectivitymanager.getActiveNetworkInfo();
        if((networkinfo != null) && (networkinfo.isConnected())) {
            networkType = networkinfo.getType();
            logDebug("The net was connected");
        } else {
            logDebug("The net was bad!");
        }
        return networkType;
    }
    /**
     * @param src 待加密的源字符串。
     * @return 加密结果，失败时返回null。
     */
    public static String encrypt(String src) {
        String encryptedSrc = null;
        try {
            // Uses the same fixed key as the credential fields in appendArguments, so the results
            // of the two match.
            encryptedSrc = CryptoUtil.encrypt(src, "YOUR_16_CHAR_KEY");
        } catch (Exception e) {
            Log.d(DEBUG_CATEGORY, "encrypt src error : " + e.getMessage());
        }
        return encryptedSrc;
    }

    /**
     * Format: "sgplat=Android;sgver=<build>;sgfr=<channel>;sgappver=<version>". versionName is
     * fetched only when still null, so the value from the last getCookie or getCommonParams call
     * is normally reused.
     */
    public String getUserAgent() {
        SettingManager sm = SettingManager.getInstance(context);
        if (versionName == null) {
            versionName = sm.getVersionName();
        }

        StringBuilder userAgent = new StringBuilder();
        userAgent.append("sgplat=").append("Android;");
        userAgent.append("sgver=").append(sm.getBuildVersion() + ";");
        userAgent.append("sgfr=").append(sm.getFromChannel() + ";");
        userAgent.append("sgappver=").append(versionName);
        logDebug("--------------- user-agent = " + userAgent.toString() + " ---------");
        return userAgent.toString();
    }
    
    /**
     * Builds 27 key=value fields, a through y plus sn and mn, from settings, resources and
     * constants, then returns them encrypted by encryptUploadData. That call also sets buildTime,
     * and a failure there makes the cookie null.
     */
    public String getCookie() {
        SettingManager sm = SettingManager.getInstance(context);
        versionName = sm.getVersionName();

        StringBuilder cookie = new StringBuilder();
        cookie.append("a=").append(sm.getUsid());
        cookie.append("&b=").append("KestrelInput");
        cookie.append("&c=").append(versionName);
        cookie.append("&d=").append(context.getString(2131166929));
        cookie.append("&e=").append("Android");
        cookie.append("&f=").append(sm.getCookieF());
        cookie.append("&g=").append("zh_CN");
        cookie.append("&h=").append(Environment.getResolution(context));
        cookie.append("&i=").append(sm.getCookieI());
        cookie.append("&j=").append(sm.getFromChannel());
        cookie.append("&k=").append(sm.getCookieK());
        cookie.append("&l=").append(sm.getCookieL());
        cookie.append("&m=").append("460");
        cookie.append("&n=").append("00");
        cookie.append("&o=").append(sm.getCookieO());
        cookie.append("&p=").append(sm.getNetType());
        cookie.append("&q=").append(sm.getCookieQ());
        cookie.append("&r=").append(sm.getAndroidID());
        cookie.append("&s=").append(sm.getCookieS());
        cookie.append("&t=").append(sm.getCookieT());
        cookie.append("&u=").append(Environment.getFractionBaseDensity(context));
        cookie.append("&v=").append(sm.getCookieV());
        cookie.append("&w=").append(sm.getCookieW());
        cookie.append("&x=").append("kestrel");
        cookie.append("&y=").append(sm.getCookieY());
        cookie.append("&sn=").append(sm.getSn());
        cookie.append("&mn=").append(sm.getMn());

        logDebug("--------------- cookie head = " + cookie.toString() + " ---------");
        // The plain cookie text is written to the debug log before encryption.
        return encryptUploadData(cookie.toString());
    }
       
    /**
     * Has the same 27 fields as getCookie, differing only in the value of b. Callers can ask for
     * plain text, as buildPostParams does, or for the encrypted form, which also refreshes
     * buildTime.
     */
    public String getCommonParams(boolean needEncryptedInfo) {
        SettingManager sm = SettingManager.getInstance(context);
        versionName = sm.getVersionName();

        StringBuilder builder = new StringBuilder();
        builder.append("a=").append(sm.getUsid());
        builder.append("&b=").append("KestrelInputZhuyin");
        builder.append("&c=").append(versionName);
        builder.append("&d=").append(context.getString(2131166929));
        builder.append("&e=").append("Android");
        builder.append("&f=").append(sm.getCookieF());
        builder.append("&g=").append("zh_CN");
        builder.append("&h=").append(Environment.getResolution(context));
        builder.append("&i=").append(sm.getCookieI());
        builder.append("&j=").append(sm.getFromChannel());
        builder.append("&k=").append(sm.getCookieK());
        builder.append("&l=").append(sm.getCookieL());
        builder.append("&m=").append("460");
        builder.append("&n=").append("00");
        builder.append("&o=").append(sm.getCookieO());
        builder.append("&p=").append(sm.getNetType());
        builder.append("&q=").append(sm.getCookieQ());
        builder.append("&r=").append(sm.getAndroidID());
        builder.append("&s=").append(sm.getCookieS());
        builder.append("&t=").append(sm.getCookieT());
        builder.append("&u=").append(Environment.getFractionBaseDensity(context));
        builder.append("&v=").append(sm.getCookieV());
        builder.append("&w=").append(sm.getCookieW());
        builder.append("&x=").append("kestrel");
        builder.append("&y=").append(sm.getCookieY());
        builder.append("&sn=").append(sm.getSn());
        builder.append("&mn=").append(sm.getMn());

        return needEncryptedInfo ? encryptUploadData(builder.toString()) : builder.toString();
    }

    /**
     * A second public entry point to encryptUploadData, with identical behavior and the same side
     * effect on buildTime.
     */
    public static String getEncryDataProxy(String rawData) {
        return encryptUploadData(rawData);
    }

    /**
     * Encrypts in two layers. A random seed and a timestamp (also stored in buildTime) derive a
     * mask and a per-call key. rawData + "|" + mask is compressed, encrypted with that key and
     * Base64-encoded. Then "time|seed|inner" is encrypted with the fixed key and Base64-encoded
     * again, so the outer layer carries the inputs from which the inner key was derived. Any
     * exception returns null.
     */
    public static String encryptUploadData(String rawData) {
        String res = null;
        String encKey   = null;
        String randSeed = null;
        try {
            randSeed = generateRandomSeed();
            buildTime = getCurrentTimeStamp();
            logDebug("================ begin encrypt the data ====================");
            // The digest input uses getBytes() with the platform default charset, whereas the
            // payload below is encoded as UTF-8.
            String md5Arry = CryptoUtil.digestHex((buildTime + randSeed + rawData).getBytes());
            // The mask is the first 10 characters of the hex digest. Appending it after "|" ties
            // the inner payload to this time and seed.
            String randMask = md5Arry.substring(0, 10);
            logDebug("     The rand_mask = " + randMask);
            md5Arry = CryptoUtil.digestHex((buildTime + randSeed + "YOUR_16_CHAR_KEY").getBytes());
            int size = md5Arry.length();
            // The per-call key is the last 16 characters of the hex digest of time + seed + fixed
            // key, so the digest's hex form must be at least 16 characters long.
            encKey = md5Arry.substring(size-16, size);
            
            StringBuilder encryptSrc = new StringBuilder().append(rawData);
            encryptSrc.append("|");
            encryptSrc.append(randMask);

            logDebug("     The upload raw data = " + encryptSrc.toString());
            
            // 先zip，再加密, 采用对称加密的方式
            final byte[] bytes = CryptoUtil.compress(encryptSrc.toString().getBytes(("UTF-8")));
            // The data is compressed before encryption; encryptUploadDataWithMode lets callers
            // skip the compression.
            byte[] encryptedArray = CryptoUtil.encrypt(bytes, encKey); 
            encryptSrc.setLength(0);
            encryptSrc.append(CryptoUtil.base64Encode(encryptedArray));
            
            logDebug("     The base 64 data = " + encryptSrc.toString());
            // The outer plaintext is "time|seed|base64", encrypted under the fixed key rather than
            // the per-call key.
            byte[] encryptProtocol = CryptoUtil.encrypt((buildTime
                                                             + "|"
                                                             + randSeed
                                                             + "|"
                                                             + encryptSrc.toString()).getBytes("UTF-8")
                                                             , "YOUR_16_CHAR_KEY");

            encryptSrc.setLength(0);
            encryptSrc.append(CryptoUtil.base64Encode(encryptProtocol));
            res = encryptSrc.toString();
            logDebug("     The real upload data = " + res);
            logDebug("================ End encrypt the data ====================");
        } catch (Exception e) {
            // Any failure in derivation, compression or encryption is only logged, and the method
            // returns null.
            logDebug(e.getMessage());
            res = null;
        }
        return res;
    }
    
    /**
     * Identical to encryptUploadData except that compression of the inner payload is optional. The
     * receiver has to know which mode was used, because nothing in the output marks it.
     */
    public static String encryptUploadDataWithMode(String rawData, boolean zip) {
        String res = null;
        String encKey   = null;
        String randSeed = null;
        try {
            randSeed = generateRandomSeed();
            buildTime = getCurrentTimeStamp();
            logDebug("================ begin encrypt the data ====================");
            String md5Arry = CryptoUtil.digestHex((buildTime + randSeed + rawData).getBytes());
            String randMask = md5Arry.substring(0, 10);
            logDebug("     The rand_mask = " + randMask);
            md5Arry = CryptoUtil.digestHex((buildTime + randSeed + "YOUR_16_CHAR_KEY").getBytes());
            int size = md5Arry.length();
            encKey = md5Arry.substring(size-16, size);

            StringBuilder encryptSrc = new StringBuilder().append(rawData);
            encryptSrc.append("|");
            encryptSrc.append(randMask);

            logDebug("     The upload raw data = " + encryptSrc.toString());
 
            byte[] encryptedArray;
            // When zip is true, the output matches encryptUploadData's for the same seed and time.
            if (zip) {
                final byte[] bytes = CryptoUtil.compress(encryptSrc.toString().getBytes(("UTF-8")));
                encryptedArray = CryptoUtil.encrypt(bytes, encKey);
            } else {
                encryptedArray = CryptoUtil.encrypt(encryptSrc.toString().getBytes(("UTF-8")), encKey);
            }
            encryptSrc.setLength(0);
            encryptSrc.append(CryptoUtil.base64Encode(encryptedArray));

            logDebug("     The base 64 data = " + encryptSrc.toString());
            byte[] encryptProtocol = CryptoUtil.encrypt((buildTime
                    + "|"
                    + randSeed
                    + "|"
                    + encryptSrc.toString()).getBytes("UTF-8")
                    , "YOUR_16_CHAR_KEY");

            encryptSrc.setLength(0);
            encryptSrc.append(CryptoUtil.base64Encode(encryptProtocol));

            res = encryptSrc.toString();

            
            logDebug("     The real upload data = " + res);
            logDebug("================ End encrypt the data ====================");
        } catch (Exception e) {
            logDebug(e.getMessage());
            res = null;
        }
        return res;
    }
    /**
     * Returns a decimal string of Math.abs(nextInt()) % 99999 + 10000, which lies between 10000
     * and 109998 for non-negative inputs. Example: 123456 % 99999 = 23457, plus 10000 gives
     * "33457".
     */
    private static String generateRandomSeed() {
        SecureRandom rand = new SecureRandom();
        return String.valueOf((Math.abs(rand.nextInt())%99999+10000));
    }
    /**
     * Joins year, month, day, hour, minute and second with no padding or separators.
     * Calendar.MONTH is zero-based. The string is used both in digests and in headers, so its
     * exact form has to stay as it is.
     */
    private static String getCurrentTimeStamp() {
        Calendar calendar = Calendar.getInstance();
        StringBuilder builder = new StringBuilder();
        builder.append(calendar.get(Calendar.YEAR))
        .append(calendar.get(Calendar.MONTH))
        .append(calendar.get(Calendar.DATE))
        .append(calendar.get(Calendar.HOUR_OF_DAY))
        .append(calendar.get(Calendar.MINUTE))
        .append(calendar.get(Calendar.SECOND));
        logDebug("------ The Current tiem is = " + builder.toString() + " -------");
        return builder.toString();
    }

    /**
     * Builds a "?type=..." statistics query for one keyboard. It returns "" when no IME is running
     * or when type is not 1, 2, 4, 6, 7 or 8. The result is copied out of the shared urlBuilder,
     * which the next call clears.
     */
    public String buildStatParams(int type, int keyboardType) {
        if (SogouIME.instance == null) {
            return "";
        }
        urlBuilder.setLength(0);
        SettingManager.getInstance(context);
        TextSpan queryData = null;
        if (SogouIME.instance != null) {
            // With no cache entry for keyboardType, the text fields become empty, assn becomes 0,
            // and the position fields fall back to 0 or -1.
            queryData = SogouIME.instance.keyboardCache.get(keyboardType);
        }
        // Only type 1 computes a wait time; every other type sends wt=0.
        long queryDuration = 0;
        switch (type) {
            case 1:
                // The duration counts only when endTime is after startTime. Example: start 200 and
                // end 950 give wt=750.
                if (queryData != null && queryData.endTime > queryData.startTime) {
                    queryDuration = queryData.endTime - queryData.startTime;
                }
                urlBuilder
                .append("?type=")
                .append(type)
                .append("&h=")
                .append(queryData != null ? queryData.prefix : "")
                .append("&ks=")
                .append(SogouIME.instance.getKeyboardTypeCode())
                .append("&rid=")
                .append(keyboardType)
                .append("&v=")
                .append(queryData != null ? queryData.suffix : "")
                .append("&assn=")
                .append(queryData != null && queryData.hasPhrase ? 1 : 0)
                .append("&wt=")
                .append(queryDuration)
                .append("&hs=")
                .append(!ImeStateHolder.getInstance().isActive() ? 2 : 0)
                .append("&pro=")
                .append(7);
                break;
                
            case 2:
                urlBuilder.append("?type=")
                          .append(type)
                          .append("&h=")
                          .append(queryData != null ? queryData.prefix : "")
                          .append("&ks=")
                          .append(SogouIME.instance.getKeyboardTypeCode())
                          .append("&rid=")
                          .append(keyboardType)
                          .append("&v=")
                          .append(queryData != null ? queryData.suffix : "")
                          .append("&assn=")
                          .append(queryData != null && queryData.hasPhrase ? 1 : 0)
                          .append("&wt=")
                          .append(queryDuration)
                          .append("&cpos=")
                          .append(queryData == null ? 0 : queryData.endIndex)
                          .append("&ctype=")
                          .append(queryData == null ? 0 : queryData.cursor)
                          .append("&hs=")
                          .append(!ImeStateHolder.getInstance().isActive() ? 2 : 0)
                          .append("&pro=")
                          .append(7);
                break;
            
            case 4:
                urlBuilder
                .append("?type=")
                .append(type)
                .append("&h=")
                .append(queryData != null ? queryData.prefix : "")
                .append("&ks=")
                .append(SogouIME.instance.getKeyboardTypeCode())
                .append("&rid=")
                .append(keyboardType)
                .append("&v=")
                .append(queryData != null ? queryData.suffix : "")
                .append("&assn=")
                .append(queryData != null && queryData.hasPhrase ? 1 : 0)
                .append("&wt=")
                .append(queryDuration)
                .append("&hs=")
                .append(!ImeStateHolder.getInstance().isActive() ? 2 : 0)
                .append("&pro=")
                .append(7);
                break;

            case 6:
                urlBuilder.append("?type=")
                          .append(type)
                          .append("&h=")
                          .append(queryData != null ? queryData.prefix : "")
                          .append("&ks=")
                          .append(SogouIME.instance.getKeyboardTypeCode())
                          .append("&rid=")
                          .append(keyboardType)
                          .append("&v=")
                          .append(queryData != null ? queryData.suffix : "")
                          .append("&assn=")
                          .append(queryData != null && queryData.hasPhrase ? 1 : 0)
                          .append("&wt=")
                          .append(queryDuration)
                          .append("&hs=")
                          .append(!ImeStateHolder.getInstance().isActive() ? 2 : 0)
                          .append("&pro=")
                          .append(7)
                          .append("&ft=")
                          .append(queryData != null ? queryData.startIndex : -1);
                break;

            case 7:
                urlBuilder.append("?type=")
                          .append(type)
                          .append("&h=")
                          .append(queryData != null ? queryData.prefix : "")
                          .append("&ks=")
                          .append(SogouIME.instance.getKeyboardTypeCode())
                          .append("&rid=")
                          .append(keyboardType)
                          .append("&v=")
                          .append(queryData != null ? queryData.suffix : "")
                          .append("&assn=")
                          .append(queryData != null && queryData.hasPhrase ? 1 : 0)
                          .append("&wt=")
                          .append(queryDuration)
                          .append("&hs=")
                          .append(ImeStateHolder.getInstance().isActive() ? 0 : 2)
                          .append("&pro=")
                          .append(7)
                          .append("&close=")
                          .append(queryData != null && queryData.isTail ? 1 : 0);
                break;

            case 8:
                urlBuilder
                .append("?type=")
                .append(type)
                .append("&h=")
                .append(queryData != null ? queryData.prefix : "")
                .append("&ks=")
                .append(SogouIME.instance.getKeyboardTypeCode())
                .append("&rid=")
                .append(keyboardType)
                .append("&v=")
                .append(queryData != null ? queryData.suffix : "")
                .append("&assn=")
                .append(queryData != null && queryData.hasPhrase ? 1 : 0)
                .append("&wt=")
                .append(queryDuration)
                .append("&hs=")
                .append(!ImeStateHolder.getInstance().isActive() ? 2 : 0)
                .append("&pro=")
                .append(7)
                .append("&cion=1");
                break;

            default:
                break;
        }
        return urlBuilder.toString();
    }

    /**
     * Shared by the static encryption and network helpers, so it uses android.util.Log directly
     * rather than AppLogger.
     */
    private static void logDebug(String content) {
        Log.d(DEBUG_CATEGORY, content);
    }
}
