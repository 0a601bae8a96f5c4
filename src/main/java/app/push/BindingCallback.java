/*
 * Listens to a push client channel's state changes and, once the channel leaves the binding state,
 * records the outcome as a SubItem and queues it for upload. register must be called first: it
 * adds the listener and captures the service's current connection, whose host processBinding later
 * reads. onStateChanged stores only the first transition out of binding, with its new state and
 * its int argument as a reason code. It then queues a ServiceJob carrying this callback on the
 * service. processBinding removes the listener and builds the item from the stored state and code.
 */
package app.push;

import com.xiaomi.push.service.XMPushService;

/**
 * 连接绑定状态通知
 */
public class BindingCallback
        implements com.xiaomi.push.service.ClientChannels.Channel.StateListener {
    private XMPushService service;
    private com.xiaomi.push.service.ClientChannels.State bindingType;
    private com.xiaomi.push.service.ClientChannels.Channel binder;
    private AbstractConnection connection;
    /**
     * Holds the int passed as onStateChanged's third argument and is used as a reason code: 11
     * suppresses reporting, and 17 and 21 pick fixed unbind statuses.
     */
    private int state;
    /**
     * Becomes true on the first change away from binding, so later changes cannot overwrite
     * bindingType and state.
     */
    private boolean connected;

    public BindingCallback(XMPushService service, com.xiaomi.push.service.ClientChannels.Channel binder) {
        this.connected = false;
        this.service = service;
        this.bindingType = com.xiaomi.push.service.ClientChannels.State.binding;
        this.binder = binder;
    }

    private void unregisterFromBinder() {
        binder.removeStateListener(this);
    }

    final void processBinding() {
        // The listener is removed before any early return, so no more callbacks arrive even when
        // nothing is reported.
        unregisterFromBinder();
        if (!connected) {
            return;
        }
        if (this.state == 11) {
            return;
        }
        SubItem item = UploadManager.getInstance().createItem();
        ConnectionState status;
        switch (bindingType) {
            case unbind:
                if (this.state == 17) {
                    status = ConnectionState.UNBIND_REASON_17;
                    item.status = status.getValue();
                } else if (this.state == 21) {
                    status = ConnectionState.UNBIND_REASON_21;
                    item.status = status.getValue();
                } else {
                    // For any other unbind code, the status and message come from mapping the
                    // exception held in the upload config. A NullPointerException during the
                    // mapping sets item to null, so nothing is enqueued.
                    try {
                        ExceptionMapper.ErrorResult errorResult = ExceptionMapper.mapServiceException(UploadManager.getConfig().getException());
                        item.status = errorResult.code.getValue();
                        item.setMessage(errorResult.message);
                    } catch (NullPointerException e) {
                        item = null;
                    }
                }
                break;
            case binded:
                status = ConnectionState.BIND_SUCCESS;
                item.status = status.getValue();
                break;
            // For any other state the item keeps whatever status createItem gave it, and it is
            // still enqueued.
            default:
                break;
        }
        if (item != null) {
            item.setHost(connection.getHost());
            item.setToken(binder.userId);
            item.type = 1;
            try {
                // The channel id is parsed as an int and then narrowed to a byte, so "300" becomes
                // 44 (300 - 256). A non-numeric id leaves the code unset and the item is still
                // enqueued.
                item.setCode((byte) Integer.parseInt(binder.channelId));
            } catch (NumberFormatException e) {
            }
            UploadManager.getInstance().enqueue(item);
        }
    }


    @Override
    public void onStateChanged(com.xiaomi.push.service.ClientChannels.State oldState, com.xiaomi.push.service.ClientChannels.State newState, int timestamp) {
        if (!connected && oldState == com.xiaomi.push.service.ClientChannels.State.binding) {
            this.bindingType = newState;
            this.state = timestamp;
            connected = true;
        }
        // A job is queued on every state change, not only on the first change that is recorded.
        this.service.queueJob(new ServiceJob(this, 4));
    }

    public void register() {
        binder.addStateListener(this);
        this.connection = service.getConnection();
    }
}
