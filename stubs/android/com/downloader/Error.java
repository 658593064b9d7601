// Small replacement for the PRDownloader library (com.downloader), which Maven does not serve.
package com.downloader;

/**
 * A failed download: a connection or file error, or an HTTP status other than 2xx.
 */
public class Error {
    Error() {
    }
}
