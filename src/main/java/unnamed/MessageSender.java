/*
 * Sends empty messages 2 and then 4, in that order, to the owner panel's handler.
 */
package unnamed;

class MessageSender implements Runnable {
    final SymbolPanel owner;

    MessageSender(SymbolPanel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.handler.sendEmptyMessage(2);
        this.owner.handler.sendEmptyMessage(4);
    }
}
