/*
 * Hosts the chat screen: initViews puts the chat fragment from NavigationManager into the
 * container on the back stack, each resume asks ChatManager to connect, and Back pops fragments
 * until only the first is left, then leaves through finishActivity.
 */
package ru.quasafen.android.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import javax.inject.Inject;

import ru.quasafen.android.R;
import ru.quasafen.android.ui.NavigationManager;
import ru.quasafen.android.ui.newChat.ChatManager;
import ru.quasafen.android.ui.progressRE.EmptyBundle;
import ru.quasafen.android.ui.toolbarRE.ChatToolbarMvpView;
import ru.quasafen.android.ui.toolbarRE.ToolbarActivityRE;

public class ChatActivity extends ToolbarActivityRE implements ChatToolbarMvpView {
    @Inject
    NavigationManager navigationManager;
    @Inject
    ChatManager chatManager;
    @BindView(R.id.chat_toolbar_re)
    protected Toolbar chatToolbar;
    @BindView(R.id.error_view)
    protected TextView errorView;

    public static Intent createStartIntent(Context context) {
        return new Intent(context, ChatActivity.class);
    }

    @Override
    public int getLayout() {
        return R.layout.chat_activity_toolbar_re;
    }

    /**
     * The toolbar Up action reuses the back-stack logic of onBackPressed rather than finishing
     * outright.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void attachView() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // If the activity started with request code 203 returns RESULT_OK, this activity sets
            // its own result to 10 for its caller.
            case 203: {
                if (resultCode == RESULT_OK) {
                    this.setResult(10);
                }
                break;
            }
            default: {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void inject() {
        activityComponent().inject(this);
    }

    @Override
    public void onBackPressed() {
        // The first chat fragment is on the back stack too, so a count of 1 means only it remains;
        // popping it would leave the container empty, so the activity is left instead.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            finishActivity();
        }
    }

    @Override
    public void initViews() {
        setStateData();
        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        transaction.replace(R.id.container, navigationManager.getChatFragment(fragmentManager, true));
        transaction.addToBackStack(null);
        // commitAllowingStateLoss lets the transaction run even after instance state was saved.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public int getDataView() {
        return R.layout.activity_chat;
    }

    @Override
    public void emptyButtonClick() {

    }

    @Override
    public EmptyBundle getEmptyBundle(){
        return null;
    }

    @Override
    public void errorButtonClick() {

    }

    @Override
    public void initToolbar() {
        chatToolbar.setNavigationIcon(R.drawable.ic_back_blueberry);
        // The icon finishes the whole activity, skipping the fragment back stack that Up and Back
        // walk through.
        chatToolbar.setNavigationOnClickListener(view -> finishAfterTransition());
        setWhiteColor();
    }

    @Override
    public void showError() {
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideError() {
        errorView.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so coming back from another screen calls connect again.
        chatManager.connect();
    }
}
