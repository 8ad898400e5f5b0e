/*
 * Resolves message info for a message class by asking that class's default instance to build it,
 * and shares one singleton instance. Unsupported classes and failed lookups both yield null: the
 * first with a warning, the second with the exception logged. isSupported applies the same type
 * check, so callers can test a class first.
 */
package unnamed;

/**
 * Message info is produced only for LiteMessageBase subclasses.
 */
public class MessageInfoFactory implements MessageInfoFactoryInterface {
   public static final MessageInfoFactory INSTANCE = new MessageInfoFactory();

   public static MessageInfoFactory getInstance() {
      return INSTANCE;
   }

   @Override
   public MessageInfo messageInfoFor(Class messageType) {
      if (LiteMessageBase.class.isAssignableFrom(messageType)) {
         try {
            // Any exception from fetching the default instance or building its info is caught
            // below.
            return (MessageInfo)LiteMessageBase.getDefaultInstance(messageType.asSubclass(LiteMessageBase.class)).newMessageInfo();
         } catch (Exception e) {
            String name = messageType.getName();
            StringBuilder message = new StringBuilder();
            message.append("Unable to get message info for ");
            message.append(name);
            ErrorLogger.log(message.toString(), e);
            return null;
         }
      } else {
         StringBuilder message = new StringBuilder();
         message.append("Unsupported message type: ");
         message.append(messageType.getName());
         Preconditions.warn(message.toString());
         return null;
      }
   }

   @Override
   public boolean isSupported(Class messageType) {
      return LiteMessageBase.class.isAssignableFrom(messageType);
   }
}
