package app.homepage.card;

/**
 * The card event callback ({@link CardEventCallback}) under the name the cards and their adapters
 * use.
 */
public interface ResultCallback extends CardEventCallback {
}
