/*
 * Receives the win animation once Lottie has loaded it, hands it to the drawing game controller
 * and then closes the stream it was read from.
 */
package core.base.game.drawing;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.app.game.drawinggame.DrawingGameController;

import java.io.IOException;
import java.io.InputStream;

/** The drawing game's win animation: once loaded it is kept by the controller and its asset closed. */
public class WinAnimLoader implements OnCompositionLoadedListener {

    public final DrawingGameController controller;
    public final InputStream inputStream;

    public WinAnimLoader(DrawingGameController controller, InputStream inputStream) {
        this.controller = controller;
        this.inputStream = inputStream;
    }

    @Override
    public void onCompositionLoaded(LottieComposition composition) {
        // The composition is stored before the stream is closed, so the controller keeps it even
        // when closing fails.
        controller.winAnimComposition = composition;
        try {
            // Once loading succeeds, this listener owns the stream; a close error is only printed.
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
