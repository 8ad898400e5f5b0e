/*
 * Represents a coroutine context as an immutable chain in which each node pairs one element with a
 * left context holding older entries, and the innermost left is a plain element. Lookups walk from
 * the newest element leftward, while fold visits elements from the oldest. plus and minusKey build
 * new chains and reuse unchanged nodes. Equality compares element counts and then checks that
 * every element of one chain is found by key in the other, so order does not matter.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import java.io.Serializable;

public final class CombinedContext implements CoroutineContext2, Serializable {
   public final CoroutineContext2 left;
   public final Element element;

   public CombinedContext(CoroutineContext2 a, Element e) {
      super();
      this.left = a;
      this.element = e;
   }

   public final boolean contains(Element e) {
      return Objects2.areEqual(this.get(e.getKey()), e);
   }

   /**
    * Checks a's elements from newest to oldest against this context. The tail left of a is cast to
    * Element, so it must be a single element.
    */
   public final boolean containsAll(CombinedContext a) {
      while(this.contains(a.element)) {
         CoroutineContext2 next = a.left;
         if(next instanceof CombinedContext) {
            a = (CombinedContext)next;
         } else {
            return this.contains((Element)next);
         }
      }

      return false;
   }

   private final int size() {
      // Starts at 2 because the last node holds its own element plus an element as its left, so
      // CombinedContext(CombinedContext(A, B), C) counts 3.
      int res = 2;
      CombinedContext a = this;

      while(true) {
         CoroutineContext2 next = a.left;
         if(next instanceof CombinedContext) {
            a = (CombinedContext)next;
         } else {
            a = null;
         }

         if(a == null) {
            return res;
         }

         ++res;
      }
   }

   @Override
   public CoroutineContext2 plus(CoroutineContext2 context) {
      return plus((CoroutineContext2)this, context);
   }

   @Override
   public boolean equals(final Object other) {
      boolean isEqual;
      if (this == other) {
         isEqual = true;
      } else if (!(other instanceof CombinedContext) || ((CombinedContext)other).size() != this.size() || !((CombinedContext)other).containsAll(this)) {
         isEqual = false;
      } else {
         isEqual = true;
      }

      return isEqual;
   }

   @Override
   public CoroutineContext2.Element get(CoroutineContext2.ItemCallback key) {
      CombinedContext a = this;

      do {
         Element res = a.element.get(key);
         if(res != null) {
            return res;
         }

         CoroutineContext2 next = a.left;
         if(!(next instanceof CombinedContext)) {
            // A non-combined left ends the walk and answers the lookup itself.
            return next.get(key);
         }

         a = (CombinedContext)next;
      } while(true);
   }

   @Override
   public Object fold(Object initial, Function2 operation) {
      // Folding the left side first makes operation see elements from oldest to newest, and
      // toString relies on that order.
      return operation.invoke(this.left.fold(initial, operation), this.element);
   }

   @Override
   public CoroutineContext2 minusKey(CoroutineContext2.ItemCallback key) {
      // A matching element drops this whole node. Otherwise the key is removed further left, and
      // this node is returned unchanged when nothing there changed.
      if(this.element.get(key) != null) {
         return this.left;
      } else {
         CoroutineContext2 newLeft = this.left.minusKey(key);
         if(newLeft == this.left) {
            return this;
         } else if(newLeft == (CoroutineContext2)EmptyContext.instance) {
            // Rather than wrapping an empty left, the element alone is returned.
            return (CoroutineContext2)this.element;
         } else {
            Element e = this.element;
            return (CoroutineContext2)(new CombinedContext(newLeft, e));
         }
      }
   }

   @Override
   public int hashCode() {
      return this.left.hashCode() + this.element.hashCode();
   }

   public static String joinElement(String v1, Element element) {
      // The empty accumulator marks the first element, so folding A then B gives "A, B".
      return v1.length() == 0? element.toString(): v1 + ", " + (new StringBuilder()).append(element).toString();
   }

   @Override
   public String toString() {
      return "[" + (String)this.fold("", (a, b) -> joinElement((String)a, (Element)b)) + "]";
   }

   /**
    * left with the elements of right added, each replacing an element of the same key; an empty
    * right gives left itself.
    */
   public static CoroutineContext2 plus(CoroutineContext2 left, CoroutineContext2 right) {
      if (right == EmptyContext.instance) {
         return left;
      }
      return (CoroutineContext2) right.fold(left, (acc, element) -> {
         Element e = (Element) element;
         // Dropping the old entry for the key before wrapping puts the replacement at the newest
         // end, so left [A, B] plus B2 gives [A, B2].
         CoroutineContext2 removed = ((CoroutineContext2) acc).minusKey(e.getKey());
         return removed == EmptyContext.instance ? e : new CombinedContext(removed, e);
      });
   }
}
