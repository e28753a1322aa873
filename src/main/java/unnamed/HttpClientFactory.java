package unnamed;

import java.io.File;
import java.io.IOException;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Builds the OkHttp client of the Retrofit stack: a disk cache, the client's headers on every
 * request, and a per-request signature made from the secret, the path and the time.
 */
public final class HttpClientFactory {
    private HttpClientFactory() {
    }

    public static OkHttpClient create(File cacheDir, long cacheSize, final boolean useMock,
                                      final String deviceId, final String clientVersion,
                                      final String channel, final String appKey,
                                      final String secret, final String signature) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (cacheDir != null) {
            builder.cache(new Cache(new File(cacheDir, "http"), cacheSize));
        }
        builder.addInterceptor(new Interceptor() {
            @Override public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
                Request.Builder request = original.newBuilder()
                        .header("X-Device-Id", String.valueOf(deviceId))
                        .header("X-Client-Version", String.valueOf(clientVersion))
                        .header("X-Channel", String.valueOf(channel))
                        .header("X-Timestamp", timestamp)
                        .header("X-Signature", String.valueOf(signature))
                        .header("X-Sign", AppConfigBuilder.sha256(secret + original.url().encodedPath() + timestamp));
                if (appKey != null) {
                    request.header("X-App-Key", appKey);
                }
                if (useMock) {
                    request.header("X-Use-Mock", "1");
                }
                return chain.proceed(request.build());
            }
        });
        return builder.build();
    }
}
