package text;

import app.pay.StringHelper;

/**
 * The string building shortcuts (StringHelper) under the name their callers use.
 */
public class StringConcat extends StringHelper {
}
