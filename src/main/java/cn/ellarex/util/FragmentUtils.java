/*
 * Switches a container so it shows one fragment and hides every other fragment the manager holds,
 * adding the target first if it is not yet added. The two methods differ only in using
 * commitAllowingStateLoss. That allows the change after state has been saved, though the change
 * may then be lost on restore.
 */
package cn.ellarex.util;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentUtils {

    public static void showHideFragment(FragmentManager fm, @IdRes int containerId, Fragment targetFragment) {
        // A null target does nothing and leaves all visibility unchanged.
        if (targetFragment == null) {
            return;
        }
        if (!targetFragment.isAdded()) {
            fm.beginTransaction().add(containerId, targetFragment).commit();
            // Running the add immediately places the target in getFragments before the loop below,
            // so the show applies to it in the same pass.
            fm.executePendingTransactions();
        }
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment fragment : fm.getFragments()) {
            // This is a reference comparison, and every other fragment in this manager is hidden,
            // including fragments in other containers.
            if (fragment == targetFragment) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
        }
        ft.commit();
    }

    public static void showHideFragmentStateLoss(FragmentManager fm, @IdRes int containerId, Fragment targetFragment) {
        if (targetFragment == null) {
            return;
        }
        if (!targetFragment.isAdded()) {
            fm.beginTransaction().add(containerId, targetFragment).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment fragment : fm.getFragments()) {
            if (fragment == targetFragment) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
        }
        ft.commitAllowingStateLoss();
    }

}
