// Stand-in for the app platform's dialog helper, which is not in this project.
package com.solvavo.api.util;

import android.app.Dialog;

import com.solvavo.android.KonyMain;

public class CommonUtil {
    public static void prepareDialog(Dialog dialog) {
        dialog.setOwnerActivity(KonyMain.getActContext());
    }
}
