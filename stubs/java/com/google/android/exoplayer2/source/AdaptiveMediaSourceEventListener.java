// Stand-in for ExoPlayer 2.4's AdaptiveMediaSourceEventListener: the 6 callbacks the app
// implements (the real library isn't served in this API).
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;

public interface AdaptiveMediaSourceEventListener {

    void onLoadStarted(DataSpec dataSpec, int dataType, int trackType, Format trackFormat,
                       int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs,
                       long mediaEndTimeMs, long elapsedRealtimeMs);

    void onLoadCompleted(DataSpec dataSpec, int dataType, int trackType, Format trackFormat,
                         int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs,
                         long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs,
                         long bytesLoaded);

    void onLoadCanceled(DataSpec dataSpec, int dataType, int trackType, Format trackFormat,
                        int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs,
                        long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs,
                        long bytesLoaded);

    void onLoadError(DataSpec dataSpec, int dataType, int trackType, Format trackFormat,
                     int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs,
                     long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs,
                     long bytesLoaded, IOException error, boolean wasCanceled);

    void onUpstreamDiscarded(int trackType, long mediaStartTimeMs, long mediaEndTimeMs);

    void onDownstreamFormatChanged(int trackType, Format trackFormat, int trackSelectionReason,
                                   Object trackSelectionData, long mediaTimeMs);
}
