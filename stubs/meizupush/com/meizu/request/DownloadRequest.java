// Stand-in for the Meizu push SDK networking (DownloadRequest): a file download (URL, target folder, file name).
package com.meizu.request;

public class DownloadRequest<T> {
    public final String url;
    public final String dirPath;
    public final String fileName;

    public DownloadRequest(Builder<T> builder) {
        this.url = builder.url;
        this.dirPath = builder.dirPath;
        this.fileName = builder.fileName;
    }

    public static class Builder<T> {
        final String url;
        final String dirPath;
        final String fileName;

        public Builder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }
    }
}
