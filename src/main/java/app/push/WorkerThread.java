/*
 * A named thread that starts the owner's reader and reports any exception from that start to the
 * owner as error code 9.
 */
package app.push;

class WorkerThread extends Thread
{
    final PushConnection owner;
    
    WorkerThread(final PushConnection owner, final String s) {
        super(s);
        this.owner = owner;
    }
    
    @Override
    public void run() {
        try {
            this.owner.reader.start();
        }
        catch (Exception ex) {
            this.owner.scheduleError(9, ex);
        }
    }
}
