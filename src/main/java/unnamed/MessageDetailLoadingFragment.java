/*
 * Fragment that shows a loading label and, only when no messages are counted yet, a circular
 * progress indicator. Companion.newInstance packs the tablet flag and message count into the
 * arguments, onCreate reads them back, onCreateView inflates the layout and caches both views, and
 * onViewCreated fills them. The arguments must be set before onCreate for the count to take
 * effect.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import de.jalrinex.komfortcloud.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A fragment showing a loading state while message details are loading.
 */
public final class MessageDetailLoadingFragment extends BasePermissionFragment {

    /**
     * Companion holding the factory for this fragment.
     */
    public static final class Companion {

        /**
         * The ".message_count" key must match the one read in onCreate.
         */
        public final MessageDetailLoadingFragment newInstance(boolean isTablet, int messageCount) {
            final MessageDetailLoadingFragment fragment = new MessageDetailLoadingFragment();
            Bundle args = new Bundle();
            args.putBoolean(TabletFragment.IS_TABLET_KEY, isTablet);
            args.putInt(".message_count", messageCount);
            fragment.setArguments(args);
            return fragment;
        }

        public Companion() {

        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Built through the marker constructor, which simply delegates to the no-argument one.
     */
    public static final Companion Companion = new Companion(null);
    public static final int MAX_COUNT = 8;
    /**
     * Uses the class's simple name.
     */
    public static final String TAG = MessageDetailLoadingFragment.class.getSimpleName();

    public TextView loadingText;
    public CircularProgressIndicator loadingIndicator;
    public int messageCount;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        // Without arguments both fields keep their defaults, so messageCount stays 0 and the
        // indicator shows.
        if (args != null) {
            isTablet = args.getBoolean(TabletFragment.IS_TABLET_KEY, false);
            messageCount = args.getInt(".message_count", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View inflate = inflater.inflate(R.layout.fragment_message_detail_loading_page, container, false);
        // Both cached views stay null when no view is inflated, and onViewCreated skips them.
        if (inflate != null) {
            loadingText = (TextView) inflate.findViewById(R.id.lbl_loading_progress);
            loadingIndicator = (CircularProgressIndicator) inflate.findViewById(R.id.loading_indicator);
            return inflate;
        }
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView textView = loadingText;
        if (textView != null) {
            textView.setText(R.string.lblLoading);
        }
        CircularProgressIndicator circularProgressIndicator = loadingIndicator;
        if (circularProgressIndicator == null) {
            return;
        }
        // Example: messageCount 3 gives INVISIBLE, which keeps the indicator's layout space, while
        // 0 gives VISIBLE.
        circularProgressIndicator.setVisibility(messageCount > 0 ? View.INVISIBLE : View.VISIBLE);
    }
}
