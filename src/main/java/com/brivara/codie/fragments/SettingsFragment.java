package com.brivara.codie.fragments;

import android.support.v4.app.Fragment;

import com.brivara.codie.UI.parent.BaseBlockFrameLayout;

/**
 * Base fragment for block settings fragments
 *
 * @see com.brivara.codie.UI.parent.BaseBlockFrameLayout
 */
public abstract class SettingsFragment<T extends BaseBlockFrameLayout> extends Fragment {

    /**
     * Null until setBlock is called by whoever shows this fragment.
     */
    protected T block;

    /**
     * Sets the block layout these settings belong to
     *
     * @param block the block layout
     */
    public void setBlock(T block) {
        this.block = block;
    }
}
