/*
 * Comparison function that is true when cst1.a(cst2) is zero or positive, so equal values also
 * pass.
 */
package com.google.android.gms.d;

import com.google.android.gms.b.e;
import com.google.android.gms.b.h;

import java.util.Map;

class q extends ay {
    private static final String ID = e.GREATER_EQUALS.toString();

    public q() {
        super(ID);
    }

    @Override
    protected boolean a(ci cst1, ci cst2, Map<String, h.a> map) {
        return cst1.a(cst2) >= 0;
    }
}
