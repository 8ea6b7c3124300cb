/*
 * Holds three load-time values fixed at construction, plus an optional version string set
 * afterwards.
 */
package com.google.android.gms.d;

import android.text.TextUtils;

class u {
    private String d;
    private final long a;
    private final long b;
    private final long c;

    u(long defaultLoadTime, long lastUpdateTime, long containerNoLongerRequestedLoadTime) {
        this.a = defaultLoadTime;
        this.b = lastUpdateTime;
        this.c = containerNoLongerRequestedLoadTime;
    }

    long a() {
        return this.a;
    }

    void a(String version) {
        // Null, empty or whitespace-only versions are ignored and the previous one is kept; c()
        // stays null until a non-blank version arrives.
        if (version != null && !TextUtils.isEmpty(version.trim())) {
            this.d = version;
        }
    }

    long b() {
        return this.c;
    }

    String c() {
        return this.d;
    }
}
