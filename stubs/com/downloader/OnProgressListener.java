package com.downloader;

/**
 * Stand-in for PRDownloader's OnProgressListener (com.downloader), which no package registry
 * here serves. Called on the main thread each time more bytes are written.
 */
public interface OnProgressListener {

    void onProgress(Progress progress);
}
