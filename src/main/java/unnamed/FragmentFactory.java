package unnamed;

import android.view.ViewGroup;

import androidx.fragment.app.j;

public interface FragmentFactory {
    /**
     * A single method, so the factory can be given as a lambda.
     */
    j createFragment(ViewGroup container);
}
