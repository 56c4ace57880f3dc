/*
 * Each lifecycle callback hands off to an abstract or overridable hook. Each MvpView call goes to
 * the host activity through getBaseActivity and does nothing when that returns null. The unbinder
 * field ties the ButterKnife bindings to the view's lifetime. It is set in onCreateView, then
 * released and cleared in onDestroyView.
 */
package ru.quasafen.android.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.subjects.PublishSubject;

/**
 * Fragment twin of BaseActivity: subclasses supply the layout, injection and MVP hooks, called in
 * a fixed order (inject on attach; inflate, bind, attach the view and init once the view exists;
 * detach and unbind when it goes). Dialogs and the keyboard are handled by the host BaseActivity.
 */
public abstract class BaseFragment extends Fragment implements MvpView {

    public Unbinder unbinder;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // inject runs after super.onAttach, so the subclass can already reach its context. The
        // injected fields are then set before onCreateView and the presenter hooks use them.
        inject();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayout(), container, false);
        // The layout gets its added parts before ButterKnife looks the views up in it.
        inflateView(inflater, view);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // attachView runs before init, so the presenter already holds the view when initViews may
        // start requests.
        attachView();
        init();
    }

    @Override
    public void onDestroyView() {
        // detachView runs before unbinding. The presenter's subscriptions are therefore disposed
        // while the bound views still exist, and no late result touches unbound views.
        detachView();
        // unbinder is null when onCreateView never ran or the view was already destroyed. Clearing
        // it keeps a second call from unbinding twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    public abstract void inject();

    public abstract void attachView();

    public abstract void detachView();

    @LayoutRes
    public abstract int getLayout();

    /**
     * The default adds nothing. An override receives the freshly inflated root and the inflater.
     */
    public void inflateView(LayoutInflater inflater, View view) { }

    public abstract void initViews();

    /**
     * A subclass that overrides init without calling super.init() also skips initViews.
     */
    public void init() {
        initViews();
    }

    /** The host activity, or null once the fragment is detached or hosted elsewhere. */
    @Nullable
    public BaseActivity getBaseActivity() {
        // Each call reads getActivity afresh, so the null check before every forwarded call stays
        // current.
        return getActivity() instanceof BaseActivity ? (BaseActivity) getActivity() : null;
    }

    @Override
    public void showProgressDialog() {
        if (getBaseActivity() != null) getBaseActivity().showProgressDialog();
    }

    @Override
    public void hideProgressDialog() {
        if (getBaseActivity() != null) getBaseActivity().hideProgressDialog();
    }

    @Override
    public void show500ErrorDialog(PublishSubject<Object> retrySubject) {
        if (getBaseActivity() != null) getBaseActivity().show500ErrorDialog(retrySubject);
    }

    @Override
    public void hide500ErrorDialog() {
        if (getBaseActivity() != null) getBaseActivity().hide500ErrorDialog();
    }

    @Override
    public void showKeyboard() {
        if (getBaseActivity() != null) getBaseActivity().showKeyboard();
    }

    public void showKeyboard(AppCompatEditText forFocusEditText) {
        if (getBaseActivity() != null) getBaseActivity().showKeyboard(forFocusEditText);
    }

    public void hideKeyboard() {
        if (getBaseActivity() != null) getBaseActivity().hideKeyboard();
    }

    @Override
    public void finishActivity() {
        if (getBaseActivity() != null) getBaseActivity().finishActivity();
    }
}
