package generics;

/**
 * @param <T>
 * @param <K>
 */
public interface Pair2<T, K> {

}
