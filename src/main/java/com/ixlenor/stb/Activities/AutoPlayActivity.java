/*
 * Shows one switch that mirrors a boolean kept in the "data_Pref" shared preferences. onCreate
 * first loads the stored value into the switch, using false when nothing has been saved yet. It
 * then attaches a listener that writes every later change back. The switch is set before the
 * listener exists, so restoring the saved state does not cause a write.
 */
package com.ixlenor.stb.Activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.ixlenor.stb.R;

/**
 * "Auto play" screen: one switch for starting the app when the box boots. The choice is stored as
 * "runOnBoot" in data_Pref, which BootReciever reads.
 */
public class AutoPlayActivity extends AppCompatActivity {

    /**
     * Public so that other classes can read the same preference; changing this string orphans any
     * value already stored under the old key.
     */
    public static final String RUN_ON_BOOT = "runOnBoot";
    Switch runOnBootSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_play);
        // getSupportActionBar returns null when the theme gives no action bar, and the check
        // avoids a NullPointerException in that case.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        final SharedPreferences sharedPreferences = getSharedPreferences("data_Pref", MODE_PRIVATE);
        runOnBootSwitch = findViewById(R.id.runOnBootSwitch);
        runOnBootSwitch.setChecked(sharedPreferences.getBoolean(RUN_ON_BOOT, false));
        runOnBootSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean(RUN_ON_BOOT, checked);
                // apply() writes to disk in the background so the UI thread does not wait, while
                // later reads of these preferences see the new value at once.
                editor.apply();
            }
        });
    }
}
