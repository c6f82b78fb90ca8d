// Stand-in for the app platform's main activity, which is not in this project.
package com.solvavo.android;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

public class KonyMain extends Activity {
    public static int mSDKVersion = Build.VERSION.SDK_INT;
    private static KonyMain actContext;

    public static KonyMain getActContext() {
        return actContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actContext = this;
    }

    @Override
    protected void onDestroy() {
        actContext = null;
        super.onDestroy();
    }
}
