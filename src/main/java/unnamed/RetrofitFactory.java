package unnamed;

import okhttp3.OkHttpClient;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class RetrofitFactory {
    private RetrofitFactory() {
    }

    public static Retrofit create(String endpoint, OkHttpClient client,
                                  CallAdapter.Factory callAdapterFactory,
                                  Converter.Factory converterFactory) {
        return new Retrofit.Builder()
                .baseUrl(endpoint)
                .client(client)
                .addCallAdapterFactory(callAdapterFactory)
                .addConverterFactory(converterFactory)
                .build();
    }
}
