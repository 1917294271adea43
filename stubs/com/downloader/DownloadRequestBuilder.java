package com.downloader;

/**
 * Stand-in for PRDownloader's request builder (com.downloader), which no package registry here
 * serves. It holds the url, folder and file name given to PRDownloader.download and builds the
 * request.
 */
public class DownloadRequestBuilder {

    private final String url;
    private final String dirPath;
    private final String fileName;

    DownloadRequestBuilder(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest build() {
        return new DownloadRequest(url, dirPath, fileName);
    }
}
