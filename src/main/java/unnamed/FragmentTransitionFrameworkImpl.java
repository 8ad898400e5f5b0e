package unnamed;

import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.os.CancellationSignal;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransitionImpl;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapts the FragmentTransitionImpl operations to Transition transitions, with TransitionSet as the set type; every Object argument is
 * cast to Transition, or to TransitionSet where a set is required.
 */
public class FragmentTransitionFrameworkImpl extends FragmentTransitionImpl {
    @Override
    public boolean canHandle(Object transition) {
        return transition instanceof Transition;
    }

    @Override
    public Object cloneTransition(Object transition) {
        if (transition != null) {
            return ((Transition) transition).clone();
        }
        return null;
    }

    /**
     * True when isNullOrEmpty rejects any of the target id, name or type lists; addTargets and updateTargetsRecursive leave such
     * leaf transitions untouched.
     */
    public static boolean hasEmptyTargets(Transition transition) {
        return !isNullOrEmpty(transition.getTargetIds())
                || !isNullOrEmpty(transition.getTargetNames())
                || !isNullOrEmpty(transition.getTargetTypes());
    }

    @Override
    public Object mergeTransitionsInSequence(Object first, Object second, Object third) {
        Transition transition = (Transition) first;
        Transition transition2 = (Transition) second;
        Transition transition3 = (Transition) third;
        // When first and second are both present, they go into one sequential TransitionSet (ordering 1). A non-null
        // third is then added beside that result in an outer TransitionSet that gets no ordering. Null inputs
        // are dropped, and three nulls give null.
        if (transition != null && transition2 != null) {
            transition = new TransitionSet()
                    .addTransition(transition)
                    .addTransition(transition2)
                    .setOrdering(1);
        } else if (transition == null) {
            transition = transition2 != null ? transition2 : null;
        }
        if (transition3 != null) {
            TransitionSet transitionSet = new TransitionSet();
            if (transition != null) {
                transitionSet.addTransition(transition);
            }
            transitionSet.addTransition(transition3);
            return transitionSet;
        }
        return transition;
    }

    @Override
    public Object mergeTransitionsTogether(Object first, Object second, Object third) {
        // Unlike mergeTransitionsInSequence, this always returns a new TransitionSet, which is empty when all three inputs are null.
        TransitionSet transitionSet = new TransitionSet();
        if (first != null) {
            transitionSet.addTransition((Transition) first);
        }
        if (second != null) {
            transitionSet.addTransition((Transition) second);
        }
        if (third != null) {
            transitionSet.addTransition((Transition) third);
        }
        return transitionSet;
    }

    @Override
    public void addTarget(Object transitionObj, View view) {
        if (transitionObj != null) {
            ((Transition) transitionObj).addTarget(view);
        }
    }

    @Override
    public void removeTarget(Object transitionObj, View view) {
        if (transitionObj != null) {
            ((Transition) transitionObj).removeTarget(view);
        }
    }

    @Override
    public void addTargets(Object transitionObj, ArrayList arrayList) {
        Transition transition = (Transition) transitionObj;
        if (transition != null) {
            int i = 0;
            // Sets are walked recursively, so views are only ever added to leaf transitions.
            if (transition instanceof TransitionSet) {
                TransitionSet transitionSet = (TransitionSet) transition;
                int count = transitionSet.getTransitionCount();
                while (i < count) {
                    addTargets(transitionSet.getTransitionAt(i), arrayList);
                    i++;
                }
                return;
            }
            // A leaf gets every view only if it passes hasEmptyTargets and isNullOrEmpty accepts its
            // current target list.
            if (!hasEmptyTargets(transition) && isNullOrEmpty(transition.getTargets())) {
                int size = arrayList.size();
                while (i < size) {
                    transition.addTarget((View) arrayList.get(i));
                    i++;
                }
            }
        }
    }

    @Override
    public void setEpicenter(Object transitionObj, Rect rect) {
        if (transitionObj != null) {
            ((Transition) transitionObj).setEpicenterCallback(new Transition.EpicenterCallback() {
                @Override
                public Rect onGetEpicenter(Transition transition) {
                    Rect rect2 = rect;
                    // A null or empty rect makes the callback return null instead of a zero-sized
                    // bounds.
                    return (rect2 == null || rect2.isEmpty()) ? null : rect;
                }
            });
        }
    }

    @Override
    public void setEpicenter(Object transitionObj, View view) {
        // A null view leaves the transition's callback unchanged.
        if (view != null) {
            Transition transition = (Transition) transitionObj;
            // The bounds are measured once here and captured, so later callbacks return this
            // snapshot even if the view moves.
            final Rect rect = new Rect();
            getBoundsOnScreen(view, rect);
            transition.setEpicenterCallback(new Transition.EpicenterCallback() {
                @Override
                public Rect onGetEpicenter(Transition transition2) {
                    return rect;
                }
            });
        }
    }

    @Override
    public void scheduleHideFragmentView(Object exitTransition, final View view, final ArrayList arrayList) {
        ((Transition) exitTransition).addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionCancel(Transition transition) {
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                // The listener removes itself first so it runs once. It then hides view (8 is
                // View.GONE) and shows every listed view (0 is View.VISIBLE).
                transition.removeListener(this);
                view.setVisibility(8);
                int size = arrayList.size();
                for (int i = 0; i < size; i++) {
                    ((View) arrayList.get(i)).setVisibility(0);
                }
            }

            @Override
            public void onTransitionStart(Transition transition) {
                // The listener is removed and then added again, so it stays registered after the start.
                transition.removeListener(this);
                transition.addListener(this);
            }

            @Override
            public void onTransitionPause(Transition transition) {
            }

            @Override
            public void onTransitionResume(Transition transition) {
            }
        });
    }

    @Override
    public void scheduleRemoveTargets(
            Object overallTransition,
            final Object first,
            final ArrayList firstTargets,
            final Object second,
            final ArrayList secondTargets,
            final Object third,
            final ArrayList thirdTargets
    ) {
        ((Transition) overallTransition).addListener(new TransitionListenerAdapter() {
            @Override
            public void onTransitionEnd(Transition transition) {
                transition.removeListener(this);
            }

            // On start, each non-null transition has its listed targets removed; null as the new list
            // means nothing is added.
            @Override
            public void onTransitionStart(Transition transition) {
                Object firstTransition = first;
                if (firstTransition != null) {
                    FragmentTransitionFrameworkImpl.this.updateTargetsRecursive(firstTransition, firstTargets, null);
                }
                Object secondTransition = second;
                if (secondTransition != null) {
                    FragmentTransitionFrameworkImpl.this.updateTargetsRecursive(secondTransition, secondTargets, null);
                }
                Object thirdTransition = third;
                if (thirdTransition != null) {
                    FragmentTransitionFrameworkImpl.this.updateTargetsRecursive(thirdTransition, thirdTargets, null);
                }
            }
        });
    }

    @Override
    public void beginDelayedTransition(ViewGroup viewGroup, Object transition) {
        TransitionManager.beginDelayedTransition(viewGroup, (Transition) transition);
    }

    @Override
    public void setListenerForTransitionEnd(Fragment fragment, Object transition, CancellationSignal cancellationSignal, Runnable runnable) {
        setupTransitionEnd(fragment, transition, cancellationSignal, null, runnable);
    }

    public void setupTransitionEnd(Fragment fragment, final Object transition, CancellationSignal cancellationSignal, final Runnable endStateTransition, final Runnable onCompleteCallback) {
        final Transition transition2 = (Transition) transition;
        // On cancel, a non-null endStateTransition runs instead of cancelling and onCompleteCallback. q
        // passes null, so it always takes the cancel path, and onCompleteCallback must then be
        // non-null.
        cancellationSignal.setOnCancelListener(() -> {
            if (endStateTransition != null) {
                endStateTransition.run();
                return;
            }
            cancel(transition2);
            onCompleteCallback.run();
        });
        transition2.addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionCancel(Transition transition) {
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                onCompleteCallback.run();
            }

            @Override
            public void onTransitionStart(Transition transition) {
            }

            @Override
            public void onTransitionPause(Transition transition) {
            }

            @Override
            public void onTransitionResume(Transition transition) {
            }
        });
    }

    @Override
    public void swapSharedElementTargets(Object sharedElementTransition, ArrayList oldTargets, ArrayList newTargets) {
        // sharedElementTransition must be a TransitionSet or null, or the cast throws. The set's own target list is replaced before
        // its children are updated.
        final Transition transition = (TransitionSet) sharedElementTransition;
        if (transition != null) {
            transition.getTargets().clear();
            transition.getTargets().addAll(newTargets);
            updateTargetsRecursive(transition, oldTargets, newTargets);
        }
    }

    @Override
    public void replaceTargets(Object transitionObj, ArrayList oldTargets, ArrayList newTargets) {
        updateTargetsRecursive(transitionObj, oldTargets, newTargets);
    }

    public void updateTargetsRecursive(Object transitionObj, ArrayList oldTargets, ArrayList newTargets) {
        Transition transition = (Transition) transitionObj;
        if ((transition instanceof TransitionSet)) {
            TransitionSet transitionSet = (TransitionSet) transition;
            int count = transitionSet.getTransitionCount();
            for (int i = 0; i < count; i++) {
                updateTargetsRecursive(transitionSet.getTransitionAt(i), oldTargets, newTargets);
            }
            return;
        }
        if (hasEmptyTargets(transition)) {
            return;
        }
        List targets = transition.getTargets();
        // The swap only happens when the leaf's targets match oldTargets as the same size and the
        // same members. New views are added before the old ones are removed, and a null newTargets
        // means removal only.
        if (targets.size() == oldTargets.size() && targets.containsAll(oldTargets)) {
            int newCount = newTargets == null ? 0 : newTargets.size();
            for (int i = 0; i < newCount; i++) {
                transition.addTarget((View) newTargets.get(i));
            }
            for (int i = oldTargets.size() - 1; i >= 0; i--) {
                transition.removeTarget((View) oldTargets.get(i));
            }
        }
    }

    @Override
    public void setSharedElementTargets(Object transitionObj, View view, ArrayList arrayList) {
        // This rebuilds the set's targets from arrayList through bfsAddViewChildren, then adds view to both the
        // targets and the caller's arrayList before addTargets adds them to the leaves.
        TransitionSet transitionSet = (TransitionSet) transitionObj;
        List targets = transitionSet.getTargets();
        targets.clear();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            bfsAddViewChildren(targets, (View) arrayList.get(i));
        }
        targets.add(view);
        arrayList.add(view);
        addTargets(transitionSet, arrayList);
    }

    @Override
    public Object wrapTransitionInSet(Object transition) {
        // A null input stays null; anything else is wrapped in a new single-child TransitionSet.
        if (transition == null) {
            return null;
        }
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.addTransition((Transition) transition);
        return transitionSet;
    }

    // Transition.cancel() is protected and this class is not in the transition package, so it is
    // reached by name.
    private static void cancel(Transition transition) {
        try {
            Method cancel = Transition.class.getDeclaredMethod("cancel");
            cancel.setAccessible(true);
            cancel.invoke(transition);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Transition cannot be cancelled", e);
        }
    }
}
