/*
 * Shows a full-screen warning whose text, toolbar title and two buttons depend on a reason string
 * passed in the arguments. newInstance stores the reason and details in a Bundle, onCreate reads
 * them back, onCreateView looks up the views, and onViewCreated fills them per reason and attaches
 * the click handlers. Three reasons are handled: a multi-factor reset and a password reset, which
 * show a bolded heading and offer a web page, and an obsolete client, which offers the app store.
 * Clicks are then routed by view id and reason to leaving the way Back does, opening the reset
 * URL, or launching the store.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.Locale;

/**
 * Use the {@link WarningFragment.Companion#newInstance} factory method to
 * create an instance of this fragment.
 * This fragment shows a warning box with two buttons.
 */
public final class WarningFragment extends BasePermissionFragment implements View.OnClickListener {
    /**
     * A single static holder for the factory and the argument-key getters.
     */
    public static final Companion Companion = new Companion();
    public static final String TAG = WarningFragment.class.getSimpleName();
    /**
     * The argument keys are prefixed with the class's simple name, which keeps them apart from
     * other bundle keys.
     */
    public static final String EXTRA_REASON = TAG + ".reason";
    public static final String EXTRA_DETAILS = TAG + ".details";

    public Toolbar toolbar;
    public ImageView imageView;
    public TextView titleView;
    public Button primaryButton;
    public Button secondaryButton;
    /**
     * Selects every reason branch below. A null or unknown value leaves the layout's texts and
     * attaches no click handlers.
     */
    public String reason;
    public String details;

    public static final class Companion {
        public final String getReasonExtraKey() {
            return WarningFragment.EXTRA_REASON;
        }

        public final String getDetailsExtraKey() {
            return WarningFragment.EXTRA_DETAILS;
        }

        /**
         * This fragment shows a warning box with two buttons.
         *
         * @return A new instance of fragment WarningFragment.
         */
        public final WarningFragment newInstance(String reason, String details) {
            // Either value may be null. Both are stored under the keys onCreate reads, and
            // arguments survive the framework recreating the fragment.
            WarningFragment frag = new WarningFragment();

            Bundle args = new Bundle();
            args.putString(getReasonExtraKey(), reason);
            args.putString(getDetailsExtraKey(), details);
            frag.setArguments(args);

            return frag;
        }

        public Companion() {
        }
    }

    @Override
    public boolean shouldDisplayContent() {
        return true;
    }

    /**
     * Applies the offset as equal start and end margins on the content layout, and does nothing
     * before the view exists. The cast requires that layout's parent to be a FrameLayout.
     */
    @Override
    public void setContentOffset(int offset) {
        View root = getView();

        if (root == null)
            return;

        ConstraintLayout mainContainer = root.findViewById(de.jalrinex.komfortcloud.R.id.content_layout);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mainContainer.getLayoutParams();
        layoutParams.setMarginStart(offset);
        layoutParams.setMarginEnd(offset);
        mainContainer.setLayoutParams(layoutParams);
    }

    /**
     * The back arrow leaves the warning the same way the system Back action does. The method
     * always returns true.
     */
    @Override
    public boolean configureToolbar(Toolbar toolbar) {
        toolbar.setNavigationIcon(de.jalrinex.komfortcloud.R.drawable.va_ic_arrow_back_black_32dp);
        toolbar.setNavigationOnClickListener(view -> dismissWarning());

        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments leave both the reason and the details null.
        Bundle args = getArguments();
        reason = args != null ? args.getString(EXTRA_REASON) : null;
        Bundle args2 = getArguments();
        details = args2 != null ? args2.getString(EXTRA_DETAILS) : null;
    }

    /** Leaves the warning the way Back does. */
    public final void dismissWarning() {
        requireActivity().getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Launches the store through StoreLauncher, then calls isBackPressHandled for its side effect
     * of clearing the activity's pending error. Its return value is not used.
     */
    public final void openStoreAndDismiss() {
        StoreLauncher storeUri = new StoreLauncher(requireContext());
        Context context = requireContext();
        storeUri.launch(context);
        isBackPressHandled();
    }

    /**
     * The URL comes from a string resource looked up by name, so a build without it gets
     * identifier 0 and only an error toast. Non-null details are appended as a query, e.g. base
     * URL B with showforgotpassword=true becomes B?showforgotpassword=true.
     */
    public final void openResetPasswordPage(String details) {
        int identifier = getResources().getIdentifier("urlResetPassword", "string", BaseApplication.getAppPackageName());
        if (identifier > 0) {
            String url = getResources().getString(identifier);
            if (details != null) {
                url = url + "?" + details;
            }

            IntentBuilder intent = new UrlIntentBuilder(url);

            // Building or starting the intent can fail, for example when no app can open the URL.
            // Any exception becomes the same error toast.
            try {
                Intent urlIntent = intent.buildIntent(requireContext());
                requireContext().startActivity(urlIntent);
            } catch (Exception e) {
                Toast.makeText(requireContext(), de.jalrinex.komfortcloud.R.string.lblActionError, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(requireContext(), de.jalrinex.komfortcloud.R.string.lblActionError, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views missing from the layout stay null, which is why onViewCreated checks each one
        // before use.
        View view = inflater.inflate(de.jalrinex.komfortcloud.R.layout.fragment_warning, container, false);

        if (view != null) {
            this.toolbar = view.findViewById(de.jalrinex.komfortcloud.R.id.toolbar);
            this.imageView = view.findViewById(de.jalrinex.komfortcloud.R.id.image_view);
            this.titleView = view.findViewById(de.jalrinex.komfortcloud.R.id.lbl_title);
            this.primaryButton = view.findViewById(de.jalrinex.komfortcloud.R.id.btn_action_1);
            this.secondaryButton = view.findViewById(de.jalrinex.komfortcloud.R.id.btn_action_2);
        }

        return view;
    }

    @Override
    public View getToolbarView() {
        return this.toolbar;
    }

    /**
     * Clears the host activity's pending error when the host is a BaseXwActivity, then leaves the
     * result to the base class.
     */
    @Override
    public boolean isBackPressHandled() {
        if (requireContext() instanceof BaseXwActivity) {

            Context context = requireContext();

            ((BaseXwActivity) context).setPendingError(null);
        }

        return super.isBackPressHandled();
    }

    @Override
    public void onClick(View view) {
        // The first button always leaves the warning. For an obsolete client it first records
        // state 2 with DialogHelper.
        if (view.getId() == de.jalrinex.komfortcloud.R.id.btn_action_1) {
            if ("E_OBSOLETE_CLIENT".equals(reason)) {
                (new DialogHelper(requireContext())).setState(2);
                this.dismissWarning();
                return;
            }
            this.dismissWarning();
            return;
        }
        if (view.getId() == de.jalrinex.komfortcloud.R.id.btn_action_2) {
            if (reason != null) {
                // The hash switch only narrows the choice. Each case still compares the whole
                // string, so an unrelated reason with a colliding hash, or any unknown reason,
                // gives the second button no effect.
                switch (reason.hashCode()) {
                    case -582014140:
                        if (reason.equals("USER_RESET_MFA")) {
                            this.openResetPasswordPage(null);
                        }
                        break;
                    case -418968265:
                        if (reason.equals("E_OBSOLETE_CLIENT")) {
                            (new DialogHelper(requireContext())).setState(2);
                            this.openStoreAndDismiss();
                        }
                        break;
                    case 1125332639:
                        if (reason.equals("USER_RESET_PASSWORD")) {
                            // The password case adds a query flag on one build flavor only. The
                            // MFA case opens the page without one.
                            this.openResetPasswordPage(BaseApplication.isFlavor("vodafone") ? "showforgotpassword=true" : null);
                        }
                        break;
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // lblHint is the default title, and the two reset reasons replace it.
        if (this.toolbar != null) {
            this.configureToolbar(toolbar);
            toolbar.setTitle(de.jalrinex.komfortcloud.R.string.lblHint);
        }

        // Click handlers are attached only inside the known-reason branches, so for a null or
        // unknown reason neither button reacts.
        if (reason != null) {
            switch (reason.hashCode()) {
                case -582014140:
                    if (reason.equals("USER_RESET_MFA")) {
                        if (toolbar != null) {
                            toolbar.setTitle(de.jalrinex.komfortcloud.R.string.hintMfaResetTitle);
                        }

                        String text = requireContext().getResources().getString(de.jalrinex.komfortcloud.R.string.hintMfaReset);
                        // The text up to the first newline becomes a bold heading and the rest
                        // follows unstyled, newline included: "Heading\nBody" gives a bold
                        // "Heading" then "\nBody". Without a newline the whole text stays plain.
                        int split = text.indexOf("\n");
                        if (split >= 0) {
                            if (titleView != null) {
                                SpannableStringBuilder sb = new SpannableStringBuilder();
                                sb.append(text.substring(0, split), new StyleSpan(Typeface.BOLD), 17);
                                titleView.setText(sb.append(text.substring(split)));
                            }
                        } else if (titleView != null) {
                            titleView.setText(text);
                        }

                        if (primaryButton != null) {
                            primaryButton.setOnClickListener(this);
                        }

                        if (secondaryButton != null) {
                            // The secondary button is relabeled for the web page, while the
                            // primary button keeps the layout's text.
                            secondaryButton.setText(de.jalrinex.komfortcloud.R.string.actionContinueWeb);
                        }

                        if (secondaryButton != null) {
                            secondaryButton.setOnClickListener(this);
                        }
                    }
                    return;

                case -418968265:
                    // Records state 1 with DialogHelper when shown, and the click handlers record
                    // state 2. The title is the update message with the app name filled in, and
                    // both buttons keep their layout texts.
                    if (reason.equals("E_OBSOLETE_CLIENT")) {
                        (new DialogHelper(requireContext())).setState(1);
                        if (this.titleView != null) {
                            Locale locale = Locale.getDefault();
                            String template = this.requireContext().getResources().getString(de.jalrinex.komfortcloud.R.string.appUpdateAvailableImportantF);

                            String format = String.format(locale, template, requireContext().getResources().getString(de.jalrinex.komfortcloud.R.string.appName));
                            this.titleView.setText(format);
                        }

                        if (this.primaryButton != null) {
                            this.primaryButton.setOnClickListener(this);
                        }

                        if (this.secondaryButton != null) {
                            this.secondaryButton.setOnClickListener(this);
                        }
                    }
                    return;

                case 1125332639:
                    // Same handling as the multi-factor case but with the password-reset title and
                    // text. The second button then opens the reset page.
                    if (reason.equals("USER_RESET_PASSWORD")) {
                        if (toolbar != null) {
                            toolbar.setTitle(de.jalrinex.komfortcloud.R.string.hintPasswordResetTitle);
                        }


                        String text = requireContext().getResources().getString(de.jalrinex.komfortcloud.R.string.hintPasswordReset);
                        int split = text.indexOf("\n");
                        if (split >= 0) {
                            if (titleView != null) {
                                SpannableStringBuilder sb = new SpannableStringBuilder();
                                sb.append(text.substring(0, split), new StyleSpan(Typeface.BOLD), 17);
                                titleView.setText(sb.append(text.substring(split)));
                            }
                        } else if (titleView != null) {
                            titleView.setText(text);
                        }

                        if (primaryButton != null) {
                            primaryButton.setOnClickListener(this);
                        }

                        if (secondaryButton != null) {
                            secondaryButton.setText(de.jalrinex.komfortcloud.R.string.actionContinueWeb);
                        }

                        if (secondaryButton != null) {
                            secondaryButton.setOnClickListener(this);
                        }
                    }
                    return;
            }
        }
    }
}
