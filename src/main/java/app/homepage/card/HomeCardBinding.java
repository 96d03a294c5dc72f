/*
 * Holds the parts of one home page country card together: the card view, its title and subtitle
 * text views, and the GroupInfo it shows. It also registers as a countdown listener.
 */
package app.homepage.card;

import android.widget.TextView;

import app.countdown.CountdownController;
import app.global.main.GroupInfo;

import com.app.homepage.view.card.CountryCard;

public class HomeCardBinding implements CountdownController.CountdownListener{
    public final CountryCard card;
    public final TextView titleView;
    public final TextView subtitleView;
    public final GroupInfo data;
    public HomeCardBinding(CountryCard card, TextView titleView, TextView subtitleView, GroupInfo data) {
        this.card = card;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.data = data;
    }
}
