// Stand-in for ExoPlayer 2.4's Allocator type (the real library isn't served in this API).
package com.google.android.exoplayer2.upstream;

public interface Allocator {
}
