/*
 * Ignores every parameter and returns cj.e of the fixed string "4.00"; a() reports true and no
 * keys are required.
 */
package com.google.android.gms.d;

import com.google.android.gms.b.e;
import com.google.android.gms.b.h;

import java.util.Map;

class s extends o {
    private static final String ID = e.GTM_VERSION.toString();

    public s() {
        super(ID);
    }

    @Override
    public h.a a(Map<String, h.a> map) {
        return cj.e("4.00");
    }

    @Override
    public boolean a() {
        return true;
    }
}
