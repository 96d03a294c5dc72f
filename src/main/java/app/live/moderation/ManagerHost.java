/*
 * Lets an object expose the ManagerContract it holds through getManager.
 */
package app.live.moderation;

public interface ManagerHost {
    ManagerContract getManager();
}
