/*
 * Builds the +1 target for the popup button as the Play store details page, using the package name
 * of the application context held in Registry.
 */
package com.lanvirix.civilization.plusone;

import com.lanvirix.internal.Registry;
import com.lanvirix.plusone.PlusOneButton;

public class CivilizationPlusOneButton extends PlusOneButton {
    private static final String TAG = "CivPlusOneButton";

    @Override
    protected String getPlusOneUrl() {
        // Registry must have its application context set before this runs; otherwise
        // getApplicationContext returns null and this call throws.
        return "http://play.google.com/store/apps/details?id=" + Registry.getInstance().getApplicationContext().getPackageName();
    }
}
