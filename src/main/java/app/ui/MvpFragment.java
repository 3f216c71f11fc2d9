/*
 * DialogFragment version of BaseFragment's Moxy wiring. It keeps a fragment id across recreation,
 * attaches the delegate on start and resume, and detaches it on stop, view destruction and state
 * save. It destroys presenters only when it or an ancestor is leaving for good. Unlike
 * BaseFragment, its onBackPressed ignores the host's resumed flag. A removal after state save
 * therefore counts as final only if the host is finishing.
 */
package app.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.UUID;

import app.work.MvpDelegateWrapper;

import moxy.MvpDelegate;
import moxy.MvpDelegateHolder;

public class MvpFragment extends androidx.fragment.app.DialogFragment implements MvpDelegateHolder, BackPressListener {

    public String fragmentId;
    /**
     * Set in onSaveInstanceState and cleared on start, resume and recreation.
     */
    public boolean isStateSaved;
    public MvpDelegateWrapper mvpDelegate;

    @Override
    public final MvpDelegate getMvpDelegate() {
        if (mvpDelegate == null) {
            mvpDelegate = new MvpDelegateWrapper<>(this);
        }
        return mvpDelegate;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState == null) {
            isStateSaved = false;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            fragmentId = UUID.randomUUID().toString();
        } else {
            fragmentId = savedInstanceState.getString("fragment_id");
            isStateSaved = false;
        }

        getMvpDelegate().onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Walks ancestors nearest first until one says it is leaving. Each ancestor has to
        // implement BackPressListener.
        Fragment parentFragment = getParentFragment();
        boolean handled = false;
        while (!handled && parentFragment != null) {
            handled = ((BackPressListener) parentFragment).onBackPressed();
            parentFragment = parentFragment.getParentFragment();
        }
        // On a destroy caused by recreation neither check passes, so presenters survive for the
        // new instance.
        if (!onBackPressed() && !handled) return;
        getMvpDelegate().onDestroy();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        getMvpDelegate().onDetach();
        getMvpDelegate().onDestroyView();
    }

    @Override
    public final void onResume() {
        super.onResume();
        isStateSaved = false;
        getMvpDelegate().onAttach();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("fragment_id", fragmentId);

        isStateSaved = true;
        getMvpDelegate().onSaveInstanceState(outState);
        getMvpDelegate().onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
        isStateSaved = false;
        getMvpDelegate().onAttach();
    }

    @Override
    public final void onStop() {
        super.onStop();
        getMvpDelegate().onDetach();
    }

    @Override
    public final boolean onBackPressed() {
        if ((getActivity() != null && getActivity().isFinishing()) || (isRemoving() && !isStateSaved)) {
            return true;
        } else {
            return false;
        }
    }
}
