// Stand-in for the Tag Manager's number.
package com.google.android.gms.d;

class ci {
    private final double value;

    ci(double value) {
        this.value = value;
    }

    int a(ci other) {
        return Double.compare(value, other.value);
    }
}
