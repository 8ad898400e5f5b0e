package unnamed;

import androidx.activity.OnBackPressedDispatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Navigation event dispatcher (AndroidX's NavigationEventDispatcher) over an
 * OnBackPressedDispatcher: the inputs added with addInput report back gestures here, and a
 * completed back goes to the back-pressed dispatcher, whose callbacks or fallback handle it.
 */
public final class NavigationEventDispatcher {
    private final OnBackPressedDispatcher onBackPressedDispatcher;
    private final List<DirectNavigationEventInput> inputs = new ArrayList<>();

    public NavigationEventDispatcher(OnBackPressedDispatcher onBackPressedDispatcher) {
        this.onBackPressedDispatcher = onBackPressedDispatcher;
    }

    /** Adds an input; its back events are dispatched by this dispatcher from now on. */
    public void addInput(DirectNavigationEventInput input) {
        if (!inputs.contains(input)) {
            inputs.add(input);
            input.attach(this);
        }
    }

    public List<DirectNavigationEventInput> getInputs() {
        return inputs;
    }

    /** A back gesture of an input completed. */
    void dispatchBackCompleted() {
        onBackPressedDispatcher.onBackPressed();
    }
}
