/*
 * Provides one shared ObjectEncoder, INSTANCE, created in the static initializer. The initializer
 * also builds two field descriptors, deviceInfos and errorInfo, and each carries a property from
 * its own RequestBuilder.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class CrashReportEncoder implements ObjectEncoder {
    public static final CrashReportEncoder INSTANCE;

    @Override
    public final void encode(Object value, Object context) {
        ArgumentChecks.checkNotNull(value);
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
        throw null;
    }

    static {
        CrashReportEncoder instance = new CrashReportEncoder();
        INSTANCE = instance;

        FieldDescriptor.Builder deviceInfosBuilder = FieldDescriptor.builder("deviceInfos");
        // setSizeLimit receives the field's position in declaration order: 1 for deviceInfos and 2
        // for errorInfo.
        RequestBuilder deviceInfosProperty = new RequestBuilder();
        deviceInfosProperty.setSizeLimit(1);
        deviceInfosBuilder.withProperty(deviceInfosProperty.build()).build();

        FieldDescriptor.Builder errorInfoBuilder = FieldDescriptor.builder("errorInfo");
        RequestBuilder errorInfoProperty = new RequestBuilder();
        errorInfoProperty.setSizeLimit(2);
        errorInfoBuilder.withProperty(errorInfoProperty.build()).build();
    }
}
