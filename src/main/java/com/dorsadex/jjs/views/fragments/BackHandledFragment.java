/*
 * Base for fragments whose host activity must track them. onCreate throws ClassCastException
 * unless the activity implements CallbackHub.FragmentSelectListener, and each onStart reports this
 * fragment to it through setSelectedFragment. Subclasses decide in onBackPressed whether they
 * consume the back key.
 */
package com.dorsadex.jjs.views.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dorsadex.jjs.api.CallbackHub;

public abstract class BackHandledFragment extends Fragment {
    public CallbackHub.FragmentSelectListener mBackHandledInterface;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(!(getActivity() instanceof CallbackHub.FragmentSelectListener)){
            throw new ClassCastException("Hosting Activity must implement BackHandledInterface");
        }else{
            this.mBackHandledInterface = (CallbackHub.FragmentSelectListener)this.getActivity();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mBackHandledInterface.setSelectedFragment(this);
    }

    /**
     * @return true if back key was consumed
     */
    public abstract boolean onBackPressed();
}
