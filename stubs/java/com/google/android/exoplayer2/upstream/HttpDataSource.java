// Stand-in for ExoPlayer 2.4's HttpDataSource and HttpDataSource.Factory types (the real library
// isn't served in this API).
package com.google.android.exoplayer2.upstream;

public interface HttpDataSource extends DataSource {

    interface Factory extends DataSource.Factory {
    }
}
