// Stand-in for the audio-visualizer library's BlastVisualizer: draws one plain circle while
// attached to an audio session and nothing after hide(); it captures no audio (the library isn't
// served in a version the app can use).
package com.gauravk.audiovisualizer.visualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class BlastVisualizer extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean attached;
    private boolean hidden;

    public BlastVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
    }

    /** Attaches to the session; a view hidden earlier stays hidden. */
    public void setAudioSessionId(int audioSessionId) {
        attached = true;
        invalidate();
    }

    /** Stops drawing for good. */
    public void hide() {
        hidden = true;
        invalidate();
    }

    /** Detaches from the session. */
    public void release() {
        attached = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!attached || hidden) {
            return;
        }
        float radius = Math.min(getWidth(), getHeight()) / 4f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
