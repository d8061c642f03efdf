/*
 * Switches fragments in an activity container in step with a plain RadioGroup whose direct
 * children are the RadioButtons, one per fragment. A check change is mapped to the index of the
 * child with the checked id and passed to showTab. showTab lets an optional listener veto the
 * switch, then shows or adds that fragment and hides the others in one framework FragmentManager
 * transaction. currentTab keeps the last shown tab so a veto can restore its button, and the
 * getInstance factories only choose the first tab.
 */
package com.norravex.base.adapter;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.util.SparseArray;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class FragmentTabAdapter implements RadioGroup.OnCheckedChangeListener {
    private SparseArray<Fragment> fragments;
    private RadioGroup rgs;
    private Activity activity;
    private int fragmentContentId;
    private int currentTab;
    private  OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener;
    private final String[] tags;

    public Fragment getCurrentFragment( ){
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
    public FragmentTabAdapter(Activity activity, SparseArray<Fragment> fragments, String[] tags, int fragmentContentId,
                              RadioGroup rgs, int index) {
        this.fragments = fragments;
        this.rgs = rgs;
        this.activity = activity;
        this.fragmentContentId = fragmentContentId;
        this.tags = tags;
        // Clearing before the listener is registered keeps the clear itself unreported, and makes
        // the following setChecked a real change, so RadioGroup calls onCheckedChanged and the
        // first tab is shown. An index past the last fragment falls back to 0: with 3 fragments,
        // index 5 gives 5 > 2 and the first button is checked. Children are cast to RadioButton,
        // so each must be one.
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
    public static FragmentTabAdapter getInstance(Activity activity, SparseArray<Fragment> fragments, String[] tags, int fragmentContentId,
                                                 RadioGroup rgs) {
        return new FragmentTabAdapter(activity, fragments, tags, fragmentContentId, rgs, 0);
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
    public static FragmentTabAdapter getInstance(Activity activity, SparseArray<Fragment> fragments, String[] tags, int fragmentContentId,
                                                 RadioGroup rgs, int index) {
        return new FragmentTabAdapter(activity, fragments, tags, fragmentContentId, rgs, index);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < rgs.getChildCount(); i++) {
            // The tab index is the position of the child whose id matches; the loop stops at the
            // first match.
            if (rgs.getChildAt(i).getId() == checkedId) {
                showTab(i, checkedId);
                break;
            }
        }
    }



    public void showTab(int tabIndex,int checkedId) {

        // With no listener the switch always goes ahead; a listener returning false vetoes it.
        if (onRgsExtraCheckedChangedListener != null ? onRgsExtraCheckedChangedListener.OnRgsExtraCheckedChanged(rgs, checkedId, tabIndex) : true) {
            FragmentManager fragmentManager = activity.getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager
                    .beginTransaction();
            for (int i = 0; i < fragments.size(); i++) {
                // Fragments are picked by position in the SparseArray, ordered by ascending key,
                // while getCurrentFragment looks up by key; both pick the same fragment when the
                // keys are 0 to n-1.
                Fragment fragment = fragments.get(fragments.keyAt(i));
                if (tabIndex == i) {
                    // A fragment already added, or detached, is shown; otherwise it is added to
                    // the container, tagged tags[i] when that entry exists.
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

            // commitAllowingStateLoss avoids the exception a plain commit throws after the
            // activity has saved its state, at the risk of losing this change on restore.
            fragmentTransaction.commitAllowingStateLoss();
            // Only a committed switch updates currentTab. On a veto the else branch re-checks the
            // previous button, which makes RadioGroup report a change again, so showTab runs for
            // the old tab and asks the listener once more.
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
