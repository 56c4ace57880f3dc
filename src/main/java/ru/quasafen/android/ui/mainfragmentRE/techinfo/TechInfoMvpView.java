/*
 * Callbacks a tech info screen gets to show or hide its chat button.
 */
package ru.quasafen.android.ui.mainfragmentRE.techinfo;

import ru.quasafen.android.ui.base.MvpView;

public interface TechInfoMvpView extends MvpView {

    void showChatButton();

    void hideChatButton();
}
