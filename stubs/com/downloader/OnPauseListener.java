package com.downloader;

/**
 * Stand-in for PRDownloader's OnPauseListener (com.downloader), which no package registry
 * here serves. It would be called when a download is paused; nothing in this
 * app pauses one, so this stand-in keeps the listener but never calls it.
 */
public interface OnPauseListener {

    void onPause();
}
