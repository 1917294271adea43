package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stand-in for PRDownloader's download request (com.downloader), which no package registry here
 * serves. start() fetches the url with OkHttp on a background thread into dirPath/fileName and
 * calls the listeners on the main thread: start, progress as bytes are written, then completion
 * or the error. The bytes go to fileName + ".temp" first and are moved to fileName only when the
 * whole body has arrived, so a failed download leaves no partial file under the final name.
 */
public class DownloadRequest {

    private static final int BUFFER_SIZE = 8192;

    private final String url;
    private final String dirPath;
    private final String fileName;

    private OnStartOrResumeListener onStartOrResumeListener;
    /**
     * The pause and cancel listeners are stored but never called in this stub, which has no pause
     * or cancel; PRDownloader calls them when a download is paused or cancelled.
     */
    private OnPauseListener onPauseListener;
    private OnCancelListener onCancelListener;
    private OnProgressListener onProgressListener;
    private OnDownloadListener onDownloadListener;

    private Handler mainHandler;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener onStartOrResumeListener) {
        this.onStartOrResumeListener = onStartOrResumeListener;
        return this;
    }

    public DownloadRequest setOnPauseListener(OnPauseListener onPauseListener) {
        this.onPauseListener = onPauseListener;
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;
        return this;
    }

    /**
     * Queues the download and returns its id at once; the listener hears the outcome later, on
     * the main thread.
     */
    public int start(OnDownloadListener onDownloadListener) {
        this.onDownloadListener = onDownloadListener;
        mainHandler = new Handler(Looper.getMainLooper());
        int downloadId = PRDownloader.newDownloadId();
        PRDownloader.execute(this::run);
        return downloadId;
    }

    private void run() {
        if (onStartOrResumeListener != null)
            mainHandler.post(onStartOrResumeListener::onStartOrResume);

        File dir = new File(dirPath);
        File file = new File(dir, fileName);
        File tempFile = new File(dir, fileName + ".temp");

        try {
            Request request = new Request.Builder().url(url).build();
            try (Response response = PRDownloader.getClient().newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    postError("HTTP " + response.code() + " " + response.message());
                    return;
                }

                ResponseBody body = response.body();
                long totalBytes = body.contentLength();
                long currentBytes = 0;

                if (!dir.exists())
                    dir.mkdirs();

                try (InputStream in = body.byteStream();
                     OutputStream out = new FileOutputStream(tempFile)) {
                    byte[] buffer = new byte[BUFFER_SIZE];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        currentBytes += read;
                        if (onProgressListener != null) {
                            Progress progress = new Progress(currentBytes, totalBytes);
                            mainHandler.post(() -> onProgressListener.onProgress(progress));
                        }
                    }
                }
            }

            if (file.exists() && !file.delete())
                throw new IOException("cannot replace " + file);
            if (!tempFile.renameTo(file))
                throw new IOException("cannot move " + tempFile + " to " + file);

            mainHandler.post(() -> {
                if (onDownloadListener != null)
                    onDownloadListener.onDownloadComplete();
            });
        } catch (IOException | RuntimeException e) {
            tempFile.delete();
            postError(e.toString());
        }
    }

    private void postError(String message) {
        Error error = new Error(message);
        mainHandler.post(() -> {
            if (onDownloadListener != null)
                onDownloadListener.onError(error);
        });
    }
}
