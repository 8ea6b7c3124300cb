// Stand-in for the Tag Manager's number comparison: the base of q and r.
package com.google.android.gms.d;

import com.google.android.gms.b.f;
import com.google.android.gms.b.h;

import java.util.Map;

abstract class ay extends o {
    private static final String ARG0 = f.ARG0.toString();
    private static final String ARG1 = f.ARG1.toString();

    ay(String name) {
        super(name, ARG0, ARG1);
    }

    protected abstract boolean a(ci cst1, ci cst2, Map<String, h.a> map);

    @Override
    public h.a a(Map<String, h.a> parameters) {
        h.a arg0 = parameters.get(ARG0);
        h.a arg1 = parameters.get(ARG1);
        ci number0 = arg0 == null ? null : cj.b(arg0);
        ci number1 = arg1 == null ? null : cj.b(arg1);
        return cj.e(number0 != null && number1 != null && a(number0, number1, parameters));
    }

    @Override
    public boolean a() {
        return true;
    }
}
