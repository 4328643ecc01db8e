/*
 * Shows a warning dialog built from the "title" and "message" extras of the launching intent, and
 * closes itself when either dialog button is pressed. While in front it sets Utilities.mState to
 * STATE_POPUP_MESSAGE, and returns it to STATE_IDLE on pause.
 */
package com.ixlenor.stb.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ixlenor.stb.Utilities;

public class NotifySMSReceived extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String message = intent.getStringExtra("message");
        showpopupmessage(title,message);
    }

    /**
     * Both buttons finish the activity before dismissing the dialog: cancel dismisses it at once,
     * confirm with an animation. Missing extras arrive here as null.
     */
    public void showpopupmessage(String title,String message) {
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(title)
                .setContentText(message)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        finish();
                        sweetAlertDialog.dismiss();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        finish();
                        sweetAlertDialog.dismissWithAnimation();
                    }
                })
                .show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Utilities.mState = Utilities.appState.STATE_POPUP_MESSAGE;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Utilities.mState = Utilities.appState.STATE_IDLE;
    }
}
