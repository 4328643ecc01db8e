/*
 * Must run inside MainActivity: savePin casts getActivity() to it and uses its keyboard and snack
 * bar helpers. On save, the first entry must be non-empty and equal to the confirmation, or a
 * mismatch message is shown and nothing is stored. Otherwise Crypto.setPassword turns the PIN into
 * its stored form, AppPreferenceManager keeps it, and both fields are emptied.
 */
package com.ixlenor.stb.ChildLock;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.ixlenor.stb.R;

/**
 * Takes a new PIN twice; when both entries match, stores it encrypted and confirms with a snack
 * bar.
 */
public class PinFragment extends Fragment {

    private EditText newPin;
    private EditText confirmPin;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pin, container, false);
        newPin = view.findViewById(R.id.newPin);
        confirmPin = view.findViewById(R.id.confirmPin);
        Button savePinButton = view.findViewById(R.id.savePinButton);
        savePinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePin();
            }
        });
        // Focus starts on the first field so that a remote or keyboard can type into it straight
        // away.
        newPin.requestFocus();
        return view;
    }

    private void savePin() {
        MainActivity activity = (MainActivity) getActivity();
        String pin = newPin.getText().toString();
        activity.hideSoftKeyboard();
        // An empty first entry is refused even when the confirmation is empty too, so an empty PIN
        // is never stored.
        if (pin.isEmpty() || !pin.equals(confirmPin.getText().toString())) {
            activity.showSnackBar(getString(R.string.pins_do_not_match), null, null, -1);
            return;
        }
        AppPreferenceManager.setPin(activity, Crypto.setPassword(pin, activity));
        // Emptying both fields after a save leaves no plain PIN on screen.
        newPin.setText("");
        confirmPin.setText("");
        activity.showSnackBar(getString(R.string.pin_saved), null, null, 0);
    }
}
