/*
 * Decodes the bytes of a stream into a Bitmap using BitmapFactory, as the image Decoder.
 */
package com.sellelix.androidtestapp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class BitmapDecoder implements Decoder<Bitmap> {
    public Bitmap decode(InputStream is) {
        return BitmapFactory.decodeStream(is);
    }
};
