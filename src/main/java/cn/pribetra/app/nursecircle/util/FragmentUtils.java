/*
 * A single static helper that swaps the fragment shown in a container.
 */
package cn.pribetra.app.nursecircle.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Fragment工具。
 */
public class FragmentUtils {

    /**
     * 把fragment放进containerId容器，替换容器里原有的fragment。
     */
    public static void addFragment(FragmentManager fragmentManager, Fragment fragment, int containerId) {
        // commitAllowingStateLoss lets the swap run after the state has been saved, though the
        // change may then be lost when the state is restored.
        fragmentManager.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }
}
