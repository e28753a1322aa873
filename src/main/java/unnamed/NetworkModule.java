/*
 * Builds the network stack from settings passed in once at construction. provideOkHttpClient hands
 * the cache, mock flag and client identity values to HttpClientFactory. provideRetrofit pairs that
 * client with the current ApiEnvironment endpoint plus an RxJava call adapter and a Jackson
 * converter. The named providers expose the mock flag and the same endpoint string.
 */
package unnamed;

import java.io.File;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * NetworkModule class
 * 网络模块
 */
public class NetworkModule {

    private final File cacheDir;
    private final long cacheSize;

    private final String productName;
    private final boolean useMock;

    private final String deviceId;
    private final String clientVersion;
    private final String channel;
    private final String appKey;
    private final String secret;
    private final String signature;

    /**
     * Only stores its arguments. Every provider reads these fields later, so the values passed
     * here fix the cache location, cache size and request identity for all clients built.
     */
    NetworkModule(File cacheDir,
                  long cacheSize,
                  String productName,
                  boolean useMock,
                  String deviceId,
                  String clientVersion,
                  String channel,
                  String appKey,
                  String secret,
                  String signature) {
        this.cacheDir = cacheDir;
        this.cacheSize = cacheSize;
        this.productName = productName;
        this.useMock = useMock;
        this.deviceId = deviceId;
        this.clientVersion = clientVersion;
        this.channel = channel;
        this.appKey = appKey;
        this.secret = secret;
        this.signature = signature;
    }

    @Singleton
    OkHttpClient provideOkHttpClient() {
        // Passes every field except productName, which no method in this class reads.
        return HttpClientFactory.create(cacheDir, cacheSize, useMock, deviceId, clientVersion, channel, appKey, secret, signature);
    }

    @Singleton
    Retrofit provideRetrofit() {
        String endpoint = ApiEnvironment.CURRENT.getEndpoint();
        // The client comes from a direct call to the method above, not from a parameter, so the
        // Retrofit instance uses whatever HttpClientFactory.create returns for that call.
        OkHttpClient okHttpClient = provideOkHttpClient();

        return RetrofitFactory.create(endpoint,
                okHttpClient,
                RxJavaCallAdapterFactory.create(),
                JacksonConverterFactory.create());
    }

    @Named("UseMock")
    boolean provideUseMock() {
        return useMock;
    }

    /**
     * Reads the same ApiEnvironment.CURRENT as provideRetrofit, so this string matches the
     * Retrofit base URL as long as CURRENT's endpoint does not change between the two calls.
     */
    @Named("ENDPOINT")
    @Singleton
    String provideEndpoint() {
        return ApiEnvironment.CURRENT.getEndpoint();
    }
}
