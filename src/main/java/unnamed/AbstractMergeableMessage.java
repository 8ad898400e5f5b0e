/*
 * Merges another message into this builder only when it is an instance of the same class as
 * getDefaultInstance(); any other object is logged as an error and yields null.
 */
package unnamed;

import androidx.annotation.NonNull;

public abstract class AbstractMergeableMessage implements MessageLiteBuilder {

     @Override
     public final MessageLiteBuilder mergeFrom(@NonNull Settings2 other) {
         if (getDefaultInstance().getClass().isInstance(other)) {
             return mergeTyped((AbstractMessage) other);
         }

         ErrorLogger.log("mergeFrom(MessageLite) can only merge messages of the same type.");
         return null;
     }

     public abstract AbstractMergeableMessage mergeTyped(final AbstractMessage other);
}
