/*
 * Takes a path with a millisecond time, plus a no-argument a().
 */
package com.google.android.gms.d;

interface y {
    void a(long time, String path);

    void a();
}
