/*
 * Holds the settings for a document scanner client, built through the Builder. Each setter changes
 * one builder field and returns the builder for chaining, and build copies all six fields into a
 * new instance. ScannerClient reads galleryImport, pageLimit, resultFormats and scannerMode into
 * the scanner intent's extras.
 */
package unnamed;

/**
 * Options of an ML Kit client: the library it belongs to and the format its requests are logged
 * in, and for the document scanner whether gallery import is allowed, the page limit, the result
 * formats (101 JPEG pages, 102 PDF) and the scanner mode.
 */
public final class ScannerOptions {
    public final String libraryName;
    public final int format;
    public final boolean galleryImport;
    public final int pageLimit;
    public final int[] resultFormats;
    public final int scannerMode;

    public ScannerOptions(Builder builder) {
        this.libraryName = builder.libraryName;
        this.format = builder.format;
        this.galleryImport = builder.galleryImport;
        this.pageLimit = builder.pageLimit;
        // The array is stored without a copy, so later changes to the builder's array, or to the
        // array getResultFormats returns, show through here.
        this.resultFormats = builder.resultFormats;
        this.scannerMode = builder.scannerMode;
    }

    public static Builder builder(String libraryName) {
        return new Builder(libraryName);
    }

    public String getLibraryName() {
        return libraryName;
    }

    public int getFormat() {
        return format;
    }

    public boolean isGalleryImportAllowed() {
        return galleryImport;
    }

    public int getPageLimit() {
        return pageLimit;
    }

    public int[] getResultFormats() {
        return resultFormats;
    }

    public int getScannerMode() {
        return scannerMode;
    }

    public static final class Builder {
        public String libraryName = "";
        public int format = 1;
        public boolean galleryImport;
        /**
         * Integer.MAX_VALUE leaves the page count effectively unbounded unless setPageLimit lowers
         * it.
         */
        public int pageLimit = Integer.MAX_VALUE;
        public int[] resultFormats = {101};
        /**
         * Mode 1 by default makes ScannerClient allow filters, shadow removal and stain removal
         * and enable new features. For example, setScannerMode(3) turns all four off, while mode 2
         * keeps only filters.
         */
        public int scannerMode = 1;

        public Builder() {
        }

        public Builder(String libraryName) {
            this.libraryName = libraryName;
        }

        public Builder setFormat(int format) {
            this.format = format;
            return this;
        }

        public Builder setGalleryImport(boolean galleryImport) {
            this.galleryImport = galleryImport;
            return this;
        }

        public Builder setPageLimit(int pageLimit) {
            this.pageLimit = pageLimit;
            return this;
        }

        public Builder setResultFormats(int... resultFormats) {
            this.resultFormats = resultFormats;
            return this;
        }

        public Builder setScannerMode(int scannerMode) {
            this.scannerMode = scannerMode;
            return this;
        }

        public ScannerOptions build() {
            return new ScannerOptions(this);
        }
    }
}
