package com.downloader;

/**
 * Stand-in for PRDownloader's OnStartOrResumeListener (com.downloader), which no package registry
 * here serves. Called on the main thread when the download starts.
 */
public interface OnStartOrResumeListener {

    void onStartOrResume();
}
