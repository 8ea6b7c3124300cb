/*
 * Hashes the ARG0 parameter: its value becomes bytes according to INPUT_FORMAT, is digested with
 * the MessageDigest algorithm named by ALGORITHM, and the digest bytes pass through cu.a and then
 * cj.e to form the result. Only ARG0 is required; the other two keys fall back to defaults, and an
 * unknown format or algorithm is logged and yields cj.f().
 */
package com.google.android.gms.d;

import com.google.android.gms.b.e;
import com.google.android.gms.b.f;
import com.google.android.gms.b.h;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

class t extends o {
    private static final String ID = e.HASH.toString();
    private static final String ARG0 = f.ARG0.toString();
    private static final String ALGORITHM = f.ALGORITHM.toString();
    private static final String INPUT_FORMAT = f.INPUT_FORMAT.toString();

    public t() {
        super(ID, ARG0);
    }

    /**
     * getInstance throws NoSuchAlgorithmException for names the platform does not support; a new
     * digest per call keeps calls independent.
     */
    private byte[] hash(String algorithm, byte[] original) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance(algorithm);
        md.update(original);
        return md.digest();
    }

    @Override
    public h.a a(Map<String, h.a> parameters) {
        h.a argument = parameters.get(ARG0);
        // Missing or cj.f() input returns cj.f() without logging.
        if (argument == null || argument == cj.f()) {
            return cj.f();
        }
        String value = cj.a(argument);
        argument = parameters.get(ALGORITHM);
        String algorithm = argument == null ? "MD5" : cj.a(argument);

        byte[] byteData;
        argument = parameters.get(INPUT_FORMAT);
        String inputFormat = argument == null ? "text" : cj.a(argument);

        if ("text".equals(inputFormat)) {
            // Text bytes use the platform default charset.
            byteData = value.getBytes();
        } else if ("base16".equals(inputFormat)) {
            byteData = cu.a(value);
        } else {
            aj.a("Hash: unknown input format: " + inputFormat);
            return cj.f();
        }

        try {
            return cj.e(cu.a(hash(algorithm, byteData)));
        } catch (NoSuchAlgorithmException e) {
            aj.a("Hash: unknown algorithm: " + algorithm);
            return cj.f();
        }
    }

    @Override
    public boolean a() {
        return true;
    }
}
