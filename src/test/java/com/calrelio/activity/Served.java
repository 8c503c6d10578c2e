package com.calrelio.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calrelio.fireworks.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.function.BooleanSupplier;

/**
 * Base of the tests that serve lists where the app's settings point and run the main looper while
 * they load.
 */
abstract class Served {
    HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** Paths and bodies in turn, e.g. "/albums.txt", "a|b". */
    void lists(String... pathsAndBodies) throws IOException {
        int port = new URL(RuntimeEnvironment.getApplication().getString(R.string.theme_server)).getPort();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        for (int i = 0; i < pathsAndBodies.length; i += 2) {
            final byte[] body = pathsAndBodies[i + 1].getBytes("UTF-8");
            server.createContext(pathsAndBodies[i], exchange -> {
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
        }
        server.start();
    }

    /** Runs the main looper until done holds, for five seconds at most. */
    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
