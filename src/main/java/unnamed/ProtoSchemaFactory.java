/*
 * Builds the schema for a message class from its message description. Message-set messages get a
 * MessageSetSchema; all others get a MessageSchema whose helpers depend on whether the class is a
 * lite message and whether its syntax is proto3.
 */
package unnamed;

import java.lang.reflect.Method;

/**
 * A {@link ModelProvider} that picks a {@link Schema} for a message class from its message info.
 */
public final class ProtoSchemaFactory implements ModelProvider {
  /** The default message info factory. */
  public static final MessageInfoLookup DEFAULT_FACTORY = new EmptyMessageInfoLookup();

  /** The message info factory. */
  public final MessageInfoLookup messageInfoFactory;

  /**
   * Combines the generated-code lookup with a descriptor-based one loaded by reflection; when that
   * one cannot be loaded, the empty lookup takes its place.
   */
  public ProtoSchemaFactory() {
    this(
        new CompositeMessageInfoLookup(GeneratedMessageInfoLookup.instance(), loadDefaultMessageInfoFactory()));
  }

  @Override
  public final Schema provide(Class<?> messageType) {
    // The class is checked before any lookup is made.
    SchemaSupport.requireMessageClass(messageType);
    MessageDescription messageInfo = messageInfoFactory.messageInfoFor(messageType);
    if (messageInfo.isMessageSetFormat()) {
      // Lite and full message sets differ only in their unknown-field schema and extension
      // support.
      if (GeneratedLiteMessage.class.isAssignableFrom(messageType)) {
        return MessageSetSchema.create(SchemaSupport.liteUnknownFieldSchema(), ExtensionSupport.lite(), messageInfo.defaultInstance());
      } else {
        return MessageSetSchema.create(SchemaSupport.fullUnknownFieldSchema(), ExtensionSupport.full(), messageInfo.defaultInstance());
      }
    }
    // Lite messages use the fallback memory accessor, and full messages use the platform accessor.
    if (GeneratedLiteMessage.class.isAssignableFrom(messageType)) {
      if (!isProto3(messageInfo)) {
        return MessageSchema.create(
            messageType,
            messageInfo,
            InstanceFactories.lite(),
            MemoryAccessor2.getFallbackAccessor(),
            SchemaSupport.liteUnknownFieldSchema(),
            ExtensionSupport.lite(),
            MapFieldSupport.lite());
      }
      // Proto3 lite messages get no extension support, passed as null.
      return MessageSchema.create(
          messageType,
          messageInfo,
          InstanceFactories.lite(),
          MemoryAccessor2.getFallbackAccessor(),
          SchemaSupport.liteUnknownFieldSchema(),
          null,
          MapFieldSupport.lite());
    } else {
      if (!isProto3(messageInfo)) {
        return MessageSchema.create(
            messageType,
            messageInfo,
            InstanceFactories.full(),
            MemoryAccessor2.getPlatformAccessor(),
            SchemaSupport.fullUnknownFieldSchema(),
            ExtensionSupport.full(),
            MapFieldSupport.full());
      }
      // Proto3 full messages pair the no-extensions unknown-field schema with null extension
      // support.
      return MessageSchema.create(
          messageType,
          messageInfo,
          InstanceFactories.full(),
          MemoryAccessor2.getPlatformAccessor(),
          SchemaSupport.fullUnknownFieldSchemaNoExtensions(),
          null,
          MapFieldSupport.full());
    }
  }

  /**
   * Creates a new ProtoSchemaFactory.
   *
   * @param messageInfoFactory the factory for {@link MessageDescription}s.
   */
  public ProtoSchemaFactory(MessageInfoLookup messageInfoFactory) {
    // A null lookup is rejected here rather than on first use.
    this.messageInfoFactory = Checks.checkNotNull(messageInfoFactory, "messageInfoFactory");
  }

  /**
   * Reflection keeps the descriptor class optional; any exception while finding or calling
   * getInstance yields DEFAULT_FACTORY.
   */
  public static MessageInfoLookup loadDefaultMessageInfoFactory() {
    try {
      Class<?> clazz = Class.forName("com.google.protobuf.DescriptorMessageInfoFactory");
      Method method = clazz.getDeclaredMethod("getInstance");
      return (MessageInfoLookup) method.invoke(null);
    } catch (Exception e) {
      return DEFAULT_FACTORY;
    }
  }

  /**
   * Only PROTO3 counts; every other syntax takes the proto2 branches above.
   */
  public static boolean isProto3(MessageDescription messageInfo) {
    return messageInfo.syntax() == Syntax.PROTO3;
  }
}
