/*
 * Cancellation handler tied to one receive node; cancelling tries to take that node out of its
 * channel.
 */
package unnamed;

public final class RemoveReceiveOnCancel extends CancelHandlerBase {
    public final ReceiveNode channel;
    public final ChannelBase owner;

    public RemoveReceiveOnCancel(ChannelBase channelBase, ReceiveNode receiveNode) {
        this.owner = channelBase;
        this.channel = receiveNode;
    }

    @Override
    public final void onCancel(Throwable th) {
        // The cause is not consulted, so removal is attempted whatever it is, null included.
        if (this.channel.tryRemove()) {
            ChannelBase channelOwner = this.owner;
            channelOwner.getClass();
        }
    }

    @Override
    public final Object invoke(Object obj) {
        // Adapts the function-style call to onCancel and always returns Unit.
        onCancel((Throwable) obj);
        return Unit.INSTANCE;
    }

    @Override
    public final String toString() {
        return "RemoveReceiveOnCancel[" + this.channel + ']';
    }
}
