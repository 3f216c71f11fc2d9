/*
 * Off the main thread, uses the application-wide manager. On the main thread, uses the manager
 * cached on a manager fragment found through the fragment's child fragment manager, creating and
 * caching it on first use.
 */
package app.work;

import app.ui.BaseFragment;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import checks.Preconditions;
import imaging.ImageLoader;
import imaging.ImageRequestManager;
import managers.FragmentLifecycle;
import managers.ManagerFragment;
import managers.ManagerRetriever;
import utils.Util;

/**
 * Obtains the request manager for a fragment.
 */
public final class FragmentRequestManagers {

    public static AppRequestManager retrieve(BaseFragment fragment) {
        ManagerRetriever requestManagerRetriever = ImageLoader.getRetriever(fragment.getActivity());
        requestManagerRetriever.getClass();
        // Fails with this message when the fragment has no activity.
        Preconditions.checkNotNull(fragment.getActivity(),
                "You cannot start a load on a fragment before it is attached or after it is destroyed");
        char[] chars = Util.CHARS;
        ImageRequestManager appRequestManager;
        // off the main thread the application-wide manager is used
        if (Looper.myLooper() != Looper.getMainLooper()) {
            appRequestManager = requestManagerRetriever.get(fragment.getActivity().getApplicationContext());
        } else {
            FragmentManager childFragmentManager = fragment.getChildFragmentManager();
            FragmentActivity activity = fragment.getActivity();
            ManagerFragment managerFragment = requestManagerRetriever.getSupportFragment(childFragmentManager, fragment, fragment.isVisible());
            appRequestManager = managerFragment.requestManager;
            // Built once per manager fragment from that fragment's lifecycle and tree node, then
            // stored there so later calls return the same manager.
            if (appRequestManager == null) {
                ImageLoader imageLoader = ImageLoader.get(activity);
                FragmentLifecycle lifecycle = managerFragment.lifecycle;
                ManagerFragment.TreeNode treeNode = managerFragment.treeNode;
                appRequestManager = managerFragment.requestManager =
                        requestManagerRetriever.factory.build(imageLoader, lifecycle, treeNode, activity);
            }
        }
        // The cast requires the retriever and factory to produce AppRequestManager instances;
        // anything else throws ClassCastException.
        return (AppRequestManager) appRequestManager;
    }
}
