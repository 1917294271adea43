package com.downloader;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;

/**
 * Stand-in for the PRDownloader library (com.downloader), which no package registry here serves.
 * It keeps only what App and DownloadFiles call: initialize, and download(url, dirPath, fileName)
 * whose request fetches the file over HTTP with OkHttp on a background thread, writes it to
 * dirPath/fileName and tells its listeners on the main thread as the download goes.
 */
public class PRDownloader {

    private static PRDownloaderConfig config;
    private static OkHttpClient client;

    // Daemon threads, so a pending download never keeps the process alive on its own.
    private static final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "PRDownloader");
        thread.setDaemon(true);
        return thread;
    });

    private static final AtomicInteger nextId = new AtomicInteger(1);

    private PRDownloader() {
    }

    public static void initialize(Context context) {
        initialize(context, PRDownloaderConfig.newBuilder().build());
    }

    /**
     * Keeps the settings and makes the HTTP client once. Calling it again (DownloadFiles does so
     * on every download) only replaces the settings.
     */
    public static void initialize(Context context, PRDownloaderConfig downloaderConfig) {
        config = downloaderConfig;
        if (client == null)
            client = new OkHttpClient();
    }

    /**
     * Starts building a download of url into the folder dirPath under the name fileName.
     */
    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    static OkHttpClient getClient() {
        if (client == null)
            throw new IllegalStateException("PRDownloader.initialize must be called first");
        return client;
    }

    static int newDownloadId() {
        return nextId.getAndIncrement();
    }

    static void execute(Runnable download) {
        executor.execute(download);
    }
}
