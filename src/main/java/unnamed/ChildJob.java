package unnamed;

public class ChildJob extends JobBase implements ErrorFilter {

    public final boolean hasCancelledParent;

    public ChildJob(ParentJob parent) {
        super(true);
        attachTo(parent);
        // Computed once, right after attachTo. A later cancellation of an ancestor does not change
        // isCancelling.
        hasCancelledParent = computeCancelledParent();
    }

    // Walks up the chain of parent jobs until one is cancelling or there is no parent left.
    public final boolean computeCancelledParent() {
        NodeRef node;
        JobBase parentJob;
        NodeRef parentNode = getParentNode();
        // A parent node that is not a ChildNode ends the walk, as if there were no parent.
        if (!(parentNode instanceof ChildNode)) {
            parentNode = null;
        }
        ChildNode childNode = (ChildNode) parentNode;
        if (childNode != null && (parentJob = childNode.getParentJob()) != null) {
            do {
                if (parentJob.isCancelling()) {
                    return true;
                }
                NodeRef node2 = parentJob.getParentNode();
                if (!(node2 instanceof ChildNode)) {
                    node2 = null;
                }
                ChildNode childNode2 = (ChildNode) node2;
                node = childNode2;
                parentJob = childNode2 != null ? childNode2.getParentJob() : null;
            } while (node != null);
        }
        return false;
    }

    @Override // ErrorFilter
    public boolean shouldHandle(Throwable th) {
        // Reports whether tryComplete accepted the throwable as this job's result.
        return tryComplete(new ThrownResult(th, false, 2, null));
    }

    @Override // JobBase
    public boolean isCancelling() {
        return this.hasCancelledParent;
    }

    @Override // JobBase
    public boolean handlesException() {
        return true;
    }
}
