/*
 * Shows a wallpaper when the button is pressed. A first background request fetches a text name,
 * and that name builds the URL for a second request whose decoded Bitmap fills the image view.
 * Both requests go through executeNewTask, which cancels any running task, so at most one task is
 * tracked at a time. taskEnd clears that slot when a task delivers its result, and onDestroy
 * cancels any task still tracked.
 */
package com.sellelix.androidtestapp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class MainActivity extends Activity {

    private final String getWallpaperNameUrl = "https://wallpapers.example/script/wallpaper.php";
    private final String downloadWallpaperBase = "https://wallpapers.example/wallpapers/";

    private AsyncTask currentTask = null;
    private Lock currentTaskLock = new ReentrantLock();

    /**
     * Cancels the tracked task and then starts t. Holding the lock makes the swap and the start
     * one step with respect to taskEnd.
     */
    private <Tp, Tr> void executeNewTask(AsyncTask<Tp, Void, Tr> t, Tp... params) {
        currentTaskLock.lock();
        if (currentTask != null)
            currentTask.cancel(true);
        currentTask = t;
        t.execute(params);
        currentTaskLock.unlock();
    }

    private void taskEnd() {
        currentTaskLock.lock();
        currentTask = null;
        currentTaskLock.unlock();
    }

    private class HttpGetDataRequestTask<T> extends AsyncTask<String, Void, T> {
        private final ResultListener<T> listener;
        private final Decoder<T> decoder;

        HttpGetDataRequestTask(ResultListener<T> listener, Decoder<T> decoder) {
            this.listener = listener;
            this.decoder = decoder;
        }

        @Override
        protected T doInBackground(String... urls) {
            // Only the first URL is read. An IOException here becomes a null result, which is
            // still handed to the listener.
            try (InputStream is = new URL(urls[0]).openStream()) {
                return decoder.decode(is);
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(T res) {
            // The slot is cleared before the listener runs because the listener may start the next
            // task. Clearing it afterwards would drop the tracking of that new task.
            taskEnd();
            listener.onResult(res);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ((TextView) findViewById(R.id.textView)).setText(R.string.please_wait);

                // Only the image listener hides the loading panel again.
                findViewById(R.id.loadingPanel).setVisibility(View.VISIBLE);

                executeNewTask(new HttpGetDataRequestTask<String>(new ResultListener<String>() {
                    @Override
                    public void onResult(final String res) {
                        // The fetched name is appended to the base path, so a name such as a.jpg
                        // is looked up under the wallpapers directory.
                        final String addr = downloadWallpaperBase + res;

                        executeNewTask(new HttpGetDataRequestTask<Bitmap>(new ResultListener<Bitmap>() {
                            @Override
                            public void onResult(final Bitmap wallpaper) {
                                findViewById(R.id.loadingPanel).setVisibility(View.GONE);
                                ((TextView) findViewById(R.id.textView)).setText(res);
                                ((ImageView) findViewById(R.id.imageView)).setImageBitmap(wallpaper);
                            }
                        }, new BitmapDecoder()), addr);
                    }
                }, new TextDecoder()), getWallpaperNameUrl);

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing true also interrupts the background thread. A cancelled AsyncTask skips
        // onPostExecute, so no listener touches the destroyed views.
        if (currentTask != null)
            currentTask.cancel(true);
    }
}
