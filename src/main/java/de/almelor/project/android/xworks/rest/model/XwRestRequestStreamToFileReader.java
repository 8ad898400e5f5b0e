package de.almelor.project.android.xworks.rest.model;

import static java.util.Objects.requireNonNull;

import android.content.Context;

import de.almelor.project.android.xworks.rest.XwRestRequest;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Uses a {@link FileOutputStream} to write an {@link InputStream} into a {@link File}
 * to read data from the backend.
 */
public final class XwRestRequestStreamToFileReader extends XwRestRequestStreamReader<File> {

    public XwRestRequestStreamToFileReader(@NotNull Context context, @Nullable XwRestRequestProgressCallback callback) {
        super(requireNonNull(context), callback);
    }

    /**
     * The read implementation method used to read the inputstream to the outputstream.
     *
     * @param input The {@link InputStream} of the request to read data from.
     * @param output The {@link File} to write the data into.
     *
     * @throws IOException A generic exception thrown if the API failed somehow.
     */
    @Override
    public void read(long totalLength, InputStream input, File output, WeakReference<XwRestRequest> request) throws IOException {

        requireNonNull(input);
        requireNonNull(output);
        requireNonNull(request);

        FileOutputStream fileOutputStream = null;
        try {

            // Creates or truncates the target file. If that fails, the error is wrapped below and
            // only the input is closed.
            fileOutputStream = new FileOutputStream(output);
            super.readImpl(totalLength, input, fileOutputStream, request);

        } catch (Exception e) {
            throw new IOException(e);

        } finally {
            // INFO: Perform cleanup:
            input.close();

            // The input is closed in every case. After a failure or cancellation, the file keeps
            // the bytes written so far.
            if (null != fileOutputStream) fileOutputStream.close();
        }
    }
}
