package com.galrotix.candyworld.mi;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Runs each test in a Robolectric sandbox of its own. The ad parts keep static state and start
 * java.util.Timer threads that outlive a test: in a new sandbox each test meets the app as a new
 * process does, and an earlier test's timers reach only their own sandbox's classes.
 */
public class FreshSandboxRunner extends RobolectricTestRunner {
    public FreshSandboxRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Sandboxes are kept by this configuration, so a package named after the test makes a new one.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .addInstrumentedPackage(method.getDeclaringClass().getName() + "." + method.getName())
                .build();
    }
}
