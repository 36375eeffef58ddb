package app.messaging.model;

//used to store the number of new messages a user has in their mailbox
public class NewMessagesCount {
    /**
     * Starts at 0 until setNewMessagesCount is called.
     */
    private int newMessagesCount = 0;

    public NewMessagesCount() { }

    public int getNewMessagesCount() { return this.newMessagesCount; }
    public void setNewMessagesCount(int intArg) { this.newMessagesCount = intArg; }

    @Override
    public String toString() {
        return getClass().getName() + "[" +
                "newMessagesCount=" +
                this.newMessagesCount +
                "]";
    }
}
