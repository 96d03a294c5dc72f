/*
 * Callback that takes the existing cached precomputation and returns the one to keep.
 */
package crypto.ec;

public interface PreCompCallback {
    PreCompInfo apply(PreCompInfo existing);
}
