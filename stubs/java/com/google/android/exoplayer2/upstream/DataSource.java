// Stand-in for ExoPlayer 2.4's DataSource and DataSource.Factory types (the real library isn't
// served in this API). open() is the stand-in's own way for a source to read its URI.
package com.google.android.exoplayer2.upstream;

import java.io.IOException;
import java.io.InputStream;

public interface DataSource {

    InputStream open(DataSpec dataSpec) throws IOException;

    interface Factory {
        DataSource createDataSource();
    }
}
