/*
 * Shows a pulsing logo while a SplashFragmentPresenterImpl validates the merchant application
 * using the host's arguments. The host is cast to SplashFragmentListener on attach; it supplies
 * the arguments and receives the result through onSplashProcessCompletion. onViewCreated starts
 * both the animation and the validation, and the presenter then calls showLoadingDialog and
 * onApplicationValidated. onDestroyView stops the looping animation, and onDestroy tells the
 * presenter that the fragment is going away.
 */
package com.velvivan.imepaysdk.presentation.view.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvivan.imepaysdk.R;
import com.velvivan.imepaysdk.presentation.abs.BaseFragmentListener;
import com.velvivan.imepaysdk.presentation.abs.SplashFragmentContract;
import com.velvivan.imepaysdk.presentation.presenter.SplashFragmentPresenterImpl;
import com.velvivan.imepaysdk.presentation.view.activity.IMEPayActivity;

public final class SplashFragment extends BaseFragment implements SplashFragmentContract.SplashFragmentViewContract {

    private Context context;

    private IMEPayActivity.ArgsModel params;
    private SplashFragmentListener caller;
    private ImageView imgViewLogo;
    private ProgressBar progressBar;
    private View progressView;
    private SplashFragmentContract splashFragmentContract;
    /**
     * Kept so onDestroyView can stop the set that animateLogo restarts each time it ends.
     */
    private AnimatorSet logoAnimation;

    public interface SplashFragmentListener extends BaseFragmentListener {
        void onSplashProcessCompletion(boolean status, String message);
    }

    public SplashFragment() {
        // Built in the constructor, so the presenter exists before any lifecycle callback and
        // stays the same across view recreations.
        splashFragmentContract = new SplashFragmentPresenterImpl(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_splash, container, false);
        imgViewLogo = view.findViewById(R.id.fragmentSplash_imgViewLogo);
        progressBar = view.findViewById(R.id.fragmentSplash_prgBarLoading);
        progressView = view.findViewById(R.id.fragmentSplash_prgView);
        setProgressBarRed();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // The animation starts before validation so the logo pulses while the request runs.
        animateLogo();
        // The defaults are empty strings, so validation is still called, with blank values, when
        // the host gave no arguments.
        String uname = "";
        String password = "";
        String merchantCode = "";
        String merchantUrl = "";
        String module = "";
        String amount = "";
        String refId = "";
        String deliveryUrl = "";

        if (params != null) {
            uname = params.getUser();
            password = params.getPassword();
            merchantCode = params.getMerchantCode();
            merchantUrl = params.getMerchantUrl();
            amount = params.getAmount();
            refId = params.getRefId();
            module = params.getModule();
            deliveryUrl = params.getDeliveryUrl();
        }
        splashFragmentContract.validateApplication(uname, password, merchantCode, merchantUrl, module, amount, refId, deliveryUrl);
        // Here super is called after the validation request has been sent.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(this.context);
        this.context = context;

        // Both onAttach overloads make the same cast; getDataFromActivity repeats it and then
        // reads the arguments into params.
        try {
            caller = (SplashFragmentListener) context;
            getDataFromActivity(context);

        } catch (ClassCastException e) {
            Log.d("", this.context.getClass().getSimpleName() + "didn't implement SplashFragmentListener listener");
        }
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.context = context;

        try {
            caller = (SplashFragmentListener) context;
            getDataFromActivity(context);

        } catch (ClassCastException e) {
            Log.d("", this.context.getClass().getSimpleName() + "didn't implement SplashFragmentListener listener");
        }
    }

    private void getDataFromActivity(Context context) {
        try {
            caller = (SplashFragmentListener) context;
            this.params = caller.getArguments();
        } catch (ClassCastException e) {
            Log.d("", context.getClass().getSimpleName() + "didn't implement SplashFragmentListener listener");
        }
    }

    @Override
    public void showLoadingDialog(boolean isLoading, String message) {
        // Toggles the inline progressView rather than a dialog; the logo keeps animating either
        // way.
        if (isLoading)
            progressView.setVisibility(View.VISIBLE);
        else
            progressView.setVisibility(View.GONE);
    }

    @Override
    public void onApplicationValidated(String message, int status) {
        // Status 1 reports success and -1 reports failure; any other value makes no callback, so
        // the host is not told.
        switch (status) {
            case 1:
                caller.onSplashProcessCompletion(true, message);
                break;
            case -1:
                caller.onSplashProcessCompletion(false, message);
                break;
        }
    }

    public void animateLogo() {
        // One cycle: alpha falls from 1 to 0.30 over 1200 ms, then rises back over 1500 ms, 2.7 s
        // in all.
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(imgViewLogo, "alpha", 1f, 0.30f);
        fadeOut.setDuration(1200);
        final ObjectAnimator fadeIn = ObjectAnimator.ofFloat(imgViewLogo, "alpha", 0.30f, 1f);
        fadeIn.setDuration(1500);
        // Stored in both the final local, which the listener needs, and the field, which
        // onDestroyView uses.
        final AnimatorSet mAnimationSet = logoAnimation = new AnimatorSet();
        fadeIn.setInterpolator(new AccelerateDecelerateInterpolator());
        fadeOut.setInterpolator(new AccelerateDecelerateInterpolator());

        // fadeIn starts only when fadeOut ends, so each cycle dims and then restores the logo.
        mAnimationSet.play(fadeIn).after(fadeOut);

        // Restart the fade sequence each time it ends so the logo keeps pulsing.
        mAnimationSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Restarting from onAnimationEnd loops the animation until onDestroyView stops it.
                mAnimationSet.start();
            }
        });
        mAnimationSet.start();
    }

    private void setProgressBarRed() {
        progressBar
                .getIndeterminateDrawable()
                .setColorFilter(getResources().getColor(R.color.ime_paycolorPrimary, null),
                        PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener goes first, or cancelling would end the set and so restart it.
        logoAnimation.removeAllListeners();
        logoAnimation.cancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Notifies the presenter after the fragment's own teardown has run.
        splashFragmentContract.onFragmentDestroy();
    }
}
