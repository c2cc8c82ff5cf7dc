package com.elvitor.module.radio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;
import android.os.Looper;
import fm.qingting.qtsdk.QTSDK;
import fm.qingting.qtsdk.stub.StubServer;
import java.util.function.BooleanSupplier;
import org.robolectric.RuntimeEnvironment;

/** The host's part that Robolectric leaves out, for tests that run the app against the stand-in server. */
public final class Host {
    private Host() {
    }

    /** Call in @BeforeClass: the stand-in server, and Retrofit answering on the main thread as on Dalvik. */
    public static String start() {
        // OkHttp picks its platform once. Under "Dalvik" it would take Android's, whose trust-manager lookup (the SDK's
        // client needs it) fails here: let it take Conscrypt's first, the provider Robolectric installs for each test.
        java.security.Security.insertProviderAt(new org.conscrypt.OpenSSLProvider(), 1);
        okhttp3.internal.platform.Platform.get();
        System.setProperty("java.vm.name", "Dalvik");
        return StubServer.start();
    }

    /** Call in @Before: an installed app is signed (the SDK's signer reads it); the SDK talks to the stand-in. */
    public static Application app() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("00")};
        QTSDK.setHost(StubServer.start());
        return app;
    }

    /** Runs the main looper until the condition holds (network answers arrive from other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
