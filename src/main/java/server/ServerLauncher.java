/*
 * A chained builder: with takes the Context, each setter stores one value and returns the same
 * builder, and build makes a LocalServer rooted at the folder UnzipAssets.dataDir names.
 */
package server;

import android.content.Context;

import com.example.utils.UnzipAssets;

import java.util.concurrent.TimeUnit;

/**
 * Builds the LocalServer that serves the files UnzipAssets released.
 */
public class ServerLauncher {
    private final Context context;
    private int port;
    private long timeoutMs;
    private LocalServer.ServerCallback callback;

    private ServerLauncher(Context context) {
        this.context = context;
    }

    public static ServerLauncher with(Context context) {
        return new ServerLauncher(context);
    }

    public ServerLauncher setPort(int port) {
        this.port = port;
        return this;
    }

    /**
     * How long a connection may wait for a request.
     */
    public ServerLauncher setTimeout(long timeout, TimeUnit unit) {
        // LocalServer takes milliseconds, so 5 SECONDS is stored as 5000.
        this.timeoutMs = unit.toMillis(timeout);
        return this;
    }

    public ServerLauncher setCallback(LocalServer.ServerCallback callback) {
        this.callback = callback;
        return this;
    }

    public LocalServer build() {
        // Setters never called leave the port and timeout at 0 and the callback at null.
        return new LocalServer(UnzipAssets.dataDir(context), port, (int) timeoutMs, callback);
    }
}
