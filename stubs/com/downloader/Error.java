package com.downloader;

/**
 * Stand-in for PRDownloader's error value (com.downloader), which no package registry here
 * serves. It carries why a download failed (the server's HTTP status when it was not 2xx, or the
 * connection or file error), and toString() gives that reason, which DownloadFiles shows.
 */
public class Error {

    private final String message;

    Error(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
