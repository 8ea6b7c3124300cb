/*
 * Single-method callback taking a string and returning a boolean.
 */
package com.google.android.gms.d;

interface v {
    boolean a(String str);
}
