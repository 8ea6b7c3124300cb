package com.google.android.gms.d;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.LinkedBlockingQueue;

class x extends Thread implements w {
    private static x d = null;
    private final Context f;
    private final LinkedBlockingQueue<Runnable> a;
    private volatile y e;
    private volatile boolean b;
    private volatile boolean c;

    private x(Context context) {
        super("GAThread");
        this.a = new LinkedBlockingQueue();
        this.b = false;
        this.c = false;
        if (context != null) {
            this.f = context.getApplicationContext();
        } else {
            this.f = context;
        }

        this.start();
    }

    static x a(Context context) {
        if (null == d) {
            d = new x(context);
        }

        return d;
    }

    private String a(Throwable t) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        PrintStream ps = new PrintStream(baos);
        t.printStackTrace(ps);
        ps.flush();
        return new String(baos.toByteArray());
    }

    @Override
    public void a(Runnable runnable) {
        this.a.add(runnable);
    }

    @Override
    public void a(String path) {
        this.a(path, System.currentTimeMillis());
    }

    void a(final String path, final long time) {
        this.a(new Runnable() {
            @Override
            public void run() {
                // The sender is created lazily on this thread.
                if (x.this.e == null) {
                    bx tm = bx.c();
                    tm.a(x.this.f, x.this);
                    x.this.e = tm.d();
                }

                x.this.e.a(time, path);
            }
        });
    }

    // Runs queued tasks; after an unexpected error further tasks are dropped.
    @Override
    public void run() {
        while (!this.c) {
            try {
                Runnable runnable = a.take();
                if (!b) {
                    runnable.run();
                }
            } catch (InterruptedException e) {
                aj.c(e.toString());
            } catch (Throwable t) {
                aj.a("Error on Google TagManager Thread: " + this.a(t));
                aj.a("Google TagManager is shutting down.");
                b = true;
            }
        }

    }
}
