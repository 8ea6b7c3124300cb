// Stand-in for the Tag Manager's log: a() an error, c() a detail.
package com.google.android.gms.d;

import android.util.Log;

class aj {
    static void a(String message) {
        Log.e("GoogleTagManager", message);
    }

    static void c(String message) {
        Log.v("GoogleTagManager", message);
    }
}
