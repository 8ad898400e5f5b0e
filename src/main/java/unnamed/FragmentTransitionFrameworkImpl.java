package unnamed;

import androidx.transition.TransitionSet;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapts the ly1 operations to jb6 transitions, with TransitionSet as the set type; every Object argument is
 * cast to jb6, or to TransitionSet where a set is required.
 */
public class FragmentTransitionFrameworkImpl extends ly1 {
    @Override
    public boolean e(Object obj) {
        return obj instanceof jb6;
    }

    @Override
    public Object f(Object obj) {
        if (obj != null) {
            return ((jb6) obj).clone();
        }
        return null;
    }

    /**
     * True when ly1.i rejects any of the lists F, G or H; b and updateTargetsRecursive leave such
     * leaf transitions untouched.
     */
    public static boolean hasEmptyTargets(jb6 transition) {
        return !ly1.i(transition.F())
                || !ly1.i(transition.G())
                || !ly1.i(transition.H());
    }

    @Override
    public Object j(Object first, Object second, Object third) {
        jb6 transition = (jb6) first;
        jb6 transition2 = (jb6) second;
        jb6 transition3 = (jb6) third;
        // When first and second are both present, they go into one TransitionSet with x0(1). A non-null
        // third is then added beside that result in an outer TransitionSet that gets no x0 call. Null inputs
        // are dropped, and three nulls give null.
        if (transition != null && transition2 != null) {
            transition = new TransitionSet()
                    .o0(transition)
                    .o0(transition2)
                    .x0(1);
        } else if (transition == null) {
            transition = transition2 != null ? transition2 : null;
        }
        if (transition3 != null) {
            TransitionSet transitionSet = new TransitionSet();
            if (transition != null) {
                transitionSet.o0(transition);
            }
            transitionSet.o0(transition3);
            return transitionSet;
        }
        return transition;
    }

    @Override
    public Object k(Object first, Object second, Object third) {
        // Unlike j, this always returns a new TransitionSet, which is empty when all three inputs are null.
        TransitionSet transitionSet = new TransitionSet();
        if (first != null) {
            transitionSet.o0((jb6) first);
        }
        if (second != null) {
            transitionSet.o0((jb6) second);
        }
        if (third != null) {
            transitionSet.o0((jb6) third);
        }
        return transitionSet;
    }

    @Override
    public void a(Object obj, View view) {
        if (obj != null) {
            ((jb6) obj).b(view);
        }
    }

    @Override
    public void b(Object obj, ArrayList arrayList) {
        jb6 transition = (jb6) obj;
        if (transition != null) {
            int i = 0;
            // Sets are walked recursively, so views are only ever added to leaf transitions.
            if (transition instanceof TransitionSet) {
                TransitionSet transitionSet = (TransitionSet) transition;
                int count = transitionSet.r0();
                while (i < count) {
                    b(transitionSet.q0(i), arrayList);
                    i++;
                }
                return;
            }
            // A leaf gets every view only if it passes hasEmptyTargets and ly1.i accepts its
            // current I() list.
            if (!hasEmptyTargets(transition) && ly1.i(transition.I())) {
                int size = arrayList.size();
                while (i < size) {
                    transition.b((View) arrayList.get(i));
                    i++;
                }
            }
        }
    }

    @Override
    public void o(Object obj, Rect rect) {
        if (obj != null) {
            ((jb6) obj).e0(new jb6.f() {
                @Override
                public Rect a(jb6 transition) {
                    Rect rect2 = rect;
                    // A null or empty rect makes the callback return null instead of a zero-sized
                    // bounds.
                    return (rect2 == null || rect2.isEmpty()) ? null : rect;
                }
            });
        }
    }

    @Override
    public void p(Object obj, View view) {
        // A null view leaves the transition's callback unchanged.
        if (view != null) {
            jb6 transition = (jb6) obj;
            // The bounds are measured once here and captured, so later callbacks return this
            // snapshot even if the view moves.
            final Rect rect = new Rect();
            h(view, rect);
            transition.e0(new jb6.f() {
                @Override
                public Rect a(jb6 transition2) {
                    return rect;
                }
            });
        }
    }

    @Override
    public void m(Object obj, final View view, final ArrayList arrayList) {
        ((jb6) obj).a(new jb6.g() {
            @Override
            public void g(jb6 transition) {
            }

            @Override
            public void a(jb6 transition) {
                // The listener removes itself first so it runs once. It then hides view (8 is
                // View.GONE) and shows every listed view (0 is View.VISIBLE).
                transition.X(this);
                view.setVisibility(8);
                int size = arrayList.size();
                for (int i = 0; i < size; i++) {
                    ((View) arrayList.get(i)).setVisibility(0);
                }
            }

            @Override
            public void c(jb6 transition) {
                // The listener is removed and then added again, so it stays registered after c.
                transition.X(this);
                transition.a(this);
            }

            @Override
            public void e(jb6 transition) {
            }

            @Override
            public void b(jb6 transition) {
            }
        });
    }

    @Override
    public void n(
            Object obj,
            final Object first,
            final ArrayList firstTargets,
            final Object second,
            final ArrayList secondTargets,
            final Object third,
            final ArrayList thirdTargets
    ) {
        ((jb6) obj).a(new ac6() {
            @Override
            public void a(jb6 transition) {
                transition.X(this);
            }

            // On c, each non-null transition has its listed targets removed; null as the new list
            // means nothing is added.
            @Override
            public void c(jb6 transition) {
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
    public void c(ViewGroup viewGroup, Object obj) {
        TransitionManagerUtil.a(viewGroup, (jb6) obj);
    }

    @Override
    public void q(Fragment fragment, Object obj, CancellationSignal2 cancellationSignal, Runnable runnable) {
        setupTransitionEnd(fragment, obj, cancellationSignal, null, runnable);
    }

    public void setupTransitionEnd(Fragment fragment, final Object transition, CancellationSignal2 cancellationSignal, final Runnable endStateTransition, final Runnable onCompleteCallback) {
        final jb6 transition2 = (jb6) transition;
        // On cancel, a non-null endStateTransition runs instead of g() and onCompleteCallback. q
        // passes null, so it always takes the g() path, and onCompleteCallback must then be
        // non-null.
        cancellationSignal.b(() -> {
            if (endStateTransition != null) {
                endStateTransition.run();
                return;
            }
            transition2.g();
            onCompleteCallback.run();
        });
        transition2.a(new jb6.g() {
            @Override
            public void g(jb6 transition) {
            }

            @Override
            public void a(jb6 transition) {
                onCompleteCallback.run();
            }

            @Override
            public void c(jb6 transition) {
            }

            @Override
            public void e(jb6 transition) {
            }

            @Override
            public void b(jb6 transition) {
            }
        });
    }

    @Override
    public void t(Object obj, ArrayList oldTargets, ArrayList newTargets) {
        // obj must be a TransitionSet or null, or the cast throws. The set's own I() list is replaced before
        // its children are updated.
        final jb6 transition = (TransitionSet) obj;
        if (transition != null) {
            transition.I().clear();
            transition.I().addAll(newTargets);
            updateTargetsRecursive(transition, oldTargets, newTargets);
        }
    }

    public void updateTargetsRecursive(Object obj, ArrayList oldTargets, ArrayList newTargets) {
        jb6 transition = (jb6) obj;
        if ((transition instanceof TransitionSet)) {
            TransitionSet transitionSet = (TransitionSet) transition;
            int count = transitionSet.r0();
            for (int i = 0; i < count; i++) {
                updateTargetsRecursive(transitionSet.q0(i), oldTargets, newTargets);
            }
            return;
        }
        if (hasEmptyTargets(transition)) {
            return;
        }
        List targets = transition.I();
        // The swap only happens when the leaf's targets match oldTargets as the same size and the
        // same members. New views are added before the old ones are removed, and a null newTargets
        // means removal only.
        if (targets.size() == oldTargets.size() && targets.containsAll(oldTargets)) {
            int newCount = newTargets == null ? 0 : newTargets.size();
            for (int i = 0; i < newCount; i++) {
                transition.b((View) newTargets.get(i));
            }
            for (int i = oldTargets.size() - 1; i >= 0; i--) {
                transition.Y((View) oldTargets.get(i));
            }
        }
    }

    @Override
    public void s(Object obj, View view, ArrayList arrayList) {
        // This rebuilds the set's targets from arrayList through ly1.d, then adds view to both the
        // targets and the caller's arrayList before b adds them to the leaves.
        TransitionSet transitionSet = (TransitionSet) obj;
        List targets = transitionSet.I();
        targets.clear();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            ly1.d(targets, (View) arrayList.get(i));
        }
        targets.add(view);
        arrayList.add(view);
        b(transitionSet, arrayList);
    }

    @Override
    public Object u(Object obj) {
        // A null input stays null; anything else is wrapped in a new single-child TransitionSet.
        if (obj == null) {
            return null;
        }
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.o0((jb6) obj);
        return transitionSet;
    }

}
