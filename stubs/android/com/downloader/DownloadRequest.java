// Small replacement for the PRDownloader library (com.downloader), which Maven does not serve.
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Downloads one URL into dirPath/fileName over HTTP on a background thread; every listener is
 * called on the main thread.
 */
public class DownloadRequest {
    private static final AtomicInteger ids = new AtomicInteger();

    private final String url;
    private final File file;
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnProgressListener onProgressListener;

    private DownloadRequest(Builder builder) {
        url = builder.url;
        file = new File(builder.dirPath, builder.fileName);
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResumeListener = listener;
        return this;
    }

    /**
     * Nothing pauses a download here, so this listener is never called.
     */
    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        return this;
    }

    /**
     * Nothing cancels a download here, so this listener is never called.
     */
    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    public int start(final OnDownloadListener listener) {
        new Thread(() -> {
            if (onStartOrResumeListener != null) {
                mainThread.post(onStartOrResumeListener::onStartOrResume);
            }
            try {
                download();
                mainThread.post(listener::onDownloadComplete);
            } catch (IOException e) {
                mainThread.post(() -> listener.onError(new Error()));
            }
        }, "PRDownloader").start();
        // Ids count up from 1 with each call, while the library derives the id from the url,
        // folder and file name, so repeating a download keeps its id there but not here.
        return ids.incrementAndGet();
    }

    private void download() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(PRDownloader.config.connectTimeout);
        connection.setReadTimeout(PRDownloader.config.readTimeout);
        try {
            int status = connection.getResponseCode();
            if (status / 100 != 2) {
                throw new IOException("HTTP " + status + " for " + url);
            }
            long totalBytes = connection.getContentLengthLong();
            file.getParentFile().mkdirs();
            // The file is always rewritten from its first byte; the library can resume a partial
            // download, which this stub never does.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long currentBytes = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    currentBytes += read;
                    // Progress needs the total, so an answer without a length reports none.
                    if (onProgressListener != null && totalBytes > 0) {
                        final Progress progress = new Progress(currentBytes, totalBytes);
                        mainThread.post(() -> onProgressListener.onProgress(progress));
                    }
                }
            }
        } finally {
            connection.disconnect();
        }
    }

    public static class Builder {
        private final String url;
        private final String dirPath;
        private final String fileName;

        Builder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public DownloadRequest build() {
            return new DownloadRequest(this);
        }
    }
}
