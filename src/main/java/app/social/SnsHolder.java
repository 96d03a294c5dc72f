package app.social;

import com.app.user.account.social.view.BO.SnsAccountBO;

/**
 * Keeps the social account the last social login read from its provider's profile.
 */
public class SnsHolder {

    /** The provider account (provider, id, name, token) of the last social login; null before one. */
    public static SnsAccountBO snsAccount;
}
