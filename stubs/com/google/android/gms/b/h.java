// Stand-in for the Tag Manager's values: h.a holds one string, number or boolean.
package com.google.android.gms.b;

public class h {
    public static final class a {
        private final Object value;

        public a(Object value) {
            this.value = value;
        }

        public Object a() {
            return value;
        }
    }
}
