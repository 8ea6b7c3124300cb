// Stand-in for the Tag Manager's function names (obfuscated name, as the first commit calls it).
package com.google.android.gms.b;

public enum e {
    EVENT, GREATER_EQUALS, GREATER_THAN, GTM_VERSION, HASH
}
