package play;

import android.content.Context;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.review.testing.FakeReviewManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the Play Store's in-app review service, which is not on this host (a device without
 * it gets no review dialog): the review manager the app asks Play's library for is the library's own
 * double, FakeReviewManager, which answers a review request as the Play Store does when it shows no
 * dialog (the flow completes). Registered for the app's tests by start.AppHost.HostRunner.
 */
@Implements(ReviewManagerFactory.class)
public class ReviewManagerFactoryShadow {
    @Implementation
    public static ReviewManager create(Context context) {
        return new FakeReviewManager(context);
    }
}
