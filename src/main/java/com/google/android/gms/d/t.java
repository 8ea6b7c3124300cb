package com.google.android.gms.d;

import com.google.android.gms.b.e;
import com.google.android.gms.b.f;
import com.google.android.gms.b.h;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

class t extends o {
    private static final String a = e.HASH.toString();
    private static final String b = f.ARG0.toString();
    private static final String c = f.ALGORITHM.toString();
    private static final String d = f.INPUT_FORMAT.toString();

    public t() {
        super(a, b);
    }

    private byte[] a(String algorithm, byte[] original) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance(algorithm);
        md.update(original);
        return md.digest();
    }

    @Override
    public h.a a(Map<String, h.a> parameters) {
        h.a argument = parameters.get(b);
        if (argument == null || argument == cj.f()) {
            return cj.f();
        }
        String value = cj.a(argument);
        argument = parameters.get(c);
        String algorithm = argument == null ? "MD5" : cj.a(argument);

        byte[] byteData;
        argument = parameters.get(d);
        String inputFormat = argument == null ? "text" : cj.a(argument);

        if ("text".equals(inputFormat)) {
            byteData = value.getBytes();
        } else if ("base16".equals(inputFormat)) {
            byteData = cu.a(value);
        } else {
            aj.a("Hash: unknown input format: " + inputFormat);
            return cj.f();
        }

        try {
            return cj.e(cu.a(a(algorithm, byteData)));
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
