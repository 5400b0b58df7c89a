package org.cocos2dx.lib;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Stand-in for the Cocos2d-x engine's activity, which is not rebuilt here: it runs no engine or GL
 * view and only makes itself the running game activity for Cocos2dxHelper.
 */
public class Cocos2dxActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cocos2dxHelper.activity = this;
    }
}
