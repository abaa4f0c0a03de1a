// Stand-in for the device-identifier SDK (MSA/miit mdid), which no registry serves: it does nothing.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    /**
     * Does nothing here, unlike the SDK's, which runs its setup.
     */
    public static void InitEntry(Context context) {
    }
}
