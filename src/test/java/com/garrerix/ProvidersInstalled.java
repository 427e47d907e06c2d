package com.garrerix;

import com.therouter.InnerTheRouterContentProviderKt;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.internal.AndroidTestEnvironment;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.ShadowProvider;
import org.robolectric.manifest.AndroidManifest;
import org.robolectric.pluginapi.Sdk;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.pluginapi.config.ConfigurationStrategy;

import javax.inject.Named;

/**
 * Robolectric's test environment as a phone starts the app's process: the manifest's content providers (the
 * libraries' ones come with the merged manifest, e.g. TheRouter's and BasePopup's initializers) are created before
 * Application.onCreate. Robolectric leaves them out unless told; this plugin tells it (named in
 * META-INF/services/org.robolectric.internal.AndroidSandbox$TestEnvironmentSpec).
 */
public class ProvidersInstalled extends AndroidSandbox.TestEnvironmentSpec {
    public ProvidersInstalled() {
        super(Environment.class);
    }

    public static class Environment extends AndroidTestEnvironment {
        public Environment(@Named("runtimeSdk") Sdk runtimeSdk, @Named("compileSdk") Sdk compileSdk,
                           ShadowProvider[] shadowProviders, TestEnvironmentLifecyclePlugin[] lifecyclePlugins) {
            super(runtimeSdk, compileSdk, shadowProviders, lifecyclePlugins);
            setInstallContentProviders(true);
        }

        @Override
        public void setUpApplicationState(String tmpDirName, ConfigurationStrategy.Configuration configuration, AndroidManifest appManifest) {
            super.setUpApplicationState(tmpDirName, configuration, appManifest);
            // A phone starts each app in a new process; Robolectric starts one per test in the same JVM, where
            // TheRouter's provider keeps the first app's context: the router takes the new one's, as in a new process.
            InnerTheRouterContentProviderKt.setContext(RuntimeEnvironment.getApplication());
        }
    }
}
