package beam;

/** A host's beam (guest link) session; its Result is what a finished beam hands the room (read nowhere). */
public class BeamSession {
    public static class Result {
    }
}
