package unnamed;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Collects the app's settings for the network stack and builds the NetworkModule from them.
 * The product name is made from the version name and the OS version; the secret and the
 * signature that HttpClientFactory signs requests with are derived from the device and the
 * product.
 */
public class AppConfigBuilder {
    private File cacheDir;
    private long cacheSize;
    private boolean useMock;
    private String deviceId;
    private String clientVersion;
    private String versionName;
    private String osVersion;
    private String channel;
    private String appKey;

    public AppConfigBuilder setCache(File cacheDir, long cacheSize) {
        this.cacheDir = cacheDir;
        this.cacheSize = cacheSize;
        return this;
    }

    public AppConfigBuilder setUseMock(boolean useMock) {
        this.useMock = useMock;
        return this;
    }

    public AppConfigBuilder setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public AppConfigBuilder setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
        return this;
    }

    public AppConfigBuilder setVersionName(String versionName) {
        this.versionName = versionName;
        return this;
    }

    public AppConfigBuilder setOsVersion(String osVersion) {
        this.osVersion = osVersion;
        return this;
    }

    public AppConfigBuilder setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public AppConfigBuilder setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public NetworkModule build() {
        String productName = "zhuyininput/" + versionName + " (Android " + osVersion + ")";
        String secret = sha256(deviceId + "|" + channel);
        String signature = sha256(productName + "|" + secret);
        return new NetworkModule(cacheDir, cacheSize, productName, useMock, deviceId,
                clientVersion, channel, appKey, secret, signature);
    }

    static String sha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
