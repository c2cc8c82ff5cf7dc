package com.elvitor.module.radio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.Signature;
import android.os.Looper;
import fm.qingting.open.player.QTPlayerService;
import fm.qingting.qtsdk.QTSDK;
import fm.qingting.qtsdk.stub.StubServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import retrofit2.Retrofit;

/** The host's part that Robolectric leaves out, for tests that run the app against the stand-in server. */
public final class Host {
    private Host() {
    }

    /**
     * Call in @BeforeClass: the stand-in server, and Retrofit answering on the main thread as on Dalvik.
     * Retrofit takes its platform once per Robolectric sandbox, and sandboxes are shared by test classes
     * of one configuration: a test class using Host runs in its own with {@code @Config(instrumentedPackages = "retrofit2")}.
     */
    public static String start() {
        // The real VM name is kept so it can be restored right after.
        String vm = System.getProperty("java.vm.name");
        // Retrofit chooses its platform from java.vm.name. "Dalvik" makes it take the Android one,
        // whose callbacks are posted to the main looper.
        System.setProperty("java.vm.name", "Dalvik");
        new Retrofit.Builder(); // Retrofit takes its platform now
        System.setProperty("java.vm.name", vm); // OkHttp keeps the JVM's TLS: Robolectric's conscrypt is not the device's
        // No run reaches an outside host: the code's own data names some (RadioConstant.LIST's
        // thumbnails, loaded by Glide); their connections go to a closed port on this machine.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Loopback hosts connect directly, and every other host goes through port 9.
                return List.of("127.0.0.1".equals(uri.getHost()) || "localhost".equals(uri.getHost()) ? Proxy.NO_PROXY
                        : new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 9)));
            }

            // Nothing to do on failure: the connection error reaches the caller as it is.
            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        return StubServer.start();
    }

    /** Call in @Before: an installed app is signed (the SDK's signer reads it); the SDK talks to the stand-in. */
    public static Application app() {
        Application app = RuntimeEnvironment.getApplication();
        // The signature goes on the package info the package manager hands out, which is where the
        // signer reads it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("00")};
        // A null callback executor means Retrofit took the plain JVM platform, because it was
        // loaded in this sandbox before start() set the VM name.
        if (new Retrofit.Builder().baseUrl("http://127.0.0.1/").build().callbackExecutor() == null) {
            throw new AssertionError("Retrofit was set up in this sandbox before Host.start(): add @Config(instrumentedPackages = \"retrofit2\")");
        }
        // QTSDK is pointed at the server again for every test.
        QTSDK.setHost(StubServer.start());
        return app;
    }

    /** The host's part: Robolectric creates no service on bindService; the player service the app binds. */
    public static ServiceController<QTPlayerService> bindPlayer(Application app) {
        ServiceController<QTPlayerService> service = Robolectric.buildService(QTPlayerService.class).create();
        // Any bindService to this component gets the service's own binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, QTPlayerService.class), service.get().onBind(null));
        return service;
    }

    /** Runs the main looper until the condition holds (network answers arrive from other threads). */
    public static void waitFor(BooleanSupplier condition) {
        // The limit is 20 s. Each round runs the main looper and then sleeps 20 ms, about 1000
        // rounds at most.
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
