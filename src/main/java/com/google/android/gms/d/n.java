package com.google.android.gms.d;

import com.google.android.gms.b.e;
import com.google.android.gms.b.h;

import java.util.Map;

class n extends o {
    private static final String a = e.EVENT.toString();
    private final bs b;
    public n(bs eventInfoSource) {
        super(a);
        this.b = eventInfoSource;
    }

    @Override
    public h.a a(Map<String, h.a> parameters) {
        String eventName = this.b.a();
        return eventName == null ? cj.f() : cj.e(eventName);
    }

    @Override
    public boolean a() {
        return false;
    }
}
