/*
 * Renders one pager page from three resource ids passed as arguments. newInstance stores them, and
 * onCreateView reads them and binds them to the title, description and image views.
 */
package com.garrira.app.feature.help.onboarding.ui.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garrira.R;

/**
 * One page of the onboarding or new features pager: a title, a description and an image, each a
 * resource id.
 */
public class PageFragment extends Fragment {

    /**
     * Argument keys shared by newInstance and onCreateView.
     */
    private static final String ARG_TITLE = "page_title";
    private static final String ARG_DESCRIPTION = "page_description";
    private static final String ARG_IMAGE = "page_image";

    /**
     * The ids go into the arguments rather than fields so that a page the pager recreates still
     * knows its content.
     */
    public static PageFragment newInstance(int pageTitle, int pageDescription, int pageImage) {
        PageFragment fragment = new PageFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TITLE, pageTitle);
        args.putInt(ARG_DESCRIPTION, pageDescription);
        args.putInt(ARG_IMAGE, pageImage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_page, container, false);
        // Throws IllegalStateException when the fragment was not created through newInstance.
        Bundle args = requireArguments();
        ((TextView) view.findViewById(R.id.page_title)).setText(args.getInt(ARG_TITLE));
        ((TextView) view.findViewById(R.id.page_description)).setText(args.getInt(ARG_DESCRIPTION));
        ((ImageView) view.findViewById(R.id.page_image)).setImageResource(args.getInt(ARG_IMAGE));
        return view;
    }
}
