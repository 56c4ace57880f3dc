/*
 * Shows a list of legal documents passed in through the start intent, one tappable row per
 * document, and each tap opens that document through NavigationManager. createStartIntent stores
 * the list under a string key that initViews reads back, so the two keys must stay identical.
 * initViews binds views first, then styles the toolbar, then builds the rows in list order. The
 * toolbar uses a white background with blueberry text and icon.
 */
package ru.quasafen.android.ui.infoRE;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import javax.inject.Inject;

import ru.quasafen.android.R;
import ru.quasafen.android.data.models.LegalDocument;
import ru.quasafen.android.ui.NavigationManager;
import ru.quasafen.android.ui.base.BaseActivity;
import ru.quasafen.android.utils.Utils;

public class DocumentsActivityRE extends BaseActivity {
    @Inject
    NavigationManager navigationManager;
    @BindView(R.id.documents_layout)
    LinearLayoutCompat linearLayoutDoduments;
    @BindView(R.id.toolbar_re)
    Toolbar toolbar;
    @BindView(R.id.imageToolbarLogo)
    AppCompatImageView imageDosta;

    /**
     * Starts as an empty list but is replaced in initViews by whatever list the intent carries.
     */
    public ArrayList< LegalDocument > documents = new ArrayList<>();

    /**
     * The extra key here must match the one read in initViews, or the activity receives no list.
     */
    public static Intent createStartIntent(Context context, ArrayList< LegalDocument > documents) {
        Intent startIntent = new Intent(context, DocumentsActivityRE.class);
        startIntent.putParcelableArrayListExtra("DOCUMENTS_ACTIVITY_DOCUMENTS", documents);
        return startIntent;
    }

    /**
     * Returning true reports the up action as handled after passing it on to the normal back
     * behaviour.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void inject() {
        activityComponent().inject(this);
    }

    @Override
    public void initViews() {
        // Binding must come before initToolbar and row creation, because both use the bound
        // toolbar, logo and container fields, which stay null until bound.
        ButterKnife.bind(this);
        documents = getIntent().getParcelableArrayListExtra("DOCUMENTS_ACTIVITY_DOCUMENTS");
        initToolbar();
        // isLast is true only when i equals size minus one; with three documents, only the row at
        // index 2 gets true.
        for (int i = 0; i < documents.size(); i++) {
            LegalDocument document = documents.get(i);
            boolean isLast = false;
            if (i == (documents.size() - 1)) {
                isLast = true;
            }
            createDocumentLayout(i, document, isLast);
        }
    }

    /**
     * Inflates with no parent, so the container gives the row its layout params when it is added.
     * Adding at index i keeps the rows in list order. Every row except the first (i == 0) gets the
     * underline background, which acts as a separator.
     */
    public final void createDocumentLayout(int i, LegalDocument document, boolean isLast) {
        LinearLayoutCompat documentLayout = (LinearLayoutCompat) getLayoutInflater().inflate(R.layout.document_view, null);
        if (i != 0) {
           documentLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.underline));
        }
        // Uses 17dp padding on all sides, converted to pixels with Utils.dpToPx so the spacing
        // stays the same across screen densities.
        documentLayout.setPadding(Utils.dpToPx(17), Utils.dpToPx(17), Utils.dpToPx(17), Utils.dpToPx(17));
        AppCompatTextView documentText = documentLayout.findViewById(R.id.text_document);
        documentText.setText(document.getName());
        // The lambda captures this row's document, so each row opens its own document.
        documentLayout.setOnClickListener(v -> startWebActivity(document));
        linearLayoutDoduments.addView(documentLayout, i);
    }

    public final void startWebActivity(LegalDocument document) {
        navigationManager.startWebActivity(this, document);
    }

    /**
     * The navigation icon must be set before setWhiteColor, because setWhiteColor tints the icon
     * only if it is already non-null.
     */
    public final void initToolbar() {
        toolbar.setTitle(getString(R.string.legal_info));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_blueberry);
        toolbar.setNavigationOnClickListener(view -> finishAfterTransition());
        imageDosta.setVisibility(View.GONE);
        setWhiteColor();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_documents_re;
    }

    @Override
    public void attachView() {

    }

    @Override
    public void detachView() {

    }

    /**
     * Uses a white background with blueberry title, subtitle and navigation icon. On API 23 and up
     * it also makes the status bar white and sets the light-status-bar flag, so the status bar
     * icons are drawn dark. Does nothing if the toolbar is not bound yet.
     */
    public void setWhiteColor() {
        if (toolbar != null) {
            int toolbarColor = R.color.new_white;
            if (toolbar.getNavigationIcon() != null) {
                toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(this, R.color.new_blueberry), PorterDuff.Mode.SRC_IN);
            }
            toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.new_blueberry));
            toolbar.setSubtitleTextColor(ContextCompat.getColor(this, R.color.new_blueberry));
            toolbar.setBackgroundColor(ContextCompat.getColor(this, toolbarColor));
            // Sets the logo drawable, though initToolbar has already set this view to GONE, so it
            // stays hidden.
            imageDosta.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_logo_info));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                getWindow().setStatusBarColor(ContextCompat.getColor(this, toolbarColor));
            }
        }
    }
}
