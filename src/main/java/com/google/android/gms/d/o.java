package com.google.android.gms.d;

import com.google.android.gms.b.h;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

abstract class o {
    private final Set<String> a_4;
    private final String b;

    public abstract h.a a(Map<String, h.a> map);

    public abstract boolean a();

    public o(String name, String... requiredParams) {
        this.b = name;
        this.a_4 = new HashSet<>(requiredParams.length);
        for (String param : requiredParams) {
            this.a_4.add(param);
        }
    }

    // True when every required parameter key is present.
    boolean a(Set<String> params) {
        return params.containsAll(this.a_4);
    }

    public String b() {
        return this.b;
    }

    public Set<String> c() {
        return this.a_4;
    }
}
