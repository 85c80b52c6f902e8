package com.sellelix.androidtestapp;

import java.io.InputStream;

public class TextDecoder implements Decoder<String> {
    public String decode(InputStream is) {
        // "\\A" matches only at the start of input, so the whole stream is read as one token
        java.util.Scanner s = new java.util.Scanner(is).useDelimiter("\\A");
        // An empty stream has no token, so it yields "" rather than throwing.
        return s.hasNext() ? s.next() : "";
    }
};
