/*
 * Reads a client id and a ready flag from a binder. Whether or not those reads succeed, it then
 * unbinds the client, sets bindState to 2 and wakes every thread waiting on the client's lock.
 */
package app.push;

import android.os.IBinder;

class ServiceBindTask implements Runnable {
	final ServiceBinder.ConnectionListener owner;
	final IBinder binder;

	ServiceBindTask(final ServiceBinder.ConnectionListener listener, final IBinder serviceBinder) {
		owner = listener;
		binder = serviceBinder;
	}

	@Override
	public void run() {
		try {
			owner.client.clientId = ServiceBinder.BinderCalls.readStringRemote(binder);
			owner.client.ready = ServiceBinder.BinderCalls.readBooleanRemote(binder);
		} catch (Exception ex) {
			// failures are swallowed; the state is reset below
		} finally {
			owner.client.unbind();
			owner.client.bindState = 2;
			// notifyAll needs the lock's monitor; it runs even after a failed read, so waiting
			// threads are always woken.
			synchronized (owner.client.lock) {
				try {
					owner.client.lock.notifyAll();
				} catch (Exception exception) {
				}
			}
		}
	}
}
