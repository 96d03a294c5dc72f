package params;

/**
 * The common base of the key parameter specs (app.keyspec.ExtraParamsSpec, OtherParamsSpec); it
 * holds nothing itself.
 */
public class KeyParameters {
}
