package de.almelor.project.android.xworks.rest.model;

import static java.util.Objects.requireNonNull;

import android.content.Context;

import de.almelor.project.android.xworks.rest.XwRestRequest;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

/**
 * A super class for any reader of concrete stream implementations like {@link java.io.ByteArrayOutputStream}
 * to mark that these object may perform read operations regarding HTTP content transmissions.<br>
 * The generic type represents what object we want to use for writing the input or source data to.
 */
public abstract class XwRestRequestStreamReader<T> extends XwRequestStreamHelper {

    public XwRestRequestStreamReader(@NotNull Context context, @Nullable XwRestRequestProgressCallback callback) {
        super(requireNonNull(context), callback);
    }

    /**
     * Used read data from a stream to form another stream through a particular implementation.
     *
     * @param totalLength The known byte length of the source which we want to write.
     * @param input The source stream.
     * @param output The target stream where the read information is written to.
     *
     * @throws IOException A generic exception used to cancel this function's operation.
     */
    public abstract void read(long totalLength, InputStream input, T output, WeakReference<XwRestRequest> request) throws IOException;

    /**
     * Raw read implementation of this reader which may be accessed by a subclass to customize implementation.
     *
     * @implNote This implementation does not have any means to free any allocated resources! Please use {@link #read(long, InputStream, Object, WeakReference)} instead!
     */
    public final void readImpl(long totalLength, InputStream input, OutputStream output, WeakReference<XwRestRequest> request) throws IOException {

        // This method never closes input or output; the read implementations close them.
        requireNonNull(input);
        requireNonNull(output);
        requireNonNull(request);

        long /* IN BYTES */ transferredTotalLength = 0;
        final long /* IN MILLIS */ startMillis = System.currentTimeMillis();

        // ---------------------------------------------------------------------------
        // Configure transmission data handling:
        // ---------------------------------------------------------------------------
        final int        bufferByteLength = 4096;
        byte[]          transferredBuffer = new byte[bufferByteLength];
        // read returns -1 at end of stream, and the loop stops on any value that is not positive.
        int /* 0, -1 or >= */ readCount;

        // ---------------------------------------------------------------------------
        // Process transmission:
        // ---------------------------------------------------------------------------
        while ((readCount = input.read(transferredBuffer)) > 0) {

            // ---------------------------------------------------------------------------
            // Write data & increment size:
            // ---------------------------------------------------------------------------
            output.write(transferredBuffer, 0, readCount);
            transferredTotalLength += readCount;

            // ---------------------------------------------------------------------------
            // Create status maps:
            // ---------------------------------------------------------------------------
            long remainingLength = totalLength - transferredTotalLength;
            // Example: 2048 of 8192 bytes gives 25. A totalLength of 0 makes the float division
            // infinite, and the cast yields Integer.MAX_VALUE.
            int percentage = (int) ((float) transferredTotalLength / (float) totalLength * 100f);
            long elapsedMillis = System.currentTimeMillis() - startMillis;
            // The value is whole KiB per second, with elapsed time floored to seconds and at least
            // 1: 3145728 bytes after 2500 ms give 3072 / 2 = 1536.
            long averageBytesPerSecond = transferredTotalLength / 1024 / (Math.max(elapsedMillis / 1000, 1));
            // Without capabilities the speed getter returns 0, so the measured average is used
            // instead. For example, 1048576 remaining bytes at 800 Kbps give 1024 /
            // 800 = 1 second by integer division.
            int etaInSeconds = (int) (
                    getDownloadSpeedKbps() > 0 ?
                            remainingLength / 1024 / Math.max(getDownloadSpeedKbps(), 1) :
                            remainingLength / 1024 / Math.max(averageBytesPerSecond, 1)
            );

            // ---------------------------------------------------------------------------
            // Update status & write:
            // ---------------------------------------------------------------------------
            output.flush();
            {
                // Progress is reported after each chunk is written and flushed. A cancel() takes
                // effect only after the current chunk, ending the loop with an IOException without
                // message.
                XwRestRequestProgressCallback callback = getCallbackRef().get();
                if (null != callback) callback.restRequestDidUpdate(request.get(), percentage, new XwRestRequestProgressTime(etaInSeconds));
            }

            // ---------------------------------------------------------------------------
            // Check for cancellation:
            // ---------------------------------------------------------------------------
            if (getCancelled()) throw new IOException();
        }
    }
}
