package unnamed;

import kotlinx.coroutines.ChildHandle;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobNode;
import kotlinx.coroutines.JobSupport;

public class ChildJob extends JobSupport implements ErrorFilter {

    public final boolean hasCancelledParent;

    public ChildJob(Job parent) {
        super(true);
        initParentJob(parent);
        // Computed once, right after initParentJob. A later cancellation of an ancestor does not change
        // handlesException.
        hasCancelledParent = computeCancelledParent();
    }

    // Walks up the chain of parent jobs until one is cancelling or there is no parent left.
    public final boolean computeCancelledParent() {
        JobNode node;
        JobSupport parentJob;
        ChildHandle parentNode = getParentHandle$kotlinx_coroutines_core();
        // A parent node that is not a JobNode ends the walk, as if there were no parent.
        if (!(parentNode instanceof JobNode)) {
            parentNode = null;
        }
        JobNode childNode = (JobNode) parentNode;
        if (childNode != null && (parentJob = childNode.getJob()) != null) {
            do {
                if (parentJob.getHandlesException$kotlinx_coroutines_core()) {
                    return true;
                }
                ChildHandle node2 = parentJob.getParentHandle$kotlinx_coroutines_core();
                if (!(node2 instanceof JobNode)) {
                    node2 = null;
                }
                JobNode childNode2 = (JobNode) node2;
                node = childNode2;
                parentJob = childNode2 != null ? childNode2.getJob() : null;
            } while (node != null);
        }
        return false;
    }

    @Override // ErrorFilter
    public boolean shouldHandle(Throwable th) {
        // Reports whether tryComplete accepted the throwable as this job's result.
        return makeCompleting$kotlinx_coroutines_core(new CompletedExceptionally(th, false));
    }

    @Override // JobSupport
    public boolean getHandlesException$kotlinx_coroutines_core() {
        return this.hasCancelledParent;
    }

    @Override // JobSupport
    public boolean getOnCancelComplete$kotlinx_coroutines_core() {
        return true;
    }
}
