/*
 * Generic interface with one type parameter that declares no methods.
 */
package generics;

public interface Callback2<T> {

}
