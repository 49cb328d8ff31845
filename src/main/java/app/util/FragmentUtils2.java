/*
 * Helpers for fragment transactions. commitFragment replaces the fragment in a container, and when
 * the fragment is not added to the back stack it first empties the back stack so the new fragment
 * becomes the root.
 */
package app.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentUtils2 {


    public static void popAllBackStack(FragmentManager fragmentManager) {

        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
            fragmentManager.popBackStackImmediate();
        }

        // The inclusive pop with a null name removes every entry the loop above left on the stack.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }


    }

    public static void commitFragment(Fragment fragment, boolean addToBackStack  , String tag, FragmentManager fragmentManager,  int resId) {
        try {


            FragmentTransaction ft = fragmentManager.beginTransaction();

            ft.replace(resId, fragment, tag);

            if (addToBackStack) {
                ft.addToBackStack(tag);
            }else
            {
                FragmentUtils2.popAllBackStack(fragmentManager);
            }

            ft.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
