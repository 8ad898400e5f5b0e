/*
 * Lite protocol-buffer style message with two string fields, label and detail, both starting as
 * empty strings. Each setter also sets a presence bit in bitField0: 1 for label, 2 for detail. The
 * static block creates the single default instance and registers it. The Builder starts from that
 * instance and edits its own copy through the static setLabelOn and setDetailOn helpers.
 * dynamicMethod answers the runtime's requests by ordinal.
 */
package unnamed;

public final class LabelDetailMessage extends LiteMessageBase implements LiteMessageOrBuilder {
   private static volatile MessageParser PARSER;
   private static final LabelDetailMessage DEFAULT_INSTANCE;
   private int bitField0;
   private String label;
   private String detail;

   static {
      LabelDetailMessage defaultInstance = new LabelDetailMessage();
      DEFAULT_INSTANCE = defaultInstance;
      LiteMessageBase.registerDefaultInstance(LabelDetailMessage.class, defaultInstance);
   }

   public LabelDetailMessage() {
      this.label = "";
      this.detail = "";
   }

   public final void setLabel(String label) {
      // Fails with NullPointerException on null, so a null label is never stored and its presence
      // bit is never set.
      label.getClass();
      this.bitField0 |= 1;
      this.label = label;
   }

   public final void setDetail(String detail) {
      detail.getClass();
      this.bitField0 |= 2;
      this.detail = detail;
   }

   public static void setLabelOn(LabelDetailMessage message, String label) {
      message.setLabel(label);
   }

   public static void setDetailOn(LabelDetailMessage message, String detail) {
      message.setDetail(detail);
   }

   // Dispatches the runtime's per-message operations (new instance, builder, schema, default, parser, init state).
   @Override
   public final Object dynamicMethod(int method, Object arg0, Object arg1) {
      switch (MessageMethodMap.ORDINALS[method - 1]) {
         case 1:
            return new LabelDetailMessage();
         case 2:
            return new Builder((MessageMethodMap)null);
         case 3:
            return LiteMessageBase.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
         case 4:
            return DEFAULT_INSTANCE;
         case 5:
            // The parser is created lazily with double-checked locking: the volatile field is read
            // outside the lock and again inside it, so concurrent callers all receive one shared
            // parser.
            MessageParser parser = PARSER;
            if (parser == null) {
               Object created;
               synchronized (LabelDetailMessage.class) {
                  created = PARSER;
                  if (created == null) {
                     created = new LiteMessageBase.InstanceParser(DEFAULT_INSTANCE);
                     PARSER = (MessageParser)created;
                  }
               }

               return created;
            }

            return parser;
         case 6:
            // Always returns 1, whichever fields have been set.
            return (byte)1;
         case 7:
            return null;
         default:
            ProtoErrors.unsupportedOperation();
            return null;
      }
   }

   public static Builder newBuilder() {
      return (Builder)DEFAULT_INSTANCE.createBuilder();
   }

   public static LabelDetailMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static final class Builder extends LiteMessageBase.Builder implements LiteMessageOrBuilder {
      public Builder() {
         super(LabelDetailMessage.getDefaultInstance());
      }

      public final Builder setLabel(String label) {
         // Calls copyOnWrite before mutating once a message has been built from this builder, then
         // clears isBuilt so the following setters skip the copy.
         if (this.isBuilt) {
            this.copyOnWrite();
            this.isBuilt = false;
         }

         LabelDetailMessage.setLabelOn((LabelDetailMessage)this.instance, label);
         return this;
      }

      public final Builder setDetail(String detail) {
         if (this.isBuilt) {
            this.copyOnWrite();
            this.isBuilt = false;
         }

         LabelDetailMessage.setDetailOn((LabelDetailMessage)this.instance, detail);
         return this;
      }

      /**
       * Marker constructor used by dynamicMethod case 2; the marker is ignored and construction
       * delegates to the no-argument constructor.
       */
      public Builder(MessageMethodMap marker) {
         this();
      }
   }
}
