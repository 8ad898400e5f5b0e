package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import de.jalrinex.komfortcloud.R;

/**
 * Base of the app's bottom sheets: a toolbar above a content frame. A sheet fills the frame in
 * onCreateView(inflater, frame) and sets up its views in onViewCreated(view); the toolbar is
 * available in both. Results go to callback, which each sheet takes from its parent, target
 * fragment or activity.
 */
public abstract class BaseBottomSheetFragment extends BottomSheetDialogFragment {

    /** The host activity; set in onAttach. */
    public Context context;
    /** The toolbar at the top of the sheet; set in onCreateView. */
    public Toolbar toolbar;
    /** Receives the sheet's result. */
    public AccountCallback callback;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.context = null;
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_bottom_sheet_base, container, false);
        toolbar = root.findViewById(R.id.toolbar);
        FrameLayout content = root.findViewById(R.id.bottom_sheet_content);
        onCreateView(inflater, content);
        return root;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewCreated(view);
    }

    /** Inflates the sheet's content into container. */
    public abstract View onCreateView(LayoutInflater inflater, FrameLayout container);

    /** Sets up the sheet's views once they exist. */
    public void onViewCreated(View view) {
    }

    /** Opens the sheet fully expanded; dragging it down closes it without a half-open state. */
    public final void setUpBottomSheet() {
        Dialog dialog = getDialog();
        if (dialog instanceof BottomSheetDialog) {
            BottomSheetBehavior<FrameLayout> behavior = ((BottomSheetDialog) dialog).getBehavior();
            behavior.setSkipCollapsed(true);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /** Lets the content take the sheet's full height, so a long list scrolls inside the sheet. */
    public final void setupSheetContent() {
        View view = getView();
        if (view != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null) {
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                view.setLayoutParams(params);
            }
        }
    }
}
