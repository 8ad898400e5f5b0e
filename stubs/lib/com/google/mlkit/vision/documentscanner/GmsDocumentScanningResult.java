package com.google.mlkit.vision.documentscanner;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The outcome of a document scan as the scanner activity returns it in its result intent: the
 * scanned pages as images and, when asked for, the whole document as one PDF.
 * (The ML Kit document scanner artifact is not served to this build; this is its result type.)
 */
public final class GmsDocumentScanningResult implements Parcelable {
    public static final String EXTRA_RESULT = "extra_scanning_result";

    private final List<Page> pages;
    private final Pdf pdf;

    private GmsDocumentScanningResult(List<Page> pages, Pdf pdf) {
        this.pages = pages;
        this.pdf = pdf;
    }

    /**
     * Builds a result from the cached page images, their hashes and the cached PDF, if any.
     */
    public static GmsDocumentScanningResult create(List<Uri> pageUris, List<String> hashes, Uri pdfUri, int pageCount) {
        List<Page> pages = new ArrayList<>();
        if (pageUris != null) {
            for (int i = 0; i < pageUris.size(); i++) {
                pages.add(new Page(pageUris.get(i), hashes != null && i < hashes.size() ? hashes.get(i) : null));
            }
        }
        return new GmsDocumentScanningResult(pages, pdfUri == null ? null : new Pdf(pdfUri, pageCount));
    }

    /**
     * The result carried by a scanner activity's result intent, or null when it carries none.
     */
    public static GmsDocumentScanningResult fromActivityResultIntent(Intent intent) {
        return intent == null ? null : intent.getParcelableExtra(EXTRA_RESULT);
    }

    public List<Page> getPages() {
        return pages;
    }

    public Pdf getPdf() {
        return pdf;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pages.size());
        for (Page page : pages) {
            dest.writeParcelable(page.imageUri, flags);
            dest.writeString(page.hash);
        }
        dest.writeParcelable(pdf == null ? null : pdf.uri, flags);
        dest.writeInt(pdf == null ? 0 : pdf.pageCount);
    }

    public static final Creator<GmsDocumentScanningResult> CREATOR = new Creator<GmsDocumentScanningResult>() {
        @Override
        public GmsDocumentScanningResult createFromParcel(Parcel source) {
            int count = source.readInt();
            List<Page> pages = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                Uri uri = source.readParcelable(Uri.class.getClassLoader());
                pages.add(new Page(uri, source.readString()));
            }
            Uri pdfUri = source.readParcelable(Uri.class.getClassLoader());
            int pageCount = source.readInt();
            return new GmsDocumentScanningResult(pages, pdfUri == null ? null : new Pdf(pdfUri, pageCount));
        }

        @Override
        public GmsDocumentScanningResult[] newArray(int size) {
            return new GmsDocumentScanningResult[size];
        }
    };

    /** One scanned page as an image. */
    public static final class Page {
        private final Uri imageUri;
        private final String hash;

        Page(Uri imageUri, String hash) {
            this.imageUri = imageUri;
            this.hash = hash;
        }

        public Uri getImageUri() {
            return imageUri;
        }
    }

    /** The scanned document as one PDF file. */
    public static final class Pdf {
        private final Uri uri;
        private final int pageCount;

        Pdf(Uri uri, int pageCount) {
            this.uri = uri;
            this.pageCount = pageCount;
        }

        public Uri getUri() {
            return uri;
        }

        public int getPageCount() {
            return pageCount;
        }
    }
}
