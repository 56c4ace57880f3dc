/*
 * Contract for the info screen's view: show loaded info, show or hide the chat entry, and show
 * profile details.
 */
package ru.quasafen.android.ui.infoRE;

import ru.quasafen.android.data.models.InfoModel;
import ru.quasafen.android.ui.toolbarRE.ToolbarMvpView;

public interface InfoMvpViewRE extends ToolbarMvpView {
    void setInfo(InfoModel infoModel);
    void showChatLayout();
    void hideChatLayout();
    void updateProfileData(String cityName, String userName, boolean isAuth);
}
