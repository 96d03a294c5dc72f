package au;

/**
 * The result object app.crypto.keys.CallbackHandler.onResult receives once its operation
 * completes; nothing in the tree reads a member of it or makes one.
 */
public class a_2 {
}
