package com.belratro.common.base;

import okhttp3.HttpUrl;

/**
 * The one setting that points the app's server clients at another machine: the system property
 * {@code garrerix.server} (for example http://127.0.0.1:8080). The clients pass each base URL they build through
 * {@link #baseUrl}; unset, the URLs stay as written.
 */
public final class BackendSetting {
    public static final String PROPERTY = "garrerix.server";

    private BackendSetting() {
    }

    /** The written base URL, moved to the configured server (same path), or as written when none is set. */
    public static String baseUrl(String written) {
        String server = System.getProperty(PROPERTY);
        HttpUrl url = HttpUrl.parse(written);
        HttpUrl to = server == null || server.isEmpty() ? null : HttpUrl.parse(server);
        if (url == null || to == null) return written;
        return url.newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build().toString();
    }
}
