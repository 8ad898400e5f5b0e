/*
 * Abstract animator-listener base inheriting AnimatorListenerAdapter's empty callbacks.
 */
package unnamed;

import android.animation.AnimatorListenerAdapter;

public abstract class AnimationListenerBase extends AnimatorListenerAdapter {}
