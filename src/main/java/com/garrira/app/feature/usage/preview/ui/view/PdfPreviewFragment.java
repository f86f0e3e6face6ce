/*
 * Shows a report PDF as a vertical list of page bitmaps and offers to send it by email. Injection
 * happens in onCreate. The presenter is attached in onStart and detached in onStop, and while
 * attached it drives this view through the PdfPreviewMvpView callbacks. Menu and dialog clicks are
 * forwarded to the presenter. When an email activity started with SEND_EMAIL_REQUEST_CODE returns,
 * the host activity finishes.
 */
package com.garrira.app.feature.usage.preview.ui.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.garrira.R;
import com.garrira.app.common.data.Util;
import com.garrira.app.common.ui.view.base.BaseActivity;
import com.garrira.app.common.ui.view.base.BaseFragment;
import com.garrira.app.common.ui.view.error.SnackBarHelperKt;
import com.garrira.app.common.ui.view.helper.EmailSender;
import com.garrira.app.feature.usage.preview.ui.presenter.contract.PdfPreviewMvpView;
import com.garrira.app.feature.usage.preview.ui.presenter.contract.PdfPreviewPresenter;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;

import jb.SharedReportMapper;

import timber.log.Timber;

public class PdfPreviewFragment extends BaseFragment implements PdfPreviewMvpView {

    /**
     * Matched in onActivityResult to recognise the return from the email activity.
     */
    private static final int SEND_EMAIL_REQUEST_CODE = 200;
    @Inject
    PdfPreviewPresenter pdfPreviewPresenter;

    /**
     * Lets code that holds only the fragment start the email intent through
     * startActivityForResult, so the result is delivered to this fragment's onActivityResult.
     */
    public static void startEmailIntent(PdfPreviewFragment pdfPreviewFragment, Intent intent) {
        pdfPreviewFragment.startEmailActivity(intent);
    }

    private void startEmailActivity(Intent intent) {
        startActivityForResult(intent, SEND_EMAIL_REQUEST_CODE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so both a sent and a cancelled email close the preview
        // screen.
        if (requestCode == SEND_EMAIL_REQUEST_CODE) {
            getActivity().finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu is not invoked and the email action never
        // appears.
        setHasOptionsMenu(true);
        // Done in onCreate so the presenter exists before onStart attaches this view to it.
        getFragmentComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_pdf_preview, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.pdf_preview_fragment_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_email) {
            pdfPreviewPresenter.onSendEmailButtonClicked();
        }
        // Returns true for every item, not just action_email, so every selection is reported as
        // handled here.
        return true;
    }

    @Override
    public void onStart() {
        // The presenter holds this view only between onStart and onStop, mirrored by detachView
        // before super.onStop.
        pdfPreviewPresenter.attachView(this);
        super.onStart();
    }


    @Override
    public void onStop() {
        pdfPreviewPresenter.detachView();
        super.onStop();
    }

    /**
     * Casts the host, so this fragment only works inside PdfPreviewActivity; any other host throws
     * ClassCastException.
     */
    @Override
    public void setTitle(final String title) {
        ((PdfPreviewActivity) getActivity()).setActionbar(title);
    }

    @Override
    public void sendEmail(String deviceSerialNumber, String deviceIdentifier, File file) {
        // The mapper wraps this fragment, giving the sending code a route back to it.
        new EmailSender(deviceSerialNumber, deviceIdentifier, file).sendEmail(getContext(), new SharedReportMapper(this));
    }

    @Override
    public void showSendingEmailAlert() {

        // The accept label is passed together with AcceptClickListener, and the cancel label with
        // null.
        Util.showAlertDialog((BaseActivity) getActivity(), null, getString(R.string.simple_data_sharing_preview_alert_title), getString(R.string.i_accept_label), new AcceptClickListener(), getString(R.string.cancel), null);


    }

    @Override
    public void showNoEmailAppError() {

        showSnackBar(R.string.email_app_not_present);
    }

    private void showSnackBar(int message) {
        SnackBarHelperKt.showSnackBar(this, message);
    }

    @Override
    public void showPreview(File file) {
        // Clearing first keeps repeated calls from appending a second copy of every page.
        removePreview();
        LinearLayout pages = getView().findViewById(R.id.pdf_pages);
        // Each page is drawn at twice its size in points, on white.
        try (ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(descriptor)) {
            for (int i = 0; i < renderer.getPageCount(); i++) {
                // PdfRenderer allows only one open page at a time; try-with-resources closes each
                // page before the next openPage.
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    // A 595 by 842 point page gives a 1190 by 1684 bitmap, which is 2,003,960
                    // pixels at 4 bytes each, about 8 MB per page.
                    Bitmap bitmap = Bitmap.createBitmap(page.getWidth() * 2, page.getHeight() * 2, Bitmap.Config.ARGB_8888);
                    // render draws only the page content onto the bitmap, so areas the page leaves
                    // transparent would otherwise show through.
                    bitmap.eraseColor(Color.WHITE);
                    // A null clip and a null transform scale the whole page to fill the whole
                    // bitmap.
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    ImageView pageView = new ImageView(getContext());
                    // Keeps the bitmap's aspect ratio when the layout constrains the view's width.
                    pageView.setAdjustViewBounds(true);
                    pageView.setImageBitmap(bitmap);
                    pages.addView(pageView);
                }
            }
        } catch (IOException e) {
            // Pages already added before the failure stay visible; the error is only logged.
            Timber.e(e, "Could not show the report %s", file.getName());
        }
    }

    @Override
    public void removePreview() {
        // getView is null before onCreateView and after the view is destroyed, so the call is then
        // a no-op.
        View view = getView();
        if (view != null) {
            ((LinearLayout) view.findViewById(R.id.pdf_pages)).removeAllViews();
        }
    }

    public class AcceptClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(final DialogInterface dialogInterface, final int i) {
            // The activity is handed over because the presenter's accept handling works with it.
            pdfPreviewPresenter.onAcceptSendEmailButtonClicked(getActivity());
        }
    }

}
