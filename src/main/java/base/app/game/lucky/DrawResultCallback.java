package base.app.game.lucky;

import com.app.game.livestar.LuckyView;

import java.util.ArrayList;

import app.api.ResultCallback;

/**
 * The answer to a LuckyView draw of num tickets: the won prizes become the board's results and
 * the spin stops on the first prize's cell; without prizes a placeholder result is kept and the
 * spin stops on the first cell. Handled on the board's spin handler.
 */
public class DrawResultCallback implements ResultCallback {
    public final LuckyView view;
    public final int num;

    public DrawResultCallback(LuckyView view, int num) {
        this.view = view;
        this.num = num;
    }

    @Override
    public void onResult(final int code, final Object result) {
        view.spinHandler.post(new Runnable() {
            @Override
            public void run() {
                if (code == 1 && result instanceof ArrayList && !((ArrayList<?>) result).isEmpty()
                        && ((ArrayList<?>) result).get(0) instanceof LuckyView.Prize) {
                    ArrayList<LuckyView.Prize> prizes = new ArrayList<>();
                    for (Object item : (ArrayList<?>) result) {
                        if (item instanceof LuckyView.Prize) {
                            prizes.add((LuckyView.Prize) item);
                        }
                    }
                    view.drawResults = prizes;
                    LuckyView.setAwardPositionOf(view, view.findPrizeIndex(prizes.get(0).goodsId));
                } else {
                    LuckyView.showDrawPlaceholderOf(view, num);
                    LuckyView.setAwardPositionOf(view, 0);
                }
            }
        });
    }
}
