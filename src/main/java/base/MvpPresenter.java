/*
 * Holds the attached view between attach and detach; getView returns null before attach and after
 * detach.
 */
package base;

public class MvpPresenter<T extends MvpView> {

    private T view;

    public void attach(T mvpView) {
        view = mvpView;
    }

    public void detach() {
        view = null;
    }

    public final T getView() {
        return view;
    }
}
