// Stand-in for ExoPlayer 2.4's DefaultAllocator: keeps its settings, allocates nothing (the real
// library isn't served in this API).
package com.google.android.exoplayer2.upstream;

public final class DefaultAllocator implements Allocator {

    private final boolean trimOnReset;
    private final int individualAllocationSize;

    public DefaultAllocator(boolean trimOnReset, int individualAllocationSize) {
        this.trimOnReset = trimOnReset;
        this.individualAllocationSize = individualAllocationSize;
    }
}
