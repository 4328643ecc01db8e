// Stand-in for ExoPlayer 2.4's DefaultHttpDataSourceFactory: its data sources open the URI with
// java.net.URL, sending the user agent (the real library isn't served in this API).
package com.google.android.exoplayer2.upstream;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public final class DefaultHttpDataSourceFactory implements HttpDataSource.Factory {

    private static final int TIMEOUT_MS = 8000;

    private final String userAgent;
    private final BandwidthMeter listener;

    public DefaultHttpDataSourceFactory(String userAgent, BandwidthMeter listener) {
        this.userAgent = userAgent;
        this.listener = listener;
    }

    @Override
    public DataSource createDataSource() {
        return new DataSource() {
            @Override
            public InputStream open(DataSpec dataSpec) throws IOException {
                URLConnection connection = new URL(String.valueOf(dataSpec.uri)).openConnection();
                connection.setConnectTimeout(TIMEOUT_MS);
                connection.setReadTimeout(TIMEOUT_MS);
                if (userAgent != null) {
                    connection.setRequestProperty("User-Agent", userAgent);
                }
                return connection.getInputStream();
            }
        };
    }
}
