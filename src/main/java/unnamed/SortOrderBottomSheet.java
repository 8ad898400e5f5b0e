/*
 * Bottom sheet that lists six sort options and reports the chosen one to its parent fragment.
 * onCreateView inflates the list layout and finds the recycler view. onViewCreated wires the
 * parent as callback, sets up the recycler and cancel button, and fills the adapter. A tap on an
 * option flows through sortOptionClickListener to onSortOptionSelected, which passes the option on
 * and closes the sheet.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.recycler.XwRecyclerView;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SortOrderBottomSheet extends BaseBottomSheetFragment {

	public XwRecyclerView recyclerView;

	/**
	 * Kept in a field so the adapter built in onViewCreated gets one stable listener that routes
	 * clicks to onSortOptionSelected.
	 */
	public final SortOptionViewHolder.OnSortOptionClickListener sortOptionClickListener = (option, position) -> onSortOptionSelected(option, position);


	public static final int MAX_VISIBLE_ITEMS = 8;
	/**
	 * newInstance delegates to this factory, so every sheet starts with an empty arguments Bundle.
	 */
	public static final SortOrderBottomSheetFactory Companion = new SortOrderBottomSheetFactory(null);

	public static final String TAG = SortOrderBottomSheet.class.getSimpleName();

	private LinearLayoutManager createLayoutManager() {
		return new LinearLayoutManager(context);
	}

	public static final SortOrderBottomSheet newInstance() {
		return Companion.create();
	}

	/**
	 * Bound to the cancel button in onViewCreated; it closes the sheet without reporting a choice,
	 * so the callback is not invoked.
	 */
	public void onCancelClick(View view) {
		this.dismiss();
	}

	/**
	 * A null option is ignored and the sheet stays open. Otherwise the callback, if any, runs
	 * before dismiss().
	 */
	public void onSortOptionSelected(FilterResult appListItem, int position) {
		if (appListItem != null) {
			AccountCallback callback = this.callback;
			if (callback != null) {
				callback.onResult(appListItem);
			}
			this.dismiss();
		}
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, FrameLayout frameLayout) {
		// attachToRoot is true, so the layout is added to frameLayout and the returned view is
		// that root; findViewById still searches its children.
		View view = layoutInflater.inflate(R.layout.fragment_bottom_sheet_list, frameLayout, true);
		if (view != null) {
			this.recyclerView = view.findViewById(R.id.recycler_view);
		}
		return view;
	}

	@Override
	public void onViewCreated(View view) {
		// The parent becomes the callback only when it implements AccountCallback; otherwise the
		// callback is null and a selection just dismisses the sheet.
		final Fragment targetFragment = this.getParentFragment();
		this.callback = targetFragment instanceof AccountCallback ? (AccountCallback) targetFragment : null;
		// recyclerView stays null if inflation gave no view or the id is absent, hence the null
		// check before each setup step.
		RecyclerView recyclerView = this.recyclerView;
		if (recyclerView != null) {
			recyclerView.setItemAnimator(new DefaultItemAnimator());
		}
		RecyclerView recyclerView2 = this.recyclerView;
		if (recyclerView2 != null) {
			recyclerView2.setLayoutManager(this.createLayoutManager());
		}
		SortOptionAdapter sortOptionAdapter = new SortOptionAdapter(this.context, this.sortOptionClickListener);
		RecyclerView recyclerView3 = this.recyclerView;
		if (recyclerView3 != null) {
			recyclerView3.setAdapter(sortOptionAdapter);
		}
		this.setUpBottomSheet();
		// The button is used without a null check, so the layout must contain btn_dismiss.
		Button btnDismiss = (Button) view.findViewById(R.id.btn_dismiss);
		btnDismiss.setOnClickListener(it -> this.onCancelClick(it));
		btnDismiss.setText(R.string.actionCancel);
		// Options and the toolbar title are set only when a context with resources exists;
		// otherwise the list stays empty.
		Context context = this.context;
		if (context != null) {
			Resources resources = context.getResources();
			if (resources != null) {
				Toolbar toolbar = this.toolbar;
				if (toolbar != null) {
					toolbar.setTitle(R.string.lblCloudOrder);
				}
				// Each option pairs a distinct code from 33 to 38 with a label and the same icon.
				// The list shows them in the order of these addItem calls, with each Asc label
				// right after its counterpart.
				FilterResult cloudCreatedOrderFiled = new FilterResult(33, null);
				cloudCreatedOrderFiled.setLabel(resources.getString(R.string.lblCloudCreatedOrderField));
				cloudCreatedOrderFiled.setIcon(R.drawable.va_ic_sort_black_32dp);
				sortOptionAdapter.addItem(cloudCreatedOrderFiled);
				FilterResult cloudCreatedOrderFiledAsc = new FilterResult(34, null);
				cloudCreatedOrderFiledAsc.setLabel(resources.getString(R.string.lblCloudCreatedOrderFieldAsc));
				cloudCreatedOrderFiledAsc.setIcon(R.drawable.va_ic_sort_black_32dp);
				sortOptionAdapter.addItem(cloudCreatedOrderFiledAsc);
				FilterResult cloudModifiedOrderFiled = new FilterResult(35, null);
				cloudModifiedOrderFiled.setLabel(resources.getString(R.string.lblCloudModifiedOrderField));
				cloudModifiedOrderFiled.setIcon(R.drawable.va_ic_sort_black_32dp);
				sortOptionAdapter.addItem(cloudModifiedOrderFiled);
				FilterResult cloudModifiedOrderFiledAsc = new FilterResult(36, null);
				cloudModifiedOrderFiledAsc.setLabel(resources.getString(R.string.lblCloudModifiedOrderFieldAsc));
				cloudModifiedOrderFiledAsc.setIcon(R.drawable.va_ic_sort_black_32dp);
				sortOptionAdapter.addItem(cloudModifiedOrderFiledAsc);
				FilterResult cloudNameOrderFiled = new FilterResult(37, null);
				cloudNameOrderFiled.setLabel(resources.getString(R.string.lblCloudNameOrderField));
				cloudNameOrderFiled.setIcon(R.drawable.va_ic_sort_black_32dp);
				sortOptionAdapter.addItem(cloudNameOrderFiled);
				FilterResult cloudNameOrderFiledAsc = new FilterResult(38, null);
				cloudNameOrderFiledAsc.setLabel(resources.getString(R.string.lblCloudNameOrderFieldAsc));
				cloudNameOrderFiledAsc.setIcon(R.drawable.va_ic_sort_black_32dp);
				sortOptionAdapter.addItem(cloudNameOrderFiledAsc);
			}
		}
	}

	public static final class SortOrderBottomSheetFactory {
		/**
		 * The marker argument is ignored and only selects this overload.
		 */
		public SortOrderBottomSheetFactory(DefaultConstructorMarker marker) {
			this();
		}

		public final SortOrderBottomSheet create() {
			SortOrderBottomSheet fragment = new SortOrderBottomSheet();
			// An empty arguments Bundle is attached at creation, so the new fragment's arguments
			// are non-null.
			fragment.setArguments(new Bundle());
			return fragment;
		}

		public SortOrderBottomSheetFactory() {
		}
	}
}
