/*
 * Shows a full-screen icon and message whose resource ids travel in the fragment's arguments.
 * onCreateView inflates the layout and resolves both ids against the app's resources. A missing
 * drawable hides the icon.
 */
package unnamed;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import de.jalrinex.komfortcloud.R;

/**
 * A full screen with an icon and a message, laid over the start screen. A value that names no
 * resource is shown as its number.
 */
public class LoadingFragment extends Fragment {

    private static final String ARG_ICON = "icon";
    private static final String ARG_MESSAGE = "message";

    /**
     * Arguments are kept across fragment recreation, and requireArguments throws when they are
     * absent, so instances must come from here.
     */
    public static LoadingFragment newInstance(int iconRes, int messageRes) {
        LoadingFragment fragment = new LoadingFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(ARG_ICON, iconRes);
        arguments.putInt(ARG_MESSAGE, messageRes);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loading, container, false);
        Bundle arguments = requireArguments();
        // getInt gives 0 for a missing key, and 0 names no resource, so the catch blocks below
        // handle it.
        int icon = arguments.getInt(ARG_ICON);
        int message = arguments.getInt(ARG_MESSAGE);
        ImageView iconView = view.findViewById(R.id.loading_icon);
        TextView messageView = view.findViewById(R.id.loading_message);
        Resources resources = getResources();
        try {
            iconView.setImageDrawable(resources.getDrawable(icon, requireContext().getTheme()));
        } catch (Resources.NotFoundException e) {
            // GONE also gives up the icon's space in the layout.
            iconView.setVisibility(View.GONE);
        }
        try {
            messageView.setText(resources.getString(message));
        } catch (Resources.NotFoundException e) {
            // E.g. a value of 42 that is no string resource is shown as "42".
            messageView.setText(String.valueOf(message));
        }
        return view;
    }
}
