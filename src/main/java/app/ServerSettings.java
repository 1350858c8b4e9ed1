package app;

/**
 * Where the app's remote servers are. The code names each server by its full URL; the system property
 * "photooncake.server" (for example http://127.0.0.1:8089), when set, takes the place of that URL's scheme
 * and host, so that runs and tests reach the stand-in server of stubs/ on this machine.
 */
public final class ServerSettings {
    public static final String PROPERTY = "photooncake.server";

    private ServerSettings() {
    }

    public static String url(String url) {
        String server = System.getProperty(PROPERTY);
        if (server == null || server.isEmpty()) {
            return url;
        }
        int start = url.indexOf("://") + 3;
        int path = url.indexOf('/', start);
        return server + (path < 0 ? "" : url.substring(path));
    }
}
