package base.app.home.view.card;

import com.app.homepage.view.card.BaseCard;

/**
 * Base of the cards that show a user's running live (the personal page's living item): with
 * hostSetEnabled a tap is also reported as a host-set open (PersonalLivingItemCard$1).
 */
public abstract class LivingItemCard extends BaseCard {
    public boolean hostSetEnabled;
}
