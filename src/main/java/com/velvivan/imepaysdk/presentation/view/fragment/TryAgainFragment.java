/*
 * Shows a failure message and a retry button, both taken from the fragment's arguments. A click
 * passes the stored caller id to the host activity's onTryAgain, and the host picks the next
 * screen. It must be created with arguments holding callerId and tryAgainMessage, and hosted by an
 * activity that implements TryAgainFragmentListener.
 */
package com.velvivan.imepaysdk.presentation.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvivan.imepaysdk.R;
import com.velvivan.imepaysdk.presentation.abs.BaseFragmentListener;

/**
 * Shows why a step failed; try again hands the caller id back to the host, which decides where to
 * go.
 */
public final class TryAgainFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Copied from the arguments in onCreateView, so it stays 0 until the view exists. Clicks can
     * only arrive after that.
     */
    private int callerId;

    public interface TryAgainFragmentListener extends BaseFragmentListener {
        void onTryAgain(int callerId);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tryagain, container, false);
        // The arguments are read without a null check, so a fragment created without them throws
        // here. A missing callerId key reads as 0.
        callerId = getArguments().getInt("callerId");
        ((TextView) view.findViewById(R.id.fragmentTryAgain_txtMessage)).setText(getArguments().getString("tryAgainMessage"));
        view.findViewById(R.id.fragmentTryAgain_btnTryAgain).setOnClickListener(this);
        return view;
    }

    /**
     * The cast throws ClassCastException if the host does not implement TryAgainFragmentListener.
     */
    @Override
    public void onClick(View v) {
        ((TryAgainFragmentListener) getActivity()).onTryAgain(callerId);
    }
}
