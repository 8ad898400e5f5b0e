/*
 * List adapter that passes one shared static ItemCallbackImpl to its ListAdapterBase superclass,
 * so every instance uses the same item callback.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DiffListAdapter extends ListAdapterBase {
	public static final ItemCallbackImpl DIFF_CALLBACK = new ItemCallbackImpl(null);
	public boolean dirty = false;

	public DiffListAdapter() {
		super(DIFF_CALLBACK);
	}

	public static final class ItemCallbackImpl implements CoroutineContext2.ItemCallback {
		/**
		 * The marker argument is ignored and only selects this overload.
		 */
		public ItemCallbackImpl(DefaultConstructorMarker marker) {
			this();
		}

		public ItemCallbackImpl() {
		}
	}
}
