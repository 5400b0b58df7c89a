/*
 * A singleton that shows a Google +1 button in a popup at the top right of the current Cocos2d-x
 * activity. getInstance builds the popup on first use, always as a CivilizationPlusOneButton, and
 * wires a click listener that starts the +1 intent only when a connection exists. hide and show
 * post to the UI thread. onResume re-initializes the button, and onDestroy dismisses the popup and
 * clears both statics so the next getInstance rebuilds everything.
 */
package com.lanvirix.plusone;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;

import com.lanvirix.R;
import com.lanvirix.civilization.plusone.CivilizationPlusOneButton;
import com.lanvirix.internal.AndroidPopup;
import com.lanvirix.internal.Utils;

import org.cocos2dx.lib.Cocos2dxHelper;

public class PlusOneButton {
    private static final int PLUS_ONE_REQUEST_CODE = 0;
    private static final String TAG = "PlusOneButton";

    private static com.google.android.gms.plus.PlusOneButton plusOneButton;
    private static PlusOneButton instance;

    private AndroidPopup popup;

    public static PlusOneButton getInstance() {
        if (instance == null) {
            final Activity activity = Cocos2dxHelper.getActivity();

            // Creating the subclass means getPlusOneUrl returns the store link rather than the
            // empty default defined below.
            instance = new CivilizationPlusOneButton();

            if (instance.popup != null && instance.popup.getPopup() != null && instance.popup.getPopup().isShowing()) {
                instance.popup.getPopup().dismiss();
            }

            // The offsets of 10 and 10 place the popup 10 pixels in from the top-right corner of
            // the content frame.
            instance.popup = new AndroidPopup(activity, R.layout.plus_one_button, R.id.plus_one_button_container, Gravity.TOP | Gravity.RIGHT, 10, 10);
            plusOneButton = instance.popup.getPopup().getContentView().findViewById(R.id.plus_one_button);

            plusOneButton.setAnnotation(com.google.android.gms.plus.PlusOneButton.ANNOTATION_BUBBLE);
            // Request code 0 is also used when the click listener starts the +1 intent for a
            // result.
            plusOneButton.initialize(instance.getPlusOneUrl(), PLUS_ONE_REQUEST_CODE);

            plusOneButton.setOnPlusOneClickListener(new com.google.android.gms.plus.PlusOneButton.OnPlusOneClickListener() {

                        @Override
                        public void onPlusOneClick(Intent intent) {
                            if (activity != null && intent != null) {
                                // Only send intent if connection exists
                                if (Utils.hasInternetConnection()) {
                                    activity.startActivityForResult(intent, PLUS_ONE_REQUEST_CODE);
                                } else {
                                    // Offline: reset the button state instead
                                    plusOneButton.initialize(instance.getPlusOneUrl(), PLUS_ONE_REQUEST_CODE);
                                }
                            }
                        }
                    });
        }
        return instance;
    }

    public static void hide() {
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // getInstance builds the popup if it does not yet exist, so hide on a
                        // fresh start first shows the popup and then fades it.
                        getInstance().popup.hide();
                    }

                });
    }

    public static void onResume() {
        if (plusOneButton != null) {
            // Re-initializes with the same URL and request code; nothing happens until a button
            // has been built.
            plusOneButton.initialize(instance.getPlusOneUrl(), PLUS_ONE_REQUEST_CODE);
        }
    }

    public static void onDestroy() {
        // The next call builds the popup on the current activity.
        if (instance != null) {
            instance.popup.getPopup().dismiss();
            instance = null;
            plusOneButton = null;
        }
    }

    public static void show() {
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        getInstance().popup.show();
                    }

                });
    }

    protected String getPlusOneUrl() {
        return "";
    }
}
