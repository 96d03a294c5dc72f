package base.app.home.view.card;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.app.homepage.view.card.BaseCard;

/**
 * Feeds the touches on a card's picture or video to the card's gesture detector; touches the
 * detector does not take go on to the view's own click handling.
 */
public class CardTouchListener implements View.OnTouchListener {

    public final BaseCard card;
    public final GestureDetector detector;

    public CardTouchListener(BaseCard card, GestureDetector detector) {
        this.card = card;
        this.detector = detector;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
