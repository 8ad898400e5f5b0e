/*
 * Asks the cloud API for a share link to the given ids and lets the user act on it. Arguments are
 * read in onCreate and the four buttons are bound in onCreateView. onViewCreated disables the
 * buttons, tells the listener that loading has started and sends the request. shareCallback then
 * shows the link and enables the buttons. A button click closes the screen and hands the action
 * and link to ShareListener.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.cloud.cache.XwCloudShare;
import de.almelor.project.android.xworks.rest.model.XwApiError;

import java.util.List;

/**
 * Creates a share link for cloud files or folders and offers what to do with it: send it in a new
 * mail, hand it to another app, copy it or open it. The chosen action goes to the share listener,
 * and the screen closes.
 */
public class CloudShareFragment extends BasePermissionFragment {
    /**
     * Argument keys are prefixed with the class name so they do not collide with the base
     * fragment's own arguments.
     */
    public static final String ARG_NAME = CloudShareFragment.class.getName() + ".name";
    public static final String ARG_IDS = CloudShareFragment.class.getName() + ".ids";
    public static final String ARG_TYPE = CloudShareFragment.class.getName() + ".type";

    /** loading is true while the link is still being created. */
    public interface ShareListener {
        void onShareAction(XwCloudShare.ShareAction action, String link, boolean loading);
    }

    public String name;
    public String[] ids;
    public XwCloudShare.ShareType type;
    /**
     * Stays null until a share with a non-empty link arrives; onAction does nothing while it is
     * null.
     */
    public String link;
    public ShareListener shareListener;
    public ViewHost shareApi;
    public Toolbar toolbar;
    public TextView linkView;
    public View loadingView;
    public Button[] actionButtons;

    public final CloudEventListener shareCallback = new CloudEventListenerAdapter() {
        @Override
        public void onListLoaded(List shares, String error) {
            // An answer that arrives after the fragment was removed is ignored, because getString
            // and the views need an attached fragment.
            if (!isAdded()) {
                return;
            }
            loadingView.setVisibility(View.GONE);
            // The last non-empty link wins. For links "", L1 and L2, link becomes L2. If none has
            // a link, link keeps its earlier value and the error text is shown.
            for (Object share : shares) {
                String shareLink = ((XwCloudShare) share).getLink();
                if (shareLink != null && !shareLink.isEmpty()) {
                    link = shareLink;
                }
            }
            linkView.setText(link != null ? link : getString(R.string.lblActionError));
            for (Button button : actionButtons) {
                button.setEnabled(link != null);
            }
        }
    };

    public static CloudShareFragment newInstance(boolean isTablet, String name, String[] ids, XwCloudShare.ShareType type) {
        CloudShareFragment fragment = new CloudShareFragment();
        Bundle args = new Bundle();
        args.putBoolean(TabletFragment.IS_TABLET_KEY, isTablet);
        args.putString(ARG_NAME, name);
        args.putStringArray(ARG_IDS, ids);
        args.putSerializable(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    public void setShareListener(ShareListener listener) {
        this.shareListener = listener;
    }

    public ViewHost getShareApi() {
        if (shareApi == null) {
            shareApi = new ViewHost(activityContext);
            shareApi.setListener(shareCallback);
        }
        return shareApi;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            name = args.getString(ARG_NAME);
            ids = args.getStringArray(ARG_IDS);
            type = (XwCloudShare.ShareType) args.getSerializable(ARG_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cloud_share, container, false);
        toolbar = view.findViewById(R.id.toolbar);
        linkView = view.findViewById(R.id.lbl_link);
        loadingView = view.findViewById(R.id.view_loading);
        // The button order must match the actions array in onViewCreated, because index i pairs
        // button i with action i. Reordering only one of the two would attach the wrong action to
        // a button.
        actionButtons = new Button[]{view.findViewById(R.id.btn_share_send), view.findViewById(R.id.btn_share_send_external),
                view.findViewById(R.id.btn_share_copy), view.findViewById(R.id.btn_share_view)};
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar.setTitle(name != null ? name : getString(R.string.actionSendLink));
        toolbar.setNavigationIcon(R.drawable.va_ic_arrow_back_black_32dp);
        toolbar.setNavigationOnClickListener(v -> close());
        XwCloudShare.ShareAction[] actions = {XwCloudShare.ShareAction.SEND, XwCloudShare.ShareAction.SEND_EXTERNAL,
                XwCloudShare.ShareAction.COPY, XwCloudShare.ShareAction.VIEW};
        for (int i = 0; i < actionButtons.length; i++) {
            XwCloudShare.ShareAction action = actions[i];
            // Buttons stay disabled until shareCallback finds a link.
            actionButtons[i].setEnabled(false);
            actionButtons[i].setOnClickListener(v -> onAction(action));
        }
        if (shareListener != null) {
            // Tells the listener that a link is being created, before any request is sent.
            shareListener.onShareAction(XwCloudShare.ShareAction.NONE, null, true);
        }
        // Without ids no request is made, so the loading view stays visible and the buttons stay
        // disabled.
        if (ids != null && ids.length > 0) {
            getShareApi().createShareLink(type, ids);
        }
    }

    public final void onAction(XwCloudShare.ShareAction action) {
        if (link == null) {
            return;
        }
        // The screen is left first, and only then does the listener get the chosen action and the
        // link.
        close();
        if (shareListener != null) {
            shareListener.onShareAction(action, link, false);
        }
    }

    /** Leaves the screen the way Back does, so the screen below sets its drawers up again. */
    public final void close() {
        // navigateBack runs only while the fragment is attached, so a call after the screen was
        // left does nothing.
        if (isAdded()) {
            navigateBack();
        }
    }

    @Override
    public Toolbar getToolbarView() {
        return toolbar;
    }
}
