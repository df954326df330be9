package com.zenleren.domiclickapp;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/* The tests' runner: Robolectric that takes org.apache.http from the classpath, httpclient first, as the phone
 * has one copy of it: android-all keeps a few of its legacy classes (SSLSocketFactory among them), which would
 * stand in for httpclient's and break https. Every test runs with it, so they share one sandbox, and one
 * StandInServer. */
public class HttpClientRunner extends RobolectricTestRunner {

    public HttpClientRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // The sandbox classloader neither loads nor instruments org.apache.http, so those classes
        // come from the test classpath. The trailing dot makes it a package-prefix match.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http.").build();
    }
}
