package strings;

/**
 * Query-string building in pieces: a finished parameter goes into the address being built, and a
 * new builder starts the next one.
 */
public class QueryHelper {

    /**
     * Appends value to param, puts the finished text into target, and returns a new builder that
     * holds only next (for example "&userId=") for the caller to go on with.
     */
    public static StringBuilder appendParam(StringBuilder param, String value, StringBuilder target, String next) {
        param.append(value);
        target.append(param.toString());
        return new StringBuilder().append(next);
    }
}
