package app.bootstrap;

import android.content.Context;

/**
 * The bootstrap's start host: the application context the scene-config loader reads its stored url
 * and bundled asset through, and the start state the bootstrap callbacks read before their work.
 */
public class RankingResponse {
    /** The start state; 0 until the bootstrap moves on. */
    public static int state;

    public final Context context;

    public RankingResponse(Context context) {
        this.context = context;
    }
}
