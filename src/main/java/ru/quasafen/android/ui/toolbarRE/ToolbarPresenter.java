/*
 * Presenter base that binds the progress presenter's view type to ToolbarMvpView and adds no
 * members.
 */
package ru.quasafen.android.ui.toolbarRE;

import ru.quasafen.android.ui.progressRE.ProgressPresenter;

public abstract class ToolbarPresenter<T extends ToolbarMvpView> extends ProgressPresenter<T> {

}
