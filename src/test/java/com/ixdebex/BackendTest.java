package com.ixdebex;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import stubs.backend.BackendServer;

/** A test class of the app against the backend replacement: one server for the class, and the app's API URL on it. */
public abstract class BackendTest {
    protected static BackendServer backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendServer.start(0);
        System.setProperty("sol.api.url", backend.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** How many times the backend received this request ("METHOD /path"). */
    protected static long count(String request) {
        return backend.requests().stream().filter(request::equals).count();
    }
}
