package com.ixlenor.stb;

import android.view.SurfaceHolder;
import android.widget.VideoView;

import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The host's VideoView for tests that play (@Config(shadows = PlatformVideoView.class)): Robolectric's own
 * VideoView shadow only records its calls, this one lets the platform VideoView run over the host's
 * MediaPlayer. {@link #createSurface} gives the view its surface, as a device does once the view is shown.
 */
@Implements(VideoView.class)
public class PlatformVideoView extends ShadowSurfaceView {

    public static void createSurface(VideoView view) {
        FakeSurfaceHolder holder = ((PlatformVideoView) Shadow.extract(view)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback c : holder.getCallbacks()) c.surfaceCreated(holder);
    }
}
