/*
 * Fragment-hosting activity that adds each fragment to a container through FragmentHelper and also
 * records it in fragments, in the order added.
 */
package dc.android.bridge.activity;

import dc.android.bridge.fragment.BaseFragment;
import dc.android.common.util.FragmentHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : Fragment activity
 */

@Deprecated
public class BaseFrameActivity extends BaseStructActivity {

    /**
     * addFragment only appends, so adding the same fragment twice lists it twice.
     */
    protected List<BaseFragment> fragments = new ArrayList<>();


    protected void addFragment(int viewId, BaseFragment fragment) {
        FragmentHelper.addFragment(getSupportFragmentManager(), viewId, fragment);
        fragments.add(fragment);
    }

}
