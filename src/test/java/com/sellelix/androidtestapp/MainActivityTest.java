/*
 * Robolectric tests drive MainActivity through its button. A local HTTPS site serves a temporary
 * folder that holds one file, a.png. While the load runs, the text must read the please-wait
 * string. Once the loading panel hides, the text must read a.png and the image view's bitmap is
 * returned for checking. A second test checks that TextDecoder returns a stream's full content,
 * including an empty one.
 */
package com.sellelix.androidtestapp;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import wallpapers.WallpaperSite;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own freshly
     * set-up activity.
     */
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);

    private Bitmap pressButton() throws Exception {
        View panel = activity.findViewById(R.id.loadingPanel);
        TextView text = activity.findViewById(R.id.textView);
        activity.findViewById(R.id.button).performClick();
        assertEquals(activity.getString(R.string.please_wait), text.getText().toString());
        // Polls at most 400 times, 50 ms apart, which is about 20 seconds. Each pass idles the
        // main looper so that work posted to it runs, and the loop stops as soon as the panel is
        // hidden.
        for (int i = 0; i < 400 && panel.isShown(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // The folder holds only a.png, so the site's random pick is always that file.
        assertEquals("a.png", text.getText().toString());
        return ((BitmapDrawable) activity.<ImageView>findViewById(R.id.imageView).getDrawable()).getBitmap();
    }

    @Test
    public void buttonShowsTheWallpaper() throws Exception {
        var png = Files.createTempDirectory(null).resolve("a.png");
        // A width of 7 is distinctive, so the first press can be checked to have shown this exact
        // image.
        Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 0, Files.newOutputStream(png));
        var site = WallpaperSite.start(png.getParent().toFile());
        assertEquals(7, pressButton().getWidth());
        // Overwriting the file with bytes that are not an image makes the second press end with a
        // null bitmap.
        Files.write(png, "no image".getBytes());
        var old = Robolectric.setupActivity(MainActivity.class);
        old.findViewById(R.id.button).performClick();
        old.recreate();
        assertEquals(null, pressButton());
        assertEquals(View.VISIBLE, old.findViewById(R.id.loadingPanel).getVisibility());
        site.stop(0);
    }

    @Test
    public void textDecoderReadsTheWholeStream() {
        assertEquals("a\nb", new TextDecoder().decode(new ByteArrayInputStream("a\nb".getBytes())));
        assertEquals("", new TextDecoder().decode(new ByteArrayInputStream(new byte[0])));
    }
}
