// Stand-in for the Tag Manager's service manager: it takes the context and the hit thread and
// gives the hit store.
package com.google.android.gms.d;

import android.content.Context;

class bx {
    private static final bx instance = new bx();
    private y store;

    static bx c() {
        return instance;
    }

    synchronized void a(Context context, w thread) {
        if (store == null) {
            store = new ca();
        }
    }

    synchronized y d() {
        return store;
    }
}
