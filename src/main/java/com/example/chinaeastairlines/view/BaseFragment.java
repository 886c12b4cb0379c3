/*
 * Base fragment whose subclasses receive their arguments bundle through initData as soon as the
 * fragment attaches.
 */
package com.example.chinaeastairlines.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public abstract class BaseFragment extends Fragment {
    protected abstract void initData(Bundle bundle);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Null when no arguments were set.
        initData(getArguments());
    }
}
