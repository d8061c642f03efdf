/*
 * Keeps support-library fragments in a FragmentActivity container in step with a RadioGroup whose
 * direct children are RadioButtons, one per fragment. A check change is turned into the index of
 * the child holding the checked id and passed to showTab. showTab lets an optional listener veto
 * the change, then shows or adds the chosen fragment and hides the others through the support
 * FragmentManager. currentTab holds the last tab really shown, and a veto restores its button; the
 * getInstance factories only differ in the starting tab.
 */
package com.norravex.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class FragmentTabAdapterV4 implements RadioGroup.OnCheckedChangeListener {
    private SparseArray<Fragment> fragments;
    private RadioGroup rgs;
    private FragmentActivity activity;
    private int fragmentContentId;
    private int currentTab;
    private OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener;
    private final String[] tags;

    public Fragment getCurrentFragment(){
        return fragments.get(currentTab);
    }

    public void setOnRgsExtraCheckedChangedListener(OnRgsExtraCheckedChangedListener listener){
        this.onRgsExtraCheckedChangedListener = listener;
    }

    public OnRgsExtraCheckedChangedListener getOnRgsExtraCheckedChangedListener(){
        return onRgsExtraCheckedChangedListener;
    }

    /**
     * 默认展示第index个Fragment
     * @param activity
     * @param fragments
     * @param tags
     * @param fragmentContentId
     * @param rgs
     * @param index
     */
    public FragmentTabAdapterV4(FragmentActivity activity, SparseArray<Fragment> fragments, String[] tags, int fragmentContentId,
                                RadioGroup rgs, int index) {
        this.fragments = fragments;
        this.rgs = rgs;
        this.activity = activity;
        this.fragmentContentId = fragmentContentId;
        this.tags = tags;
        // The group is cleared before the listener is set, so the clear goes unreported and the
        // later setChecked is always a change that RadioGroup reports, showing the first tab. An
        // out-of-range index falls back to 0: with 2 fragments, index 4 gives 4 > 1 and the first
        // child is checked; that child must be a RadioButton.
        rgs.clearCheck();
        rgs.setOnCheckedChangeListener(this);
        ((RadioButton)rgs.getChildAt(index > (fragments.size() -1)?0:index)).setChecked(true);
    }

    /**
     * 设置默认展示第0个Fragment
     * @param activity
     * @param fragments
     * @param tags
     * @param fragmentContentId
     * @param rgs
     */
    public static FragmentTabAdapterV4 getInstance(FragmentActivity activity, SparseArray<Fragment> fragments, String[] tags, int fragmentContentId,
                                                   RadioGroup rgs) {
        return new FragmentTabAdapterV4(activity, fragments, tags, fragmentContentId, rgs, 0);
    }

    /**
     * 默认展示第index个Fragment
     * @param activity
     * @param fragments
     * @param tags
     * @param fragmentContentId
     * @param rgs
     * @param index
     */
    public static FragmentTabAdapterV4 getInstance(FragmentActivity activity, SparseArray<Fragment> fragments, String[] tags, int fragmentContentId,
                                                   RadioGroup rgs, int index) {
        return new FragmentTabAdapterV4(activity, fragments, tags, fragmentContentId, rgs, index);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < rgs.getChildCount(); i++) {
            // The checked id is matched against each child's id, and the first match gives the tab
            // index.
            if (rgs.getChildAt(i).getId() == checkedId) {
                showTab(i, checkedId);
                break;
            }
        }
    }



    public void showTab(int tabIndex,int checkedId) {

        // A missing listener lets the switch through; a listener returning false stops it.
        if (onRgsExtraCheckedChangedListener != null ? onRgsExtraCheckedChangedListener.OnRgsExtraCheckedChanged(rgs, checkedId, tabIndex) : true) {
            FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < fragments.size(); i++) {
                // The tab index counts SparseArray entries in ascending key order, while
                // getCurrentFragment uses currentTab as a key; keys 0 to n-1 keep both in
                // agreement.
                Fragment fragment = fragments.get(fragments.keyAt(i));
                if (tabIndex == i) {
                    // Already added or detached fragments are shown; any other is added to the
                    // container with tags[i] when the array has that entry, else untagged.
                    if (fragment.isDetached() || fragment.isAdded()) {
                        fragmentTransaction.show(fragment);
                    } else {
                        fragmentTransaction.add(fragmentContentId, fragment, tags != null && i < tags.length ? tags[i] : null);
                    }
                } else {
                    if (fragment.isAdded()) {
                        fragmentTransaction.hide(fragment);
                    }
                }
            }

            // Committing with state loss allowed keeps the switch from throwing once the activity
            // has saved its state, though the change may not survive a restore.
            fragmentTransaction.commitAllowingStateLoss();
            // currentTab changes only after a commit. When the switch is vetoed, the else branch
            // re-checks the old button, RadioGroup reports that change, and showTab runs again for
            // the old tab, asking the listener a second time.
            this.currentTab = tabIndex;
        }else{
            ((RadioButton)rgs.getChildAt(currentTab)).setChecked(true);
        }

    }

    public int getCurrentTab(){
        return currentTab;
    }



    public interface OnRgsExtraCheckedChangedListener {
        /**
         *
         * @param radioGroup
         * @param checkedId
         * @param currentTab
         * @return true to execute the default operation.
         */
        boolean OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int currentTab);
    }

}
