// Stand-in for ExoPlayer 2.4's ExtractorsFactory type (the real library isn't served in this API).
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
