/*
 * Streams a file as an OkHttp request body in 2048-byte chunks and reports upload progress to a
 * listener on the main thread. writeTo reads the file and, for each chunk, posts a ProgressUpdater
 * to a main-looper Handler before writing the chunk to the sink. The updater turns its byte count
 * into a percentage and hands it to the listener together with the file index and file count that
 * the body holds.
 */
package api;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class ProgressRequestBody extends RequestBody {
    private File mFile;
    private UploadCallbacks mListener;
    private String content_type;

    private static final int DEFAULT_BUFFER_SIZE = 2048;

    int totalFile;
    int currentFile;

    public interface UploadCallbacks {
        void onProgressUpdate(int percentage, int totalFile, int currentFile);
        void onFinish(boolean isLastFile);
    }

    public ProgressRequestBody(int totalFile, int currentFile, File file, String content_type, UploadCallbacks listener) {
        this.content_type = content_type;
        this.totalFile = totalFile;
        this.currentFile = currentFile;
        mFile = file;
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(content_type+"/*");
    }

    @Override
    public long contentLength() throws IOException {
        return mFile.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long fileLength = mFile.length();
        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
        FileInputStream in = new FileInputStream(mFile);
        long uploaded = 0;

        try {
            Handler handler = new Handler(Looper.getMainLooper());
            int read;

            // Each posted updater takes its own copy of the running count, because the posts run
            // later on the main thread while this loop goes on. The count is added before the
            // chunk is written, so reported progress runs one chunk ahead of the sink.
            while ((read = in.read(buffer)) != -1) {
                uploaded += read;
                // update progress on UI thread
                handler.post(new ProgressUpdater(uploaded, fileLength));

                sink.write(buffer, 0, read);
            }
        } finally {
            in.close();
        }
    }

    private class ProgressUpdater implements Runnable {
        private long mUploaded;
        private long mTotal;

        public ProgressUpdater(long uploaded, long total) {
            mUploaded = uploaded;
            mTotal = total;
        }

        @Override
        public void run() {
            // Multiplying before dividing, in long, keeps small fractions from falling to zero:
            // 4096 of 10000 bytes gives 100*4096/10000 = 40.
            int percentage = (int) (100 * mUploaded / mTotal);
            mListener.onProgressUpdate(percentage,totalFile,currentFile);

            // From 99 percent on, onFinish fires, with true only when this file's index equals the
            // file count.
            if (percentage >= 99) {
                mListener.onFinish(currentFile == totalFile);
            }

        }
    }
}
