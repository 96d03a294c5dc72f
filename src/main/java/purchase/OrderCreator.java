package purchase;

/**
 * Creates the server order for a billing purchase; the billing configuration needs one to start.
 */
public interface OrderCreator {
}
