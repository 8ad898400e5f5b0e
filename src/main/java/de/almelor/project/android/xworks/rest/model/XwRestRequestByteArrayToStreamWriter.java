package de.almelor.project.android.xworks.rest.model;

import static java.util.Objects.requireNonNull;

import android.content.Context;

import de.almelor.project.android.xworks.rest.XwRestRequest;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.Objects;

/**
 * Uses a {@link ByteArrayInputStream} to transform a byte array into an {@link OutputStream}
 * to write data to the backend.
 */
public final class XwRestRequestByteArrayToStreamWriter extends XwRestRequestStreamWriter<byte[]> {

    public XwRestRequestByteArrayToStreamWriter(@NotNull Context context, @Nullable XwRestRequestProgressCallback callback) {
        super(Objects.requireNonNull(context), callback);
    }

    /**
     * The write implementation method used to write the byte array to the stream.
     *
     * @param totalLength The received data's overall known size prior to transmission.
     * @param source The binary byte-array representation to be transmitted.
     * @param output The {@link OutputStream} used to write to the request's backend.
     *
     * @throws IOException A generic exception thrown if the API failed somehow.
     */
    @Override
    public void write(long totalLength, byte[] source, OutputStream output, WeakReference<XwRestRequest> request) throws IOException {

        requireNonNull(source);
        requireNonNull(output);
        requireNonNull(request);

        BufferedInputStream bufferedInputStream = null;
        DataOutputStream dataOutputStream = null;
        try {

            // ByteArrayInputStream cannot fail to open, so both streams are set before writeImpl
            // runs.
            bufferedInputStream = new BufferedInputStream(new ByteArrayInputStream(source));
            dataOutputStream = new DataOutputStream(output);
            super.writeImpl(totalLength, bufferedInputStream, dataOutputStream, request);

        } catch (Exception e) {
            // Every failure, including the IOException without message raised on cancellation,
            // becomes the cause of a new IOException.
            throw new IOException(e);

        } finally {
            if (null != bufferedInputStream) bufferedInputStream.close();
            // Closing the DataOutputStream also closes the output stream passed in, so the caller
            // cannot write to it afterwards.
            if (null != dataOutputStream) dataOutputStream.close();
        }
    }
}
