// Stand-in for the Fabric SDK, which no registry serves: only what MahindraMainActivity calls.
// It keeps the kits it is handed and sends nothing anywhere.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    private static Object[] kits;

    public static void with(Context context, Object... kits) {
        Fabric.kits = kits;
    }
}
