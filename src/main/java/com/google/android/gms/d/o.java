/*
 * Abstract base for named functions: each subclass fixes its name and required parameter keys
 * here, computes an h.a result from a parameter map, and answers a() with a boolean.
 */
package com.google.android.gms.d;

import com.google.android.gms.b.h;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

abstract class o {
    private final Set<String> requiredParams;
    private final String name;

    public abstract h.a a(Map<String, h.a> map);

    public abstract boolean a();

    public o(String name, String... requiredParams) {
        this.name = name;
        // Duplicate keys collapse into one; with no keys given, a(Set) accepts any set.
        this.requiredParams = new HashSet<>(requiredParams.length);
        for (String param : requiredParams) {
            this.requiredParams.add(param);
        }
    }

    // True when every required parameter key is present.
    boolean a(Set<String> params) {
        return params.containsAll(this.requiredParams);
    }

    public String b() {
        return this.name;
    }

    public Set<String> c() {
        return this.requiredParams;
    }
}
