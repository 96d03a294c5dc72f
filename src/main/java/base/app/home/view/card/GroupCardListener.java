package base.app.home.view.card;

/**
 * The listener a personal page's group card is built with (PersonalGroupItemCard$1 takes it and keeps
 * nothing of it); nothing is told through it.
 */
public interface GroupCardListener {
}
