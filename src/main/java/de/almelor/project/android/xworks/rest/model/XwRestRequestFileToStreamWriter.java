package de.almelor.project.android.xworks.rest.model;

import static java.util.Objects.requireNonNull;

import android.content.Context;

import de.almelor.project.android.xworks.rest.XwRestRequest;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

/**
 * Uses a {@link FileInputStream} to transform a file into an {@link OutputStream} to write data to the backend.
 */
public final class XwRestRequestFileToStreamWriter extends XwRestRequestStreamWriter<File> {

    public XwRestRequestFileToStreamWriter(@NotNull Context context, @Nullable XwRestRequestProgressCallback callback) {
        super(requireNonNull(context), callback);
    }

    /**
     * The write implementation method used to write the file to the stream.
     * It uses {@link FileInputStream} to transform the {@link File} into an {@link OutputStream}.
     *
     * @param source The binary file representation to be transmitted.
     * @param output The {@link OutputStream} used to write to the request's backend.
     *
     * @throws IOException A generic exception thrown if the API failed somehow.
     */
    @Override
    public void write(long totalLength, File source, OutputStream output, WeakReference<XwRestRequest> request) throws IOException {

        requireNonNull(source);
        requireNonNull(output);
        requireNonNull(request);

        BufferedInputStream bufferedInputStream = null;
        DataOutputStream dataOutputStream = null;
        try {

            // If the file cannot be opened, FileInputStream throws before either stream is
            // assigned. The exception is wrapped below and nothing is closed.
            bufferedInputStream = new BufferedInputStream(new FileInputStream(source));
            dataOutputStream = new DataOutputStream(output);
            super.writeImpl(totalLength, bufferedInputStream, dataOutputStream, request);

        } catch (Exception e) {
            // Every failure, including the cancellation IOException, becomes the cause of a new
            // IOException.
            throw new IOException(e);

        } finally {
            if (null != bufferedInputStream) bufferedInputStream.close();
            // Closing the DataOutputStream also closes the output stream passed in.
            if (null != dataOutputStream) dataOutputStream.close();
        }
    }
}
