package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.ScrollView;

/**
 * Ends the fade-in of a message page's newly loaded content: the page scrolls back to its top, so
 * the new message is read from its start.
 */
public final class WebViewScrollListener extends AnimatorListenerAdapter {
    public final MessagePageFragment page;

    public WebViewScrollListener(MessagePageFragment page) {
        this.page = page;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ScrollView scrollView = MessagePageFragment.getScrollView(page);
        if (scrollView != null) {
            scrollView.scrollTo(0, 0);
        }
    }
}
