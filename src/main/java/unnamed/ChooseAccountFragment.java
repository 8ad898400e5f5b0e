/*
 * Shows a screen that lists login accounts for the user to pick from, with a title, an HTML
 * message, an icon and a negative button. A caller builds it through newInstance, which packs
 * title, message, action text and accounts into the arguments Bundle. onCreate reads them back
 * into fields, onCreateView keeps the RecyclerView, and onViewCreated fills every view from those
 * fields. Tapping an account goes through the adapter to onAccountClicked, which tells the
 * optional Listener and then pops the back stack, while the negative button only pops it. The type
 * of the first account decides both the icon and the button text.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import de.almelor.project.android.xworks.components.authentication.model.IXwLoginAccount;
import de.almelor.project.android.xworks.components.authentication.model.XwMintAccount;
import de.almelor.project.android.xworks.recycler.XwRecyclerView;
import de.almelor.project.android.xworks.view.web.XwWebView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ChooseAccountFragment extends BasePermissionFragment implements AccountListAdapter.Callback
{
    public static final int DEFAULT_MARGIN;
    /**
     * Null when no arguments were set or when newInstance got a null or empty list; the view code
     * treats null as an empty list.
     */
    public List<? extends IXwLoginAccount> accounts;
    public AccountListAdapter adapter;
    public String message;
    /**
     * Optional and set through setListener; when it is null, an account tap still closes the
     * screen.
     */
    public Listener listener;
    public XwRecyclerView recyclerView;
    public String title;
    public String action;
    public static final Companion Companion;
    public static final String KEY_ACCOUNT_LIST;
    public static final String KEY_ACTION;
    public static final String KEY_MESSAGE;
    public static final String KEY_TITLE;
    public static final String TAG;
    
    /**
     * Target of the negative button's click listener; it closes the screen without telling the
     * listener.
     */
    public static final void onNegativeClicked(final ChooseAccountFragment chooseAccountFragment, final View view) {
        chooseAccountFragment.dismiss();
    }
    
    /**
     * Called by the adapter for a tapped row; the listener hears about the account first, and only
     * then is the screen popped.
     */
    @Override
    public void onAccountClicked(final IXwLoginAccount xwLoginAccount, final int position) {
        final Listener listener = this.listener;
        if (listener != null) {
            listener.onAccountSelected(xwLoginAccount);
        }
        this.dismiss();
    }
    
    /**
     * Runs before the view exists, so the fields are ready by onViewCreated. From API 33 the typed
     * getParcelableArrayList overload is used, and below that the older untyped one. Without
     * arguments all four fields stay null.
     */
    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        final Bundle arguments = this.getArguments();
        if (arguments != null) {
            this.title = arguments.getString(ChooseAccountFragment.KEY_TITLE);
            this.message = arguments.getString(ChooseAccountFragment.KEY_MESSAGE);
            this.action = arguments.getString(ChooseAccountFragment.KEY_ACTION);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                this.accounts = (List)arguments.getParcelableArrayList(ChooseAccountFragment.KEY_ACCOUNT_LIST, (Class)IXwLoginAccount.class);
            }
            else {
                this.accounts = (List)arguments.getParcelableArrayList(ChooseAccountFragment.KEY_ACCOUNT_LIST);
            }
        }
    }
    
    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        // Inflated without attaching to the container, because the fragment manager adds the root
        // itself; the list view is kept in a field for onViewCreated.
        final View inflate = layoutInflater.inflate(de.jalrinex.komfortcloud.R.layout.auth_fragment_choose_account, viewGroup, false);
        if (inflate != null) {
            this.recyclerView = (XwRecyclerView)inflate.findViewById(de.jalrinex.komfortcloud.R.id.recycler_view);
            return inflate;
        }
        return null;
    }
    
    public static ChooseAccountFragment newInstance(final String title, final String message, final String action, final List<? extends IXwLoginAccount> accounts) {
        return Companion.newInstance(title, message, action, accounts);
    }

    /** Closes this screen, which was added to the back stack. */
    public final void dismiss() {
        // popBackStack removes the top entry of the parent manager's stack and runs
        // asynchronously, so this closes the screen only while its transaction is the latest one.
        this.getParentFragmentManager().popBackStack();
    }

    public final void setListener(final Listener listener) {
        this.listener = listener;
    }
    
    /**
     * Does nothing before the view is created. The content layout's parent must be a FrameLayout
     * or the cast fails. The margin is in pixels and goes on both start and end, so 8 leaves 8 px
     * on each side.
     */
    @Override
    public void setContentOffset(final int margin) {
        final View root = this.getView();
        if (root == null) {
            return;
        }
        final LinearLayout linearLayout = (LinearLayout)root.findViewById(de.jalrinex.komfortcloud.R.id.content_layout);
        final FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams)linearLayout.getLayoutParams();
        layoutParams2.setMarginStart(margin);
        layoutParams2.setMarginEnd(margin);
        linearLayout.setLayoutParams(layoutParams2);
    }
    
    @Override
    public boolean shouldDisplayContent() {
        return true;
    }
    
    /**
     * Each view is looked up and null-checked on its own, so a layout that lacks one of them just
     * skips that step.
     */
    @Override
    public void onViewCreated(final View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);
        final TextView textView = (TextView)view.findViewById(de.jalrinex.komfortcloud.R.id.lbl_title);
        if (textView != null) {
            textView.setText((CharSequence)this.title);
        }
        final ImageView imageView = (ImageView)view.findViewById(de.jalrinex.komfortcloud.R.id.icon_title);
        if (imageView != null) {
            // The first account picks the icon: a XwMintAccount gets the launcher icon, and
            // anything else, including a null or empty list, gets the security icon.
            final List<? extends IXwLoginAccount> accounts = this.accounts;
            IXwLoginAccount xwLoginAccount;
            if (accounts != null) {
                xwLoginAccount = (IXwLoginAccount)CollectionUtils3.firstOrNull((List)accounts);
            }
            else {
                xwLoginAccount = null;
            }
            if (xwLoginAccount instanceof XwMintAccount) {
                imageView.setImageResource(de.jalrinex.komfortcloud.R.mipmap.ic_launcher_round);
            }
            else {
                imageView.setImageResource(de.jalrinex.komfortcloud.R.drawable.va_ic_security_black_32dp);
            }
        }
        final XwWebView xwWebView = (XwWebView)view.findViewById(de.jalrinex.komfortcloud.R.id.lbl_message);
        if (xwWebView != null) {
            // The message is rendered as HTML; HtmlLoadingCallback loads the prepared markup into
            // the view, and a null message becomes an empty page.
            final HtmlWebViewClient htmlWebViewClient = new HtmlWebViewClient(xwWebView.getContext(), new HtmlLoadingCallback());
            xwWebView.setWebViewClient(htmlWebViewClient);
            xwWebView.getSettings().setSupportZoom(false);
            String message;
            if ((message = this.message) == null) {
                message = "";
            }
            htmlWebViewClient.loadHtml(xwWebView, message);
        }
        final XwRecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        }
        final XwRecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 != null) {
            recyclerView2.addItemDecoration(new DividerItemDecoration(this.requireContext(), 0));
        }
        final XwRecyclerView recyclerView3 = this.recyclerView;
        if (recyclerView3 != null) {
            recyclerView3.setLayoutManager(new LinearLayoutManager(this.requireContext()));
        }
        final AccountListAdapter adapter;
        // The adapter is created even without a list view, and its row taps come back to
        // onAccountClicked because this fragment is its callback.
        this.adapter = (adapter = new AccountListAdapter(this.requireContext(), this));
        final XwRecyclerView recyclerView4 = this.recyclerView;
        if (recyclerView4 != null) {
            recyclerView4.setAdapter(adapter);
            final AccountListAdapter adapter2 = this.adapter;
            if (adapter2 == null) {
                Objects2.throwUninitializedProperty("recyclerAdapter");
            }
            final List<? extends IXwLoginAccount> accounts2 = this.accounts;
            List<? extends IXwLoginAccount> items = accounts2;
            // A null account list is swapped for an empty one, so the adapter always gets a list.
            if (accounts2 == null) {
                items = (List<? extends IXwLoginAccount>)new ArrayList();
            }
            adapter2.updateItems(items, recyclerView4);
        }
        final Button button = (Button)view.findViewById(de.jalrinex.komfortcloud.R.id.btn_negative);
        if (button != null) {
            final List<? extends IXwLoginAccount> accounts3 = this.accounts;
            IXwLoginAccount xwLoginAccount2;
            if (accounts3 != null) {
                xwLoginAccount2 = (IXwLoginAccount)CollectionUtils3.firstOrNull((List)accounts3);
            }
            else {
                xwLoginAccount2 = null;
            }
            String text;
            // When the first entry is a XwMintAccount, the button shows the localized cancel
            // string; otherwise it shows the action text from the arguments.
            if (xwLoginAccount2 instanceof XwMintAccount) {
                text = button.getContext().getResources().getString(de.jalrinex.komfortcloud.R.string.actionCancel);
            }
            else {
                text = this.action;
            }
            button.setText((CharSequence)text);
            // The lambda goes through the static helper, which only dismisses.
            button.setOnClickListener(clicked -> onNegativeClicked(this, clicked));
        }
    }
    
    static {
        Companion = new Companion(null);
        DEFAULT_MARGIN = 8;
        // TAG has to be set before the keys because each key is TAG plus a suffix, giving for
        // example ChooseAccountFragment.title; in the other order the prefix would be null.
        TAG = ChooseAccountFragment.class.getSimpleName();
        KEY_ACCOUNT_LIST = ChooseAccountFragment.TAG + ".account_list";
        KEY_TITLE = ChooseAccountFragment.TAG + ".title";
        KEY_MESSAGE = ChooseAccountFragment.TAG + ".message";
        KEY_ACTION = ChooseAccountFragment.TAG + ".action";
    }
    
    /**
     * Static accessors that hand the key constants to Companion.
     */
    public static final String access$getKEY_ACTION$cp() {
        return ChooseAccountFragment.KEY_ACTION;
    }
    
    public static final String access$getKEY_ACCOUNT_LIST$cp() {
        return ChooseAccountFragment.KEY_ACCOUNT_LIST;
    }
    
    public static final String access$getKEY_MESSAGE$cp() {
        return ChooseAccountFragment.KEY_MESSAGE;
    }
    
    public static final String access$getKEY_TITLE$cp() {
        return ChooseAccountFragment.KEY_TITLE;
    }
    
    /**
     * Holds the factory and the argument keys, so writing and reading the Bundle use the same
     * strings.
     */
    public static final class Companion
    {
        public Companion(final DefaultConstructorMarker marker) {
            this();
        }
        
        public final String getActionKey() {
            return ChooseAccountFragment.KEY_ACTION;
        }
        
        public final String getAccountListKey() {
            return ChooseAccountFragment.access$getKEY_ACCOUNT_LIST$cp();
        }
        
        public final String getMessageKey() {
            return ChooseAccountFragment.access$getKEY_MESSAGE$cp();
        }
        
        public final String getTitleKey() {
            return ChooseAccountFragment.access$getKEY_TITLE$cp();
        }
        
        public final ChooseAccountFragment newInstance(final String title, final String message, final String action, final List<? extends IXwLoginAccount> accounts) {
            final ChooseAccountFragment chooseAccountFragment = new ChooseAccountFragment();
            final Bundle bundle = new Bundle();
            bundle.putString(this.getTitleKey(), title);
            bundle.putString(this.getMessageKey(), message);
            bundle.putString(this.getActionKey(), action);
            final String accountListKey = this.getAccountListKey();
            ArrayList<IXwLoginAccount> list;
            // A null or empty list is stored as null, so the fragment ends up with a null accounts
            // field in both cases. A non-empty list is copied into an ArrayList, the type the
            // Bundle method takes.
            if (accounts != null && !accounts.isEmpty()) {
                list = new ArrayList<IXwLoginAccount>((Collection<? extends IXwLoginAccount>)accounts);
            }
            else {
                list = null;
            }
            bundle.putParcelableArrayList(accountListKey, list);
            // Attached before the fragment is returned, because onCreate reads these values back.
            chooseAccountFragment.setArguments(bundle);
            return chooseAccountFragment;
        }
        
        public Companion() {
        }
    }
    
    /**
     * Notified once per account tap, just before the screen closes.
     */
    public interface Listener
    {
        void onAccountSelected(final IXwLoginAccount account);
    }
}
