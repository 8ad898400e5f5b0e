/*
 * Dashboard card that shows the current user's display name as its title and loads that user's
 * avatar into the icon view. bindCard creates the AccountApi on first use through
 * ensureImageLoader, and the loader later reports through imageCallback, which draws only while
 * the card still shows the item whose key matches the view's tag. The item, itemView, iconView and
 * context fields come from CardBinder.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.modules.dashboard.XwModuleDashboardItem;

public class DashboardAvatarViewHolder extends CardBinder {

    public AccountApi imageLoader;
    /**
     * Shared by every load of this holder, because ensureImageLoader registers it once on the
     * single loader.
     */
    public final AccountCallback2 imageCallback = new AccountApiListener() {
        @Override
        public void onAvatarLoaded(Bitmap bitmap, boolean cached, boolean fromCache, String key) {
            // Skips the result when no item is bound or the item's key differs from the card's tag, so a
            // late result is dropped.
            if (item != null && item.getKey().equals(itemView.getTag())) {
                // The tint is set before the bitmap, so both cached and fresh avatars appear in
                // the primary text color.
                iconView.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorTextPrimary, context.getTheme())));

                // A cached avatar appears at once, while a newly fetched one fades from alpha 0 to
                // 1 over 200 ms with a decelerating curve.
                if (fromCache) {
                    iconView.setImageBitmap(bitmap);
                } else {
                    iconView.setImageBitmap(bitmap);
                    Animation fadeInAnimation = new AlphaAnimation(0f, 1f);
                    fadeInAnimation.setInterpolator(new DecelerateInterpolator());
                    fadeInAnimation.setDuration(200);
                    iconView.setAnimation(fadeInAnimation);
                }
            }
        }
    };

    public DashboardAvatarViewHolder(View itemView, ModuleCardAdapter.ItemListener itemListener) {
        super(itemView, itemListener);
    }

    @Override
    public void bindCard(XwModuleDashboardItem item, Context context, LoadMode loadMode) {
        XwUser user = BaseApplication.getCurrentUser();
        // With no signed-in user the title is empty, and the check below then skips the avatar
        // load.
        String name = user != null ? user.getDisplayName() : "";
        titleView.setText(name);
        // LoadMode.NONE binds only the text, which avoids starting an image request.
        if (loadMode != LoadMode.NONE && user != null) {
            // The transition name "avatar" lets the icon take part in a shared-element transition.
            iconView.setTransitionName("avatar");
            ensureImageLoader().load();
        }
    }

    /**
     * Nothing is released on unbind; late results are dropped by the key check in imageCallback
     * instead.
     */
    @Override
    public void unbindCard(XwModuleDashboardItem item, Context context) {
    }

    private AccountApi ensureImageLoader() {
        if (imageLoader != null) {
            return imageLoader;
        }
        imageLoader = new AccountApi(context);
        imageLoader.setListener(imageCallback);
        return imageLoader;
    }
}
