/*
 * Gives the SDK's fragments two keyboard helpers through the input method service. One shows the
 * soft keyboard for a given view, and the other hides it for whichever view in the host activity
 * has focus.
 */
package com.velvivan.imepaysdk.presentation.view.fragment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

/**
 * Keyboard helpers shared by the SDK's fragments.
 */
public class BaseFragment extends Fragment {

    public void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is only a request, and the system may ignore it, for example when the view
        // does not have focus.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideKeyboard() {
        // If the fragment is detached or no view has focus, there is nothing to hide and the call
        // does nothing.
        View focus = getActivity() == null ? null : getActivity().getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) focus.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
