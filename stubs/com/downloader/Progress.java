package com.downloader;

/**
 * Stand-in for PRDownloader's progress value (com.downloader), which no package registry here
 * serves: the bytes written so far and the file's full size (-1 when the server does not say).
 */
public class Progress {

    public final long currentBytes;
    public final long totalBytes;

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
