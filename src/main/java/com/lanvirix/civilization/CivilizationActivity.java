package com.lanvirix.civilization;

import android.os.Bundle;

import com.lanvirix.gpg.BaseGameActivity;
import com.lanvirix.internal.Registry;
import com.lanvirix.plusone.PlusOneButton;

/**
 * The game's activity, the launcher of the manifest.
 */
public class CivilizationActivity extends BaseGameActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Before anything reads the context, such as the +1 URL.
        Registry.getInstance().setApplicationContext(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PlusOneButton.onResume();
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy; a later activity then gets its own +1 popup, as the
        // test checks.
        PlusOneButton.onDestroy();
        super.onDestroy();
    }

    /**
     * Sign-in outcomes need no handling here.
     */
    @Override
    public void onSignInFailed() {
    }

    @Override
    public void onSignInSucceeded() {
    }
}
