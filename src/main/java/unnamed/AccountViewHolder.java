/*
 * Binds a login account to a list row and reports clicks on that row. The constructor looks up the
 * avatar, check, title and optional subtitle views and registers the holder as the row's click
 * listener. bind and bindAccount fill those views from an IXwLoginAccount. onClick passes the
 * bound item and its position to the AccountListener.
 */
package unnamed;

import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.authentication.model.IXwLoginAccount;

import java.util.Locale;

public final class AccountViewHolder extends BaseViewHolder implements View.OnClickListener {
   public final ImageView avatarView;
   public final ImageView checkView;
   public final TextView subtitleView;
   public final TextView titleView;
   public final AccountList.AccountListener listener;

   public AccountViewHolder(View view, AccountList.AccountListener listener) {
      super(view);
      // getClass() works as a null check here: a null listener fails with NullPointerException at
      // construction rather than at the first click.
      listener.getClass();
      this.listener = listener;
      View found = view.findViewById(R.id.avatar_view);
      // The avatar, check and title views must exist in the layout; each getClass() call throws
      // NullPointerException if findViewById returned null.
      found.getClass();
      this.avatarView = (ImageView)found;
      found = view.findViewById(R.id.check_view);
      found.getClass();
      this.checkView = (ImageView)found;
      found = view.findViewById(R.id.lbl_title);
      found.getClass();
      this.titleView = (TextView)found;
      // The subtitle lookup is not checked, so layouts without that view are allowed; bindAccount
      // skips the subtitle when it is null.
      this.subtitleView = (TextView)view.findViewById(R.id.lbl_subtitle);
      view.setOnClickListener((View.OnClickListener)this);
   }

   @Override
   public void bind(Parcelable parcelable, int i, int j, Resources resources) {
      this.bindAccount((IXwLoginAccount) parcelable, i, j, resources);
   }

   public void bindAccount(IXwLoginAccount account, int i, int j, Resources resources) {
      resources.getClass();
      // The base bind runs even when the account is null; the views are only changed when the
      // account is non-null.
      super.bind((Parcelable)account, i, j, resources);
      if(account != null) {
         // INVISIBLE hides the check mark but keeps its layout space.
         this.checkView.setVisibility(View.INVISIBLE);
         // The title shows the display name. The next statement starts an AvatarLoadTask on
         // AsyncTask's thread pool with the account id, so the avatar is filled in asynchronously.
         this.titleView.setText((CharSequence)account.getDisplayName());
         (new AvatarLoadTask(itemView.getContext(), this.avatarView, R.drawable.img_avatar, false)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Long[]{account.getId()});
         TextView subtitle = this.subtitleView;
         if(subtitle != null) {
            String label = account.getLabel();
            Locale locale = Locale.getDefault();
            locale.getClass();
            // The label is lowercased with the default locale, so "Private" becomes "private"; a
            // null label would throw here.
            String lowerLabel = label.toLowerCase(locale);
            lowerLabel.getClass();
            subtitle.setText((CharSequence)lowerLabel);
         }

      }
   }

   public void onClick(View view) {
      view.getClass();
      // The position and the item are read at click time; a click on a row with no bound item
      // throws at getClass() below.
      int position = this.getItemPosition();
      Parcelable boundItem = this.item;
      boundItem.getClass();
      this.listener.onAccountClick((IXwLoginAccount)boundItem, position);
   }
}
