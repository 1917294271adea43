package com.downloader;

/**
 * Stand-in for PRDownloader's OnCancelListener (com.downloader), which no package registry
 * here serves. It would be called when a download is cancelled; nothing in this
 * app cancels one, so this stand-in keeps the listener but never calls it.
 */
public interface OnCancelListener {

    void onCancel();
}
