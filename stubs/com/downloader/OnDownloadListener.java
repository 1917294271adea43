package com.downloader;

/**
 * Stand-in for PRDownloader's OnDownloadListener (com.downloader), which no package registry
 * here serves. Called on the main thread once the file is complete on disk, or
 * with the reason the download failed.
 */
public interface OnDownloadListener {

    void onDownloadComplete();

    void onError(Error error);
}
