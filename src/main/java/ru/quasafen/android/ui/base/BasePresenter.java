/*
 * Subclasses reach the view set by attachView through getMvpView, which returns null after
 * detachView. checkViewAttached throws MvpViewNotAttachedException for work that must not run
 * without a view. isViewAttached lets a caller skip the work instead of failing.
 */
package ru.quasafen.android.ui.base;

/**
 * Holds the attached MVP view. detachView cancels the presenter's requests first, so no result
 * reaches a view that is gone.
 */
public abstract class BasePresenter<T extends MvpView> {

    private T mvpView;

    public void attachView(T mvpView) {
        this.mvpView = mvpView;
    }

    public void detachView() {
        unsubscribe();
        mvpView = null;
    }

    /** Disposes the presenter's running subscriptions. */
    public abstract void unsubscribe();

    public boolean isViewAttached() {
        return mvpView != null;
    }

    public T getMvpView() {
        return mvpView;
    }

    public void checkViewAttached() {
        if (!isViewAttached()) throw new MvpViewNotAttachedException();
    }

    public static class MvpViewNotAttachedException extends RuntimeException {
        public MvpViewNotAttachedException() {
            super("Please call Presenter.attachView(MvpView) before requesting data to the Presenter");
        }
    }
}
