package com.google.android.play.core.assetpacks;

// Stands in for com.google.android.play:asset-delivery, which the registry does not serve: the
// download state of one asset pack, as the asset pack service reports it in a Bundle.

import android.os.Bundle;

import unnamed.Metadata;
import unnamed.PackStateResolver;
import unnamed.PackStatusListener;

public final class AssetPackState {
    private final String name;
    private final int status;
    private final int errorCode;
    private final long bytesDownloaded;
    private final long totalBytesToDownload;

    private AssetPackState(String name, int status, int errorCode, long bytesDownloaded, long totalBytesToDownload) {
        this.name = name;
        this.status = status;
        this.errorCode = errorCode;
        this.bytesDownloaded = bytesDownloaded;
        this.totalBytesToDownload = totalBytesToDownload;
    }

    /**
     * Reads the state of one pack from the service's bundle, where each value is stored under
     * "key.packName"; the resolver settles the status the service reported.
     */
    public static AssetPackState e(Bundle bundle, String packName, PackStatusListener listener, Metadata metadata, PackStateResolver resolver) {
        int status = resolver.resolve(bundle.getInt(key("status", packName)), packName);
        int errorCode = bundle.getInt(key("error_code", packName));
        long bytesDownloaded = bundle.getLong(key("bytes_downloaded", packName));
        long totalBytes = bundle.getLong(key("total_bytes_to_download", packName));
        return new AssetPackState(packName, status, errorCode, bytesDownloaded, totalBytes);
    }

    private static String key(String key, String packName) {
        return key + "." + packName;
    }

    public String name() {
        return this.name;
    }

    public int status() {
        return this.status;
    }

    public int errorCode() {
        return this.errorCode;
    }

    public long bytesDownloaded() {
        return this.bytesDownloaded;
    }

    public long totalBytesToDownload() {
        return this.totalBytesToDownload;
    }

    /** Percentage of the pack downloaded, 0 while its size is unknown. */
    public int transferProgressPercentage() {
        if (this.totalBytesToDownload <= 0) {
            return 0;
        }
        return (int) Math.rint(100.0 * this.bytesDownloaded / this.totalBytesToDownload);
    }
}
