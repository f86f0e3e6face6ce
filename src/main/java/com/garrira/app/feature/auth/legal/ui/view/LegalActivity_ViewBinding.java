/*
 * Wires LegalActivity's view fields to views found under a root view and sends their clicks and
 * check changes to the activity's handler methods. The constructor fills every field and attaches
 * every listener, and unbind later reverses that work. Each instance supports one unbind call, and
 * the activity's layout must already contain every listed id when the constructor runs. A missing
 * id or a view of the wrong type fails the binding instead of leaving a field null.
 */
package com.garrira.app.feature.auth.legal.ui.view;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrira.R;

/**
 * BindView for LegalActivity
 * holds instance of views
 */
public class LegalActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind call can detect that the bindings are already
     * cleared.
     */
    private LegalActivity target;
    /**
     * The six private View fields below keep their own references to the views that carry
     * listeners, so unbind can detach those listeners after the activity's fields are cleared.
     */
    private View termsTextView;
    private View privacyTextView;
    private View termsCheckBox;
    private View privacyCheckBox;
    private View nextButton;
    private View scrollDownButton;

    /**
     * Uses the window's decor view as the root, so the activity's content view must be set before
     * this constructor runs or the id lookups fail.
     */
    public LegalActivity_ViewBinding(LegalActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each listener-bearing view follows the same order: find the view, cast it into the activity
     * field, keep a local reference, then attach the listener.
     */
    public LegalActivity_ViewBinding(final LegalActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method, so a failed lookup reports which
        // binding needs this id.
        view = Utils.findRequiredView(source, R.id.text_legal_accept_terms, "field 'textTerms' and method 'termsLayoutClicked'");
        target.textTerms = Utils.castView(view, R.id.text_legal_accept_terms, "field 'textTerms'", TextView.class);
        termsTextView = view;
        // The debouncing listener filters rapid repeat taps, so a double tap on the label opens
        // its content once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.termsLayoutClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.text_legal_accept_privacy, "field 'textPrivacy' and method 'privacyLayoutClicked'");
        target.textPrivacy = Utils.castView(view, R.id.text_legal_accept_privacy, "field 'textPrivacy'", TextView.class);
        privacyTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.privacyLayoutClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.check_box_terms, "field 'checkTermsAccepted' and method 'termsCheckChanged'");
        target.checkTermsAccepted = Utils.castView(view, R.id.check_box_terms, "field 'checkTermsAccepted'", CheckBox.class);
        termsCheckBox = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.termsCheckChanged(p0, p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.check_box_privacy, "field 'checkPrivacyAccepted' and method 'privacyCheckChanged'");
        target.checkPrivacyAccepted = Utils.castView(view, R.id.check_box_privacy, "field 'checkPrivacyAccepted'", CheckBox.class);
        privacyCheckBox = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.privacyCheckChanged(p0, p1);
            }
        });
        // The next button and the scroll-down button both call onNextButtonClicked with the tapped
        // view, so that handler must tell them apart by the view argument.
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onNextButtonClicked'");
        target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
        nextButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextButtonClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_scroll_down, "field 'btnScrollDown' and method 'onNextButtonClicked'");
        target.btnScrollDown = Utils.castView(view, R.id.btn_scroll_down, "field 'btnScrollDown'", ImageButton.class);
        scrollDownButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextButtonClicked(p0);
            }
        });
        // The remaining views have no listeners, so they are found and typed in one step and need
        // no private reference for unbind.
        target.legalLayout = Utils.findRequiredView(source, R.id.legal_layout, "field 'legalLayout'");
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.legal_textView = Utils.findRequiredViewAsType(source, R.id.legal_textView, "field 'legal_textView'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.terms_scrollview, "field 'scrollView'", NestedScrollView.class);
        target.btnContainer = Utils.findRequiredViewAsType(source, R.id.btn_container, "field 'btnContainer'", FrameLayout.class);
    }

    /**
     * Clears the target reference first, then the activity's fields, then the listeners; a second
     * call throws IllegalStateException.
     */
    @Override
    public void unbind() {
        // The local copy keeps the activity reachable for the field clearing after this.target is
        // nulled.
        LegalActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.textTerms = null;
        target.textPrivacy = null;
        target.checkTermsAccepted = null;
        target.checkPrivacyAccepted = null;
        target.btnNext = null;
        target.btnScrollDown = null;
        target.legalLayout = null;
        target.webView = null;
        target.legal_textView = null;
        target.toolbar = null;
        target.scrollView = null;
        target.btnContainer = null;

        // Detaching the listeners drops their references to the activity, so these views cannot
        // keep it alive after unbinding.
        termsTextView.setOnClickListener(null);
        termsTextView = null;
        privacyTextView.setOnClickListener(null);
        privacyTextView = null;
        ((CompoundButton) termsCheckBox).setOnCheckedChangeListener(null);
        termsCheckBox = null;
        ((CompoundButton) privacyCheckBox).setOnCheckedChangeListener(null);
        privacyCheckBox = null;
        nextButton.setOnClickListener(null);
        nextButton = null;
        scrollDownButton.setOnClickListener(null);
        scrollDownButton = null;
    }
}
