/*
 * Generated messages answer runtime operations through dynamicMethod, keyed by the integer codes
 * declared here. Each type registers one default instance in a shared concurrent map. A lookup
 * that misses forces the type's class initialization and then looks again. Builder edits a mutable
 * instance; buildPartial freezes it and hands it out, and the next merge first moves the contents
 * into a fresh instance, so a message already returned never changes.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the generated messages of the lite runtime. Each message type answers the runtime's
 * operations in {@link #dynamicMethod}, numbered as below (see {@link MessageMethodMap}).
 */
public abstract class LiteMessageBase extends AbstractMessage {
    public static final int NEW_MUTABLE_INSTANCE = 1;
    public static final int NEW_BUILDER = 2;
    public static final int BUILD_MESSAGE_INFO = 3;
    public static final int GET_DEFAULT_INSTANCE = 4;
    public static final int GET_PARSER = 5;
    public static final int GET_MEMOIZED_IS_INITIALIZED = 6;
    public static final int SET_MEMOIZED_IS_INITIALIZED = 7;

    /** The default instance of each message type, registered when the type is initialized. */
    public static final Map<Class<?>, LiteMessageBase> defaultInstanceMap = new ConcurrentHashMap<>();

    public UnknownFieldStore unknownFields = UnknownFieldStore.getDefaultInstance();

    /**
     * Each subclass switches on the code; the callers shown always pass null for both arguments,
     * and the result's type depends on the code (GET_MEMOIZED_IS_INITIALIZED must answer a Byte).
     */
    public abstract Object dynamicMethod(int method, Object arg0, Object arg1);

    public static void registerDefaultInstance(Class<?> messageType, LiteMessageBase defaultInstance) {
        // A second registration for the same class replaces the first.
        defaultInstanceMap.put(messageType, defaultInstance);
    }

    /** The registered default instance; initializes the type first if it has not registered yet. */
    public static LiteMessageBase getDefaultInstance(Class<?> messageType) {
        LiteMessageBase defaultInstance = defaultInstanceMap.get(messageType);
        if (defaultInstance == null) {
            try {
                // Initializing the class runs its static initializer, where the type is expected
                // to call registerDefaultInstance, so the second lookup below can succeed.
                Class.forName(messageType.getName(), true, messageType.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("Class initialization cannot fail.", e);
            }
            defaultInstance = defaultInstanceMap.get(messageType);
        }
        // Initialization ran but registered nothing, so there is no instance to return.
        if (defaultInstance == null) {
            throw new IllegalStateException("No default instance registered for " + messageType.getName());
        }
        return defaultInstance;
    }

    public static Object newMessageInfo(Settings2 defaultInstance, String info, Object[] objects) {
        return new RawMessageInfo(defaultInstance, info, objects);
    }

    public final Object newMessageInfo() {
        return dynamicMethod(BUILD_MESSAGE_INFO, null, null);
    }

    public final Object newMutableInstance() {
        return dynamicMethod(NEW_MUTABLE_INSTANCE, null, null);
    }

    public final Object createBuilder() {
        return dynamicMethod(NEW_BUILDER, null, null);
    }

    @Override
    public MessageLiteBuilder newBuilderForType() {
        return (MessageLiteBuilder) createBuilder();
    }

    public final boolean isInitialized() {
        // Only a memoized byte of 1 counts as initialized; any other byte gives false.
        return ((Byte) dynamicMethod(GET_MEMOIZED_IS_INITIALIZED, null, null)).byteValue() == 1;
    }

    public final void makeImmutable() {
        SchemaRegistry2.getInstance().schemaForObject(this).makeImmutable(this);
    }

    /** Parser of a message type, which parses into new instances of its default instance's type. */
    public static final class InstanceParser implements MessageParser {
        public final LiteMessageBase defaultInstance;

        public InstanceParser(LiteMessageBase defaultInstance) {
            this.defaultInstance = defaultInstance;
        }
    }

    /** Builder that copies the message before the first change after it was built. */
    public abstract static class Builder extends AbstractMergeableMessage {
        public final LiteMessageBase defaultInstance;
        public LiteMessageBase instance;
        public boolean isBuilt;

        public Builder(LiteMessageBase defaultInstance) {
            this.defaultInstance = defaultInstance;
            // Starting from a fresh mutable instance instead of the default keeps every edit away
            // from the shared default instance.
            this.instance = (LiteMessageBase) defaultInstance.newMutableInstance();
        }

        public final void copyOnWrite() {
            // Copies the current contents into a new instance and switches to it; the old
            // instance, possibly already returned by buildPartial, is left as it was.
            LiteMessageBase copy = (LiteMessageBase) defaultInstance.newMutableInstance();
            mergeFromInstance(copy, instance);
            instance = copy;
        }

        public static void mergeFromInstance(Object dest, Object src) {
            SchemaRegistry2.getInstance().schemaForObject(dest).mergeFrom(dest, src);
        }

        @Override
        public Settings2 buildPartial() {
            // Only the first call after a change freezes the instance; repeated calls return the
            // same frozen object.
            if (!isBuilt) {
                instance.makeImmutable();
                isBuilt = true;
            }
            return instance;
        }

        @Override
        public Settings2 getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public AbstractMergeableMessage mergeTyped(AbstractMessage other) {
            // Example: buildPartial returns A and freezes it; mergeTyped(x) copies A into a new B,
            // clears isBuilt and merges x into B, so A stays unchanged and later merges go
            // straight into B until the next build.
            if (isBuilt) {
                copyOnWrite();
                isBuilt = false;
            }
            mergeFromInstance(instance, other);
            return this;
        }
    }
}
