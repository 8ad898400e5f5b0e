/*
 * Turns a LogRecorder's component set into bytes, as JSON or as protobuf, with both encoders
 * configured from TypeAdapterRegistry.INSTANCE. Callers chain withKey and withOptions to add keys
 * to the recorder and to replace the options builder, then call readBytes. readBytes builds a
 * record from the options, hands it to the recorder through setRecord, and then serializes the
 * recorder's components. The recorder is shared state: each readBytes call replaces its record
 * before encoding. getName reads only the recorder's primary record.
 */
package unnamed;

import com.google.firebase.encoders.proto.ProtobufEncoder;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;
import com.google.firebase.encoders.DataEncoder;
import java.io.UnsupportedEncodingException;

public final class LogEncoder implements ByteSource {
    /**
     * Starts as a fresh builder and stays in use until withOptions replaces it; readBytes changes
     * its flags on every call.
     */
    public RequestBuilder2 options = new RequestBuilder2();
    public final LogRecorder recorder;

    public LogEncoder(LogRecorder recorder, int unused) {
        this.recorder = recorder;
        SingletonHolder.getInstance();
    }

    public static ByteSource create(LogRecorder recorder) {
        return new LogEncoder(recorder, 0);
    }

    @Override
    public ByteSource withKey(final LogEntry key) {
        // The key goes into the shared recorder, not into this object, and this is returned so
        // calls can be chained.
        this.recorder.addKey(key);
        return this;
    }

    @Override
    public String getName() {
        // A primary record whose text is null or empty is handled the same as no primary record
        // and yields "NA".
        LogRecord lr = this.recorder.getComponents().getPrimary();
        if (lr != null) {
            String text = lr.getText();
            if (text != null && !text.isEmpty()) {
                return (String) NullChecks.requireNonNull(lr.getText());
            }
        }
        return "NA";
    }

    @Override
    public byte[] readBytes(final int mode, final boolean includeJson) {
        // mode ^ 1 equals 1 only when mode is 0 (1 gives 0, 2 gives 3), so only mode 0 sets
        // expanded and gets JSON (null values left out). Other modes are encoded as protobuf. The builder
        // passed to withOptions is changed in place.
        this.options.setExpanded(1 == (mode ^ 1));
        this.options.setEnabled(Boolean.FALSE);
        // The record must be built and stored before encoding, because both branches serialize the
        // recorder's components, which are read after setRecord.
        LogRecord lr = this.options.build();
        this.recorder.setRecord(lr);
        try {
            SingletonHolder.getInstance();
            if (mode == 0) {
                ComponentSet set = this.recorder.getComponents();
                DataEncoder encoder = new JsonDataEncoderBuilder().configureWith(TypeAdapterRegistry.INSTANCE).ignoreNullValues(true).build();
                return encoder.encode(set).getBytes("utf-8");
            } else {
                ComponentSet set = this.recorder.getComponents();
                ProtobufEncoder.Builder logBuilder = new ProtobufEncoder.Builder();
                TypeAdapterRegistry.INSTANCE.configure(logBuilder);
                ProtobufEncoder log = logBuilder.build();
                return log.encode(set);
            }
        } catch (UnsupportedEncodingException e) {
            // Only the JSON branch converts a String to bytes, so only mode 0 can reach this wrap.
            throw new UnsupportedOperationException("Failed to covert logging to UTF-8 byte array", e);
        }
    }

    @Override
    public ByteSource withOptions(RequestBuilder2 options) {
        this.options = options;
        return this;
    }
}
