/*
 * Hosts the PDF preview screen. onCreate first fills the presenter from the activity component,
 * then inflates the layout and installs a toolbar whose close icon notifies the presenter and
 * finishes the activity. The hosted fragment sets the screen title through setActionbar.
 */
package com.garrira.app.feature.usage.preview.ui.view;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.garrira.R;
import com.garrira.app.common.ui.view.base.BaseActivity;
import com.garrira.app.feature.usage.preview.ui.presenter.contract.PdfPreviewActivityPresenter;

import javax.inject.Inject;

public class PdfPreviewActivity extends BaseActivity {

    /**
     * Package-private so PdfPreviewActivity_MembersInjector, in the same package, can assign it
     * directly.
     */
    @Inject
    PdfPreviewActivityPresenter pdfPreviewActivityPresenter;

    public void setActionbar(final String title) {
        setTitle(title);
    }

    private void setupToolbar() {
        // findViewById only finds the toolbar once setContentView has run, which is why
        // setupToolbar is called after it.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_actionbar_close);
        toolbar.setNavigationOnClickListener(new OnCloseClickListener());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Injection runs before any view or listener exists, so the presenter is set before
        // OnCloseClickListener can be clicked.
        getActivityComponent().inject(this);
        setContentView(R.layout.activity_pdf_preview);

        setupToolbar();


    }

    public class OnCloseClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {

            // The presenter is told first and the activity is finished afterwards.
            pdfPreviewActivityPresenter.onCloseClicked();
            finish();
        }
    }
}
