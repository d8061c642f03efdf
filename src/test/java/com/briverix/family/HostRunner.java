package com.briverix.family;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Method;

/**
 * Host part: Robolectric's runner, with the back-end stand-in started before the application is
 * created, as the server is there before the app starts on a phone (the app asks it at its start).
 */
public class HostRunner extends RobolectricTestRunner {

    public HostRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        sandbox.bootstrappedClass(AppHost.class).getMethod("server").invoke(null);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
