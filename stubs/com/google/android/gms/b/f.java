// Stand-in for the Tag Manager's parameter keys (obfuscated name, as the first commit calls it).
package com.google.android.gms.b;

public enum f {
    ARG0, ARG1, ALGORITHM, INPUT_FORMAT
}
