package listing;

/** The parts cloud storage already holds for a multipart upload. */
public class PartListing {

    /** One uploaded part, by its number (as text, as the listing gives it). */
    public static class Part {
        public String partNumber;
    }
}
