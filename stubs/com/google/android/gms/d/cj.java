// Stand-in for the Tag Manager's value helpers: f() the one default value, e() a value,
// a() a value's string, b() a value's number (null when it is none).
package com.google.android.gms.d;

import com.google.android.gms.b.h;

class cj {
    private static final h.a DEFAULT = new h.a("");

    static h.a f() {
        return DEFAULT;
    }

    static h.a e(Object value) {
        return new h.a(value);
    }

    static String a(h.a value) {
        return String.valueOf(value.a());
    }

    static ci b(h.a value) {
        Object object = value.a();
        if (object instanceof Number) {
            return new ci(((Number) object).doubleValue());
        }
        try {
            return object instanceof String ? new ci(Double.parseDouble((String) object)) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
