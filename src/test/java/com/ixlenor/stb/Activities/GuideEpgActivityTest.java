/*
 * Checks GuideEpgActivity's time strip in a 1280x720 landscape mdpi configuration. After setup and
 * one main-looper idle, the RecyclerView holds 48 half-hour labels from 0:30 to 24:00 in a reverse
 * layout, and the activity consumes DPAD right and center key-downs. label binds a single row by
 * hand through the adapter instead of reading on-screen children, so it works for positions that
 * are not laid out.
 */
package com.ixlenor.stb.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlenor.stb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The guide's time strip. Nothing in the app starts it: the host starts it (it reads no extras). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class GuideEpgActivityTest {

    @Test
    public void showsFortyEightHalfHourLabelsEndingAtMidnightAndKeepsTheDpad() {
        GuideEpgActivity guide = Robolectric.buildActivity(GuideEpgActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GuideEpgActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView strip = guide.findViewById(R.id.recyclerTimings);
        // 48 rows of 30 minutes span 24 hours: row 0 is 30 minutes (0:30) and row 47 is 47 × 30 +
        // 30 = 1440 minutes, shown as 24:00.
        assertEquals(48, strip.getAdapter().getItemCount());
        assertTrue(((LinearLayoutManager) strip.getLayoutManager()).getReverseLayout());
        assertEquals("0:30", label(strip, 0));
        assertEquals("1:00", label(strip, 1));
        assertEquals("24:00", label(strip, 47));
        // A true return from onKeyDown means the activity consumes the key instead of passing it
        // on.
        assertTrue(guide.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)));
        assertTrue(guide.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)));
    }

    @SuppressWarnings("unchecked")
    private static String label(RecyclerView strip, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) strip.getAdapter();
        // A fresh holder of the position's view type is created and bound directly, so the label
        // comes from the adapter's bind step without any scrolling.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(strip, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.txtTime)).getText().toString().trim();   // the adapter indents each label
    }
}
