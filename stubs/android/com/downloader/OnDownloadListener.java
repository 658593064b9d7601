// Small replacement for the PRDownloader library (com.downloader), which Maven does not serve.
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
