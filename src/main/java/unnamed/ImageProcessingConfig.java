/*
 * Firebase ObjectEncoder singleton for a four-field image processing record. Each descriptor gets
 * a RequestBuilder property whose size limit follows declaration order: textEnhancementParam 1,
 * autoWhiteBalanceEnabled 2, lightnessEnhancementParam 3, filterType 4. encode passes the object
 * to ArgumentChecks.check and casts the second argument to ObjectEncoderContext.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ImageProcessingConfig implements ObjectEncoder {
  public static final ImageProcessingConfig INSTANCE = new ImageProcessingConfig();

  // Field descriptors are built but not kept.
  static {
    // Every field repeats the same steps: a builder by name, a RequestBuilder given the field's
    // number, its built property attached, then build.
    FieldDescriptor.Builder textEnhancementParam = FieldDescriptor.builder("textEnhancementParam");
    RequestBuilder textEnhancementParamTag = new RequestBuilder();
    textEnhancementParamTag.setSizeLimit(1);
    textEnhancementParam.withProperty(textEnhancementParamTag.build()).build();
    FieldDescriptor.Builder autoWhiteBalanceEnabled = FieldDescriptor.builder("autoWhiteBalanceEnabled");
    RequestBuilder autoWhiteBalanceEnabledTag = new RequestBuilder();
    autoWhiteBalanceEnabledTag.setSizeLimit(2);
    autoWhiteBalanceEnabled.withProperty(autoWhiteBalanceEnabledTag.build()).build();
    FieldDescriptor.Builder lightnessEnhancementParam = FieldDescriptor.builder("lightnessEnhancementParam");
    RequestBuilder lightnessEnhancementParamTag = new RequestBuilder();
    lightnessEnhancementParamTag.setSizeLimit(3);
    lightnessEnhancementParam.withProperty(lightnessEnhancementParamTag.build()).build();
    FieldDescriptor.Builder filterType = FieldDescriptor.builder("filterType");
    RequestBuilder filterTypeTag = new RequestBuilder();
    filterTypeTag.setSizeLimit(4);
    filterType.withProperty(filterTypeTag.build()).build();
  }

  @Override
  public final void encode(Object o, Object o2) {
    ArgumentChecks.check(o);
    ObjectEncoderContext encoderContext = (ObjectEncoderContext) o2;
    throw null;
  }
}
