package de.almelor.project.android.xworks.rest.model;

import static java.util.Objects.requireNonNull;

import android.content.Context;

import de.almelor.project.android.xworks.rest.XwRestRequest;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

/**
 * A super class for any writer of concrete stream implementations like {@link java.io.ByteArrayOutputStream}
 * to mark that these object may perform write operations regarding HTTP content transmissions.<br>
 * The generic type represents the source object whose data is written.
 */
public abstract class XwRestRequestStreamWriter<S> extends XwRequestStreamHelper {

    public XwRestRequestStreamWriter(@NotNull Context context, @Nullable XwRestRequestProgressCallback callback) {
        super(requireNonNull(context), callback);
    }

    /**
     * Used write data from one stream to another through a particular implementation.
     *
     * @param totalLength The known byte length of the source which we want to write.
     * @param source The source {@code S} of the specific writer which we want to store in our stream.
     * @param output The target stream where the read information is written to.
     *
     * @throws IOException A generic exception used to cancel this function's operation.
     */
    public abstract void write(long totalLength, S source, OutputStream output, WeakReference<XwRestRequest> request) throws IOException;

    /**
     * Raw write implementation used for subclasses for individual implementations.
     */
    public final void writeImpl(long totalLength, BufferedInputStream input, DataOutputStream output, WeakReference<XwRestRequest> request) throws IOException {

        // This method never closes input or output; the write implementations close them.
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
            // Example: 1024 of 4096 bytes gives 25. A totalLength of 0 makes the float division
            // infinite, and the cast yields Integer.MAX_VALUE.
            int percentage = (int) ((float) transferredTotalLength / (float) totalLength * 100);
            long elapsedMillis = System.currentTimeMillis() - startMillis;
            // The value is whole KiB per second, with elapsed time floored to seconds and at least
            // 1: 2097152 bytes after 1500 ms give 2048 / 1 = 2048.
            long averageBytesPerSecond = transferredTotalLength / 1024 / (Math.max(elapsedMillis / 1000, 1));
            // Without capabilities the upload getter returns 0, so the measured average applies
            // instead. For example, 524288 remaining bytes at 400 Kbps give 512 / 400
            // = 1 second by integer division.
            int etaInSeconds = (int) (
                    getUploadSpeedKbps() > 0 ?
                            remainingLength / 1024 / Math.max(getUploadSpeedKbps(), 1) :
                            remainingLength / 1024 / Math.max(averageBytesPerSecond, 1)
            );

            // ---------------------------------------------------------------------------
            // Update status & write:
            // ---------------------------------------------------------------------------
            output.flush();
            {
                // Reported once per written and flushed chunk. A missing callback skips reporting
                // but not the transfer.
                XwRestRequestProgressCallback callback = getCallbackRef().get();
                if (null != callback) { callback.restRequestDidUpdate(request.get(), percentage, new XwRestRequestProgressTime(etaInSeconds)); }
            }

            // ---------------------------------------------------------------------------
            // Check for cancellation:
            // ---------------------------------------------------------------------------
            if (getCancelled()) {
                // cancel() takes effect only here, after the current chunk was written and
                // reported. The exception carries no message.
                throw new IOException();
            }
        }
    }
}
