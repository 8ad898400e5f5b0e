package unnamed;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Combines three contracts and adds no members of its own.
 */
public interface CompositeBridge extends OnSuccessListener, OnFailureListener, OnCanceledListener {
}
