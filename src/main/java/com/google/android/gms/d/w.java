/*
 * Accepts a path string to record and Runnable tasks to queue.
 */
package com.google.android.gms.d;

interface w {
    void a(String str);

    void a(Runnable runnable);
}
