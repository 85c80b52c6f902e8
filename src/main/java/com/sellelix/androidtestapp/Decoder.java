/*
 * Converts an InputStream into a value of type T; each implementation chooses the format.
 */
package com.sellelix.androidtestapp;

import java.io.InputStream;

public interface Decoder<T> {
    public T decode(InputStream is);
}
