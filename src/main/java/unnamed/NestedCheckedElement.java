/*
 * Job whose handlesException answer is fixed in the constructor. After registering with the given
 * parent through initParentJob, it walks up the chain of ContainerNode parent handles and asks
 * each ancestor job whether it handles exceptions. onCancelComplete always reports true.
 */
package unnamed;

public class NestedCheckedElement extends JobSupport {
    /**
     * True when some ancestor reached through ContainerNode handles returned true from
     * handlesException.
     */
    public final boolean nested;

    public NestedCheckedElement(Job job) {
        super(true);
        boolean handles = true;
        initParentJob(job);
        Parent parentHandle = getParentHandle();
        ContainerNode containerNode;
        if (parentHandle instanceof ContainerNode) {
            containerNode = (ContainerNode) parentHandle;
        } else {
            containerNode = null;
        }
        if (containerNode != null) {
            JobSupport parentJob = containerNode.getJob();
            // Stops at the first ancestor that handles exceptions, or when a parent handle is not
            // a ContainerNode, which includes the top of the chain.
            while (true) {
                if (parentJob.handlesException()) {
                    this.nested = handles;
                    return;
                }
                Parent nextHandle = parentJob.getParentHandle();
                ContainerNode nextNode;
                if (nextHandle instanceof ContainerNode) {
                    nextNode = (ContainerNode) nextHandle;
                } else {
                    nextNode = null;
                }
                if (nextNode == null) {
                    break;
                }
                parentJob = nextNode.getJob();
            }
        }
        // Reached when there is no ContainerNode parent at all or no ancestor handled exceptions.
        handles = false;
        this.nested = handles;
    }

    @Override
    public final boolean handlesException() {
        return this.nested;
    }

    @Override
    public final boolean onCancelComplete() {
        return true;
    }
}
