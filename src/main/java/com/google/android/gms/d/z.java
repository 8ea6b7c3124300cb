/*
 * Single-method callback that receives one boolean value.
 */
package com.google.android.gms.d;

interface z {
    void a(boolean b);
}
