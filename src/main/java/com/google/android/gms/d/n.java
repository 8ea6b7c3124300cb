/*
 * Returns the current event name from the injected bs source as cj.e of that name, or cj.f() when
 * the source gives null; no parameters are required or read.
 */
package com.google.android.gms.d;

import com.google.android.gms.b.e;
import com.google.android.gms.b.h;

import java.util.Map;

class n extends o {
    private static final String ID = e.EVENT.toString();
    private final bs eventInfoSource;
    public n(bs eventInfoSource) {
        super(ID);
        this.eventInfoSource = eventInfoSource;
    }

    @Override
    public h.a a(Map<String, h.a> parameters) {
        String eventName = this.eventInfoSource.a();
        return eventName == null ? cj.f() : cj.e(eventName);
    }

    @Override
    public boolean a() {
        return false;
    }
}
