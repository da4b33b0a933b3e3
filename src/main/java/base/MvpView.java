/*
 * Marker type for the views a presenter attaches to; it declares no methods.
 */
package base;

public interface MvpView {
}
