package de.almelor.project.android.xworks.rest.model;

import static java.util.Objects.requireNonNull;

import android.content.Context;

import de.almelor.project.android.xworks.rest.XwRestRequest;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Uses a {@link ByteArrayOutputStream} to transform an {@link InputStream} into an {@link java.io.OutputStream}
 * to read data from the backend.
 */
public final class XwRestRequestStreamToByteArrayReader extends XwRestRequestStreamReader<ByteArrayOutputStream> {

    public XwRestRequestStreamToByteArrayReader(@NotNull Context context, @Nullable XwRestRequestProgressCallback callback) {
        super(requireNonNull(context), callback);
    }

    /**
     * The read implementation method used to read the inputstream to the outputstream.
     *
     * @param input The {@link InputStream} of the request to read data from.
     * @param output The {@link ByteArrayOutputStream} to write the data into.
     *
     * @throws IOException A generic exception thrown if the API failed somehow.
     */
    @Override
    public void read(long totalLength, InputStream input, ByteArrayOutputStream output, WeakReference<XwRestRequest> request) throws IOException {

        requireNonNull(input);
        requireNonNull(output);
        requireNonNull(request);

        try {

            // Failures, including the cancellation IOException, are wrapped below as the cause of
            // a new IOException.
            super.readImpl(totalLength, input, output, request);

        } catch (Exception e) {
            throw new IOException(e);

        } finally {
            // INFO: Perform cleanup:
            input.close();
            // Both streams are closed even after a failure. Closing a ByteArrayOutputStream has no
            // effect, so its bytes stay readable.
            output.close();
        }
    }
}
