package app.jalvivel;

/** Whoever hosts the gift panel of a live room; the panel's business parts reach it through this. */
public interface GiftPresenter {
}
