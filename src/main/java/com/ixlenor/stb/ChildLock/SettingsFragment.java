/*
 * Both buttons rely on the host being MainActivity, since the fragment casts getActivity() to it.
 * Picking a timer reads two resource arrays, labels and minutes, that are matched by index. The
 * chosen minutes go to setTimer, which either schedules or cancels one alarm, and then a snack bar
 * reports the outcome. Every call builds the same request code and intent, so a new choice
 * replaces the pending alarm and "Off" cancels it.
 */
package com.ixlenor.stb.ChildLock;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ixlenor.stb.R;

/**
 * App settings: "Reset PIN" opens the PIN fragment, "Child lock timer" sets (or cancels) the
 * alarm after which AlarmReceiver turns the child lock on.
 */
public class SettingsFragment extends Fragment {

    /**
     * A fixed code makes getBroadcast return the same pending intent every time; that is how set()
     * replaces an earlier alarm and cancel() finds it.
     */
    private static final int ALARM_REQUEST_CODE = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        Button resetPinButton = view.findViewById(R.id.resetPinButton);
        Button childLockTimerButton = view.findViewById(R.id.childLockTimerButton);

        resetPinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).addResetPinFragment();
            }
        });
        childLockTimerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseTimer();
            }
        });
        // Gives the first button focus so that a D-pad can act on it at once.
        resetPinButton.requestFocus();
        return view;
    }

    /** Lets the user pick a delay; "Off" cancels a pending lock. */
    private void chooseTimer() {
        final String[] choices = getResources().getStringArray(R.array.child_lock_timer_choices);
        // Both arrays must have the same length and order, because the dialog's index picks from
        // both; a shorter minutes array throws ArrayIndexOutOfBoundsException.
        final int[] minutes = getResources().getIntArray(R.array.child_lock_timer_minutes);
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.child_lock_timer)
                .setItems(choices, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setTimer(minutes[which]);
                        MainActivity activity = (MainActivity) getActivity();
                        // Zero or negative minutes count as off here, matching setTimer, which
                        // cancels for those values.
                        if (minutes[which] > 0) {
                            activity.showSnackBar(getString(R.string.child_lock_timer_set, choices[which]), null, null, 0);
                        } else {
                            activity.showSnackBar(getString(R.string.child_lock_timer_off), null, null, -1);
                        }
                    }
                })
                .show();
    }

    private void setTimer(int minutes) {
        Context context = getActivity();
        Intent intent = new Intent(context, AlarmReceiver.class);
        // FLAG_UPDATE_CURRENT reuses the single existing pending intent instead of making a new
        // one, and FLAG_IMMUTABLE stops whoever receives it from changing its contents.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, ALARM_REQUEST_CODE, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (minutes > 0) {
            // Example: 30 minutes gives 30 * 60 * 1000L = 1,800,000 ms from now. The long literal
            // makes the final product long. RTC_WAKEUP fires on wall-clock time and wakes the
            // device.
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + minutes * 60 * 1000L, pendingIntent);
        } else {
            alarmManager.cancel(pendingIntent);
        }
    }
}
