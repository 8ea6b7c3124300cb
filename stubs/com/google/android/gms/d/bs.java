// Stand-in for the Tag Manager's event-info source: a() is the current event's name, or null.
package com.google.android.gms.d;

interface bs {
    String a();
}
