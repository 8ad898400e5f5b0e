/*
 * Child navigation entry that holds a function value, registers with its parent when constructed
 * and deregisters in finish. It refuses children of its own: attach, detach and end fail through
 * DebugAssert or NavFactory. copyWith builds a replacement under the same parent, and a current
 * observer may adjust the value first and then sees both entries afterwards.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.KotlinNothingValueException;
import java.util.Map;

/**
 * Read-only entry nested in a parent entry; it registers itself with the parent when created.
 */
public final class DelegatingNode extends NavigationEntry {
   public final Function1 value;
   public final NavigationEntry parent;

   /**
    * @param id the id of the entry.
    * @param spec the spec passed to the base entry.
    * @param value the value returned by {@link #getValue()}.
    * @param parent the entry this one is attached to.
    */
   public DelegatingNode(long id, NavState spec, Function1 value, NavigationEntry parent) {
      super(id, spec, null);
      this.value = value;
      this.parent = parent;
      // Registration happens in the constructor, so every copy made by copyWith is attached to the
      // parent as well.
      parent.attach(this);
   }

   public final NavigationEntry getParent() {
      return this.parent;
   }

   public Function1 getValue() {
      return this.value;
   }

   @Override
   public DelegatingNode copyWith(Function1 initialValue) {
      Map observerState = null;
      IoDispatcher observer = EntryObservers.current();
      // When an observer is active, it may replace the incoming value, and its second result is
      // kept so it can be handed back in afterCopy.
      if (observer != null) {
         ResultPair option = EntryObservers.beforeCopy(observer, (this), true, initialValue, null);
         CopyValues values = (CopyValues) option.first();
         initialValue = values.getValue();
         values.getExtra();
         observerState = (Map) option.second();
      }

      // The new value merges the incoming one with the current value, while id, spec and parent
      // carry over unchanged.
      DelegatingNode cloned = new DelegatingNode(this.getId(), this.getSpec(),
              NavFactory.merge(initialValue, this.getValue(), false, 4, null), this.getParent());
      if (observer != null) {
         EntryObservers.afterCopy(observer, (this), cloned, observerState);
      }

      return cloned;
   }

   @Override
   public Function1 getCurrentValue() {
      return getValue();
   }

   @Override
   public Function1 getNext() {
      return null;
   }

   @Override
   public boolean isRoot() {
      return true;
   }

   @Override
   public void finish() {
      if (!isDisposed()) {
         // The id is released only when it differs from the parent's, so an id shared with the
         // parent stays reserved.
         if (this.getId() != this.parent.getId()) {
            releaseId();
         }

         // The entry leaves the parent before the base finish runs and before observers are told
         // it was disposed.
         this.parent.detach(this);
         super.finish();
         EntryObservers.onDisposed(this);
      }
   }

   @Override
   public void attach(NavigationEntry entry) {
      unsupportedAdd(entry);
   }

   /**
    * Declared as returning Void but never returns normally; the throw covers the case where
    * DebugAssert.fail returns.
    */
   public Void unsupportedAdd(NavigationEntry entry) {
      DebugAssert.fail();
      throw new KotlinNothingValueException();
   }

   @Override
   public void detach(NavigationEntry entry) {
      unsupportedRemove(entry);
   }

   public Void unsupportedRemove(NavigationEntry entry) {
      DebugAssert.fail();
      throw new KotlinNothingValueException();
   }

   /**
    * No children are held, so there is nothing to clear.
    */
   @Override
   public void clear() {
   }

   @Override
   public void end(GestureObserver context) {
      unsupportedEnd(context);
   }

   public Void unsupportedEnd(GestureObserver observer) {
      NavFactory.unsupported();
      throw new KotlinNothingValueException();
   }
}
