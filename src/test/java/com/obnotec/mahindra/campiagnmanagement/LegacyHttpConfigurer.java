package com.obnotec.mahindra.campiagnmanagement;

import org.robolectric.config.AndroidConfigurer;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Interceptors;
import org.robolectric.internal.bytecode.ShadowProviders;

/** Host part, found by Robolectric through META-INF/services: the app's Apache HTTP client (the
 *  legacy library on a device) is taken whole from its jar. android-all keeps a few Apache classes
 *  of its own (SSLSocketFactory among them) that Robolectric would otherwise prefer, and those do
 *  not fit the jar's client: every https call through DefaultHttpClient then fails. */
public class LegacyHttpConfigurer extends AndroidConfigurer {
    public LegacyHttpConfigurer(ShadowProviders shadowProviders) {
        super(shadowProviders);
    }

    @Override
    public void configure(InstrumentationConfiguration.Builder builder, Interceptors interceptors) {
        super.configure(builder, interceptors);
        builder.doNotAcquirePackage("org.apache.http.");
    }
}
