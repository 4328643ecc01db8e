// Stand-in for ExoPlayer 2.4's DefaultExtractorsFactory (the real library isn't served in this API).
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory implements ExtractorsFactory {
}
