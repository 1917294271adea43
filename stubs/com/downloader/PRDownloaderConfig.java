package com.downloader;

/**
 * Stand-in for PRDownloader's settings (com.downloader), which no package registry here serves.
 * It carries the one setting DownloadFiles gives. The database flag would let the real library
 * resume a download in a later run; this stand-in keeps the flag but always downloads the whole
 * file again.
 */
public class PRDownloaderConfig {

    private final boolean databaseEnabled;

    private PRDownloaderConfig(Builder builder) {
        databaseEnabled = builder.databaseEnabled;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        private boolean databaseEnabled = false;

        public Builder setDatabaseEnabled(boolean databaseEnabled) {
            this.databaseEnabled = databaseEnabled;
            return this;
        }

        public PRDownloaderConfig build() {
            return new PRDownloaderConfig(this);
        }
    }
}
