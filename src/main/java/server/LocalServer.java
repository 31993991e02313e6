/*
 * Serves files from a root folder on the loopback address through NanoHTTPD and reports its life
 * cycle to a ServerCallback. start binds and then posts onStarted or onError, and shutdown stops
 * and then posts onStopped. Both post through a Handler on the main looper, so the callback runs
 * on the main thread whichever thread calls them. serve maps each request path to a file under
 * root.
 */
package server;

import android.os.Handler;
import android.os.Looper;

import fi.iki.elonen.NanoHTTPD;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Serves the files under its root folder over HTTP on 127.0.0.1. The callback hears of each
 * change on the main thread.
 */
public class LocalServer extends NanoHTTPD {

    public interface ServerCallback {
        void onStarted();

        void onError(Exception e);

        void onStopped();
    }

    private final File root;
    private final int timeoutMs;
    private final ServerCallback callback;
    /**
     * Posting through this handler moves every callback onto the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    LocalServer(File root, int port, int timeoutMs, ServerCallback callback) {
        super("127.0.0.1", port);
        this.root = root;
        this.timeoutMs = timeoutMs;
        this.callback = callback;
    }

    /**
     * Binds the socket and starts serving; onStarted follows, or onError when the port can't be
     * bound.
     */
    @Override
    public void start() {
        try {
            // timeoutMs is the socket read timeout and true runs the server threads as daemons; a
            // failed bind throws here, so onStarted is never posted for it.
            start(timeoutMs, true);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onStarted();
                }
            });
        } catch (final IOException e) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(e);
                }
            });
        }
    }

    /**
     * Closes the socket, then reports onStopped.
     */
    public void shutdown() {
        stop();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onStopped();
            }
        });
    }

    @Override
    public Response serve(IHTTPSession session) {
        // The request path is appended to root, so "/g.html" names root/g.html; a directory or a
        // missing path gives the 404 below.
        File file = new File(root, session.getUri());
        if (file.isFile()) {
            try {
                return newFixedLengthResponse(Response.Status.OK, getMimeTypeForFile(file.getName()),
                        new FileInputStream(file), file.length());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not found");
    }
}
