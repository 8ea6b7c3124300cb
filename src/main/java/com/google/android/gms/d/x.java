/*
 * Serializes work onto one background thread. a(Context) returns a single stored instance whose
 * constructor starts the thread, a(Runnable) queues tasks, and run() takes and executes them in
 * order. Recording a path wraps it in a task; the first such task to run obtains a y from bx, and
 * each task then passes that y the time and path.
 */
package com.google.android.gms.d;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.LinkedBlockingQueue;

class x extends Thread implements w {
    private static x instance = null;
    private final Context context;
    private final LinkedBlockingQueue<Runnable> queue;
    private volatile y hitStore;
    private volatile boolean disabled;
    private volatile boolean closed;

    private x(Context context) {
        super("GAThread");
        this.queue = new LinkedBlockingQueue<>();
        this.disabled = false;
        this.closed = false;
        // The application context is kept because the thread outlives any single caller; a null
        // context stays null.
        if (context != null) {
            this.context = context.getApplicationContext();
        } else {
            this.context = context;
        }

        this.start();
    }

    static x a(Context context) {
        if (null == instance) {
            instance = new x(context);
        }

        return instance;
    }

    private String stackTrace(Throwable t) {
        // Renders the trace into memory so it can be logged as one string.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        PrintStream ps = new PrintStream(baos);
        t.printStackTrace(ps);
        ps.flush();
        return new String(baos.toByteArray());
    }

    @Override
    public void a(Runnable runnable) {
        this.queue.add(runnable);
    }

    @Override
    public void a(String path) {
        // The time is taken now, when the call is made, not when the queued task later runs.
        this.a(path, System.currentTimeMillis());
    }

    void a(final String path, final long time) {
        this.a(new Runnable() {
            @Override
            public void run() {
                // The sender is created lazily on this thread.
                if (x.this.hitStore == null) {
                    bx serviceManager = bx.c();
                    serviceManager.a(x.this.context, x.this);
                    x.this.hitStore = serviceManager.d();
                }

                x.this.hitStore.a(time, path);
            }
        });
    }

    // Runs queued tasks; after an unexpected error further tasks are dropped.
    @Override
    public void run() {
        while (!this.closed) {
            try {
                // Blocks until a task is queued.
                Runnable runnable = queue.take();
                if (!disabled) {
                    runnable.run();
                }
            } catch (InterruptedException e) {
                // An interrupt is only logged; the loop goes back to waiting.
                aj.c(e.toString());
            } catch (Throwable t) {
                aj.a("Error on Google TagManager Thread: " + this.stackTrace(t));
                aj.a("Google TagManager is shutting down.");
                disabled = true;
            }
        }

    }
}
