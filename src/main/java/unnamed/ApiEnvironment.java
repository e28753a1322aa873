package unnamed;

/**
 * The server that the Retrofit stack talks to.
 */
public enum ApiEnvironment {
    PRODUCTION("http://srv.tw.kestrel.example/");

    public static ApiEnvironment CURRENT = PRODUCTION;

    private final String endpoint;

    ApiEnvironment(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getEndpoint() {
        return endpoint;
    }
}
