/*
 * Holds the fragment given at construction; it declares no @Provides methods, so it contributes no
 * bindings.
 */
package com.garrira.app.injection.module;

import androidx.fragment.app.Fragment;

import dagger.Module;

/**
 * The fragment a fragment component is made for.
 */
@Module
public class FragmentModule {
    private final Fragment fragment;

    public FragmentModule(Fragment fragment) {
        this.fragment = fragment;
    }
}
