/*
 * Shows one news item on a slider page. newInstance puts the item ID into the arguments, onCreate
 * looks the item up in NewsTable, and onCreateView binds the layout's views. onViewCreated fills
 * them, or shows an error toast when there is no item. Taps on the wallpaper, avatar, date line
 * and link text open the item's link or provider link through UrlIntentBuilder intents. The
 * wallpaper comes through a lazily created NewsView whose callback sets the image, and the avatar
 * through an AvatarLoadTask on the thread-pool executor.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.news.cache.NewsTable;
import de.almelor.project.android.xworks.components.news.cache.XwNewsItem;
import de.almelor.project.android.xworks.view.text.XwInteractiveTextView;

import java.util.Locale;

public class NewsSliderItemFragment extends BasePermissionFragment {

    public ImageView wallpaperView;
    public ImageView avatarView;
    public TextView titleView;
    public TextView contentTextView;
    public XwInteractiveTextView dateView;
    public XwInteractiveTextView linkView;
    public ProgressBar progressBar;

    public NewsView imageLoader;
    public XwNewsItem newsItem;

    /**
     * Set by both onAttach overloads; the toasts, intents and image loader all use it.
     */
    public Context context;

    @Override
    public boolean shouldDisplayContent() {
        return true;
    }

    public static NewsSliderItemFragment newInstance(String newsItemId) {

        NewsSliderItemFragment ret = new NewsSliderItemFragment();
        Bundle args = new Bundle();
        // This key must match the one read in onCreate.
        args.putString("newsItemId", newsItemId);

        ret.setArguments(args);

        return ret;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        // Without arguments, newsItem stays null and onViewCreated shows only an error toast.
        if (args != null) {
            this.newsItem = new NewsTable().findById(args.getString("newsItemId"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View ret = inflater.inflate(R.layout.fragment_news_slider_item, container, false);

        wallpaperView = ret.findViewById(R.id.wallpaper_view);
        avatarView = ret.findViewById(R.id.avatar_view);
        titleView = ret.findViewById(R.id.lbl_title);
        contentTextView = ret.findViewById(R.id.lbl_content_text);
        dateView = ret.findViewById(R.id.lbl_date);
        linkView = ret.findViewById(R.id.lbl_link);
        progressBar = ret.findViewById(R.id.activity_indicator);

        return ret;
    }

    public final Intent buildNewsIntent(XwNewsItem newsItem) {

        // The null check reads the field while the URL comes from the argument; every caller here
        // passes the field, so the two agree. A missing link yields null, which callers treat as
        // nothing to open.
        if (this.newsItem.getLink() == null)
            return null;

        return new UrlIntentBuilder(newsItem.getLink()).buildIntent(context);
    }

    public final Intent buildLinkIntent(XwNewsItem newsItem) {

        if (this.newsItem.getProviderLink() == null)
            return null;

        return new UrlIntentBuilder(newsItem.getProviderLink()).buildIntent(context);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (this.newsItem == null) {

            Toast.makeText(context, R.string.lblActionError, Toast.LENGTH_SHORT).show();
        }
        else {

            DateFormatter formatter = new DateFormatter();
            String formattedDate = formatter.formatDate(context.getResources(), this.newsItem.getDatePublished(), R.string.formatDateTimeShort);

            // Builds text like "<date>, aus <provider>" and makes the provider name the clickable
            // part, which opens the provider link.
            dateView.applyClickableSpan(String.format(Locale.getDefault(), "%s, aus %s", formattedDate, this.newsItem.getProviderName()), this.newsItem.getProviderName(), false, () -> {

                openDateLink();
            });

            wallpaperView.setOnClickListener(v -> {

                onWallpaperClicked(v);
            });
            avatarView.setOnClickListener(v -> {

                onAvatarClicked(v);
            });

            titleView.setText(newsItem.getName());

            // When both exist, the description is removed from the content so it is not shown
            // twice. The description is then rendered in italics with two line breaks before the
            // remaining content. This rewrites the item's content in memory.
            if (newsItem.getDescription() != null && newsItem.getContent() != null) {

                newsItem.setContent(newsItem.getContent().replace(newsItem.getDescription(), ""));
                contentTextView.setText(Html.fromHtml("<i>" + newsItem.getDescription() + "</i><br/><br/>"));
                contentTextView.append(newsItem.getContent());
            }
            else {
                // Without a description the content is shown; if both are null the TextView shows empty text.
                contentTextView.setText(newsItem.getDescription() != null ? newsItem.getDescription() : newsItem.getContent());
            }

            linkView.applyClickableSpan(context.getResources().getString(R.string.lblNewsLink), context.getResources().getString(R.string.lblNewsLinkSelector), true, () -> {

                openLink();
            });

            // Loads asynchronously; the progress bar stays visible until imageLoadListener
            // receives an image.
            obtainImageLoader().loadImage(this.newsItem, NewsImageLoader.ImageType.WALLPAPER);

            AvatarLoadTask loadAvatarTask = new AvatarLoadTask(getContext(), avatarView, 0, this.newsItem);
            // The thread-pool executor lets avatar loads from several pages run in parallel
            // instead of queueing serially.
            loadAvatarTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    private void onAvatarClicked(View v) {

        Intent intent = buildLinkIntent(this.newsItem);

        if (intent != null) {

            try {
                startActivity(intent);
            }
            catch (Exception e) {
                // A failed start, such as no activity to handle the URL, is only printed.
                e.printStackTrace();
            }
        }
    }

    private void onWallpaperClicked(View v) {

        Intent intent = buildNewsIntent(this.newsItem);

        // Unlike the avatar tap, a missing link or the topfarmplan flavor gives an
        // unsupported-feature toast.
        if (intent != null && !BaseApplication.isFlavor("topfarmplan")) {

            try {
                startActivity(intent);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        else {
            Toast.makeText(context, R.string.lblUnsupportedFeature, Toast.LENGTH_SHORT).show();
        }
    }

    public final void openLink() {

        Intent intent = buildNewsIntent(this.newsItem);

        if (intent != null && !BaseApplication.isFlavor("topfarmplan")) {

            try {
                startActivity(intent);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        else {

            Toast.makeText(context, R.string.lblUnsupportedFeature, Toast.LENGTH_SHORT).show();
        }
    }

    public final void openDateLink() {

        Intent intent = buildLinkIntent(this.newsItem);

        // Without a provider link the tap does nothing and shows no toast.
        if (intent != null) {

            try {
                startActivity(intent);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private NewsView obtainImageLoader() {

        // Created once per fragment, so the callback is registered only on first use.
        if (imageLoader != null)
            return imageLoader;

        imageLoader = new NewsView(context);
        imageLoader.setCallback(imageLoadListener);

        return imageLoader;
    }

    public final ItemsCallback imageLoadListener = new BaseItemsCallback() {

        @Override
        public void onImageLoaded(XwNewsItem newsItem, Bitmap bitmap, NewsImageLoader.ImageType type, boolean immediate) {

            // Skips view updates once the fragment is no longer attached. The progress bar hides
            // for any image type, but only WALLPAPER images are shown.
            if (isAdded()) {
                progressBar.setVisibility(View.INVISIBLE);

                if (type == NewsImageLoader.ImageType.WALLPAPER)
                    wallpaperView.setImageBitmap(bitmap);
            }
        }
    };
}
