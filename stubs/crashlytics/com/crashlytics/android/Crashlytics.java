// Stand-in for the Crashlytics kit, which no registry serves: only what MahindraMainActivity calls.
// It reports nothing anywhere.
package com.crashlytics.android;

public class Crashlytics {
}
