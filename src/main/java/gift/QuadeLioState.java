package gift;

/**
 * Where the open QuadeLio gift panel was opened from (1 from the audio watch screen's action).
 */
public class QuadeLioState {
    public static int openSource;
}
