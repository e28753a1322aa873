/*
 * Builds the JSON body for a third-party login, either from a Facebook login result and profile or
 * from the jp.elvivan SDK's access token and profile. Both builders fill a LoginPostData and call
 * setCode, which signs six of the fields with an MD5 hash. They then serialize the object with
 * Gson. LoginPostBackData and LoginBackData give Gson the shape of the server's reply.
 */
package com.evrovan.zhuyininput.net.bean;

import android.util.Log;

import com.facebook.Profile;
import com.facebook.login.LoginResult;
import com.google.gson.GsonBuilder;
import com.evrovan.inputmethod.settings.SettingManager;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import jp.elvivan.android.sdk.model.AccessToken;

public class LoginData {

    private static final String TAG = "LoginData";
    public static final String THIRD_ID_FACEBOOK = "YOUR_FACEBOOK_APP_ID";
    public static final String THIRD_ID_LINE = "YOUR_LINE_CHANNEL_ID";

    /**
     * The Facebook profile id becomes openid and also builds the three Graph picture URLs, whose
     * type parameter is large, normal or small.
     */
    public static String jsonOfFacebook(LoginResult loginResult, Profile profile) {
        LoginPostData data = new LoginPostData();
        data.openid = profile.getId();
        data.access_token = loginResult.getAccessToken().getToken();
        // Seconds left on the token, truncated toward zero: an expiry 90,500 ms from now gives
        // "90", and a token that has already expired gives a negative number.
        data.expires_in = String.valueOf((loginResult.getAccessToken().getExpires().getTime() - System.currentTimeMillis()) / 1000);
        data.client_id = "YOUR_CLIENT_ID";
        data.instance_id = SettingManager.getInstance().getAndroidID();
        data.isthird = "1";
        data.third_appid = THIRD_ID_FACEBOOK;
        data.uniqname = profile.getName();
        data.provider = "facebook";
        data.large_avatar = "https://graph.facebook.com/" + data.openid + "/picture?type=large";
        data.mid_avatar = "https://graph.facebook.com/" + data.openid + "/picture?type=normal";
        data.tiny_avatar = "https://graph.facebook.com/" + data.openid + "/picture?type=small";
        // This must run after the signed fields are set, because setCode reads them, and before
        // toJson, so that code appears in the output.
        setCode(data);
        return new GsonBuilder().disableHtmlEscaping().create().toJson(data);
    }

    public static String jsonOfLine(AccessToken accessToken, jp.elvivan.android.sdk.model.Profile profile) {
        LoginPostData data = new LoginPostData();
        data.openid = profile.mid;
        data.access_token = accessToken.accessToken;
        // expire is subtracted from System.currentTimeMillis(), so it is treated as epoch
        // milliseconds and the result is seconds remaining.
        data.expires_in = String.valueOf((accessToken.expire - System.currentTimeMillis()) / 1000);
        data.client_id = "YOUR_CLIENT_ID";
        data.instance_id = SettingManager.getInstance().getAndroidID();
        data.isthird = "1";
        data.third_appid = THIRD_ID_LINE;
        data.uniqname = profile.displayName;
        data.provider = "line";
        data.large_avatar = profile.pictureUrl;
        data.mid_avatar = profile.pictureUrl;
        data.tiny_avatar = profile.pictureUrl;
        setCode(data);
        return new GsonBuilder().disableHtmlEscaping().create().toJson(data);
    }

    /**
     * Only these six fields are signed, so third_appid, uniqname, provider and the avatar URLs can
     * change without changing code. The TreeMap sorts the keys as access_token, client_id,
     * expires_in, instance_id, isthird, openid.
     */
    private   static void setCode(LoginPostData data) {
        Map<String, String> params = new TreeMap<>();
        params.put("openid", data.openid);
        params.put("access_token", data.access_token);
        params.put("expires_in", data.expires_in);
        params.put("client_id", data.client_id);
        params.put("isthird", data.isthird);
        params.put("instance_id", data.instance_id);
        data.code = getParamsMD5(params);
        Log.d(TAG, "setCode code=" + data.code);
    }

    /**
     * Entries are joined in the map's iteration order as key=value&, and the salt is appended:
     * {a=1, b=2} becomes "a=1&b=2&" followed by the salt. A null value is written as the text
     * null.
     */
    private static String getParamsMD5(Map<String, String> map) {
        Set<String> keySet = map.keySet();// 取出所有的key值
        ArrayList<String> keyArrayList = new ArrayList<String>(keySet);
        StringBuilder mystring = new StringBuilder();
        for (int i = 0; i < keyArrayList.size(); i++) {
            String key = (String) keyArrayList.get(i);
            String value = (String) map.get(key);// 根据key值取出它对应的value
            mystring.append(key + "=" + value + "&");
        }
        mystring.append("YOUR_SIGN_SALT");
        return String2MD5(mystring.toString());
    }

    /**
     * 计算字符串的MD5值，返回32位十六进制字符串
     */
    public static String String2MD5(String s) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            System.out.println(e.toString());
            e.printStackTrace();
            // If no MD5 provider is available, an empty string is returned instead of an
            // exception, and that string becomes code.
            return "";
        }

        char[] charArray = s.toCharArray();
        byte[] byteArray = new byte[charArray.length];

        for (int i = 0; i < charArray.length; i++) {
            // The cast keeps only the low 8 bits of each char, which matches the byte encoding for
            // ASCII text but not for characters above 0xFF.
            byteArray[i] = (byte) charArray[i];
        }
        byte[] bytes = digest.digest(byteArray);

        StringBuffer md5StrBuff = new StringBuffer();

        for (int i = 0; i < bytes.length; i++) {
            // Masking turns the signed byte into 0..255, and the zero pad keeps two digits per
            // byte. For example, 0x0a gives "0a" and -1 gives "ff", so 16 bytes give 32
            // characters.
            int bt = (bytes[i] & 0xff);
            if(bt < 0x10) {
                md5StrBuff.append("0");
            }
            md5StrBuff.append(Integer.toHexString(bt));
        }

        return md5StrBuff.toString();
    }

    public static class LoginBackData {
        public String userid;
        public String uniqname;
        public String large_avatar;
        public String mid_avatar;
        public String tiny_avatar;
        public String sgid;
        public String gender;
    }

    /**
     * Gson fills these fields from the JSON keys of the same names, with the user details nested
     * under data.
     */
    public static class LoginPostBackData {
        public String status;
        public LoginBackData data;
        public String statusText;
    }

    /**
     * The field names are the JSON keys written by toJson, and code holds the signature from
     * setCode.
     */
    public static class LoginPostData {
        public String openid;
        public String access_token;
        public String expires_in;
        public String client_id;
        public String isthird;
        public String instance_id;
        public String code;
        public String third_appid;
        /**
         * 用户第三方昵称
         */
        public String uniqname;
        public String provider;
        public String large_avatar;
        public String mid_avatar;
        public String tiny_avatar;
    }

}
