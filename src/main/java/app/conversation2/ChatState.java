/*
 * Plain holder of chat counters and a status text; every counter starts at zero.
 */
package app.conversation2;

public class ChatState {
    public int approvedCount;
    public int pendingCount;
    public int rejectedCount;
    public int retryCount = 0;
    public int skippedCount;
    public String statusText;
    public int totalCount;
    public int unreadCount;
}
