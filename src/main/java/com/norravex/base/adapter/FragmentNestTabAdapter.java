/*
 * Switches fragments in an activity container as the user checks radio buttons in a
 * NestRadioGroup, where each direct child is either a RadioButton or a layout holding one.
 * onCheckedChanged maps each checked child's index to a tab and calls showTab. showTab first lets
 * an optional listener veto the switch, then shows or adds the chosen fragment and hides the rest
 * in one transaction. currentTab records the last tab actually shown and is what a veto restores.
 */
package com.norravex.base.adapter;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.norravex.widget.NestRadioGroup;

public class FragmentNestTabAdapter implements  NestRadioGroup.OnCheckedChangeListener {
    private SparseArray<Fragment> fragments;
    private NestRadioGroup rgs;
    private Activity fragmentActivity;
    private int fragmentContentId;
    private int currentTab ;
    private OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener;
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
     * Depth-first search in child order that returns the first RadioButton found, descending into
     * nested layouts; null when the tree holds none.
     */
    public RadioButton findRadioButton(ViewGroup viewGroup){
        int size = viewGroup.getChildCount();
        RadioButton radioButton = null;
        for (int i = 0; i < size; i++){
            if (viewGroup.getChildAt(i) instanceof RadioButton){
                radioButton = (RadioButton) viewGroup.getChildAt(i);
                return radioButton;
            }
            if(viewGroup.getChildAt(i) instanceof ViewGroup){
                radioButton = findRadioButton((ViewGroup) viewGroup.getChildAt(i));
                if (radioButton != null) {
                    return radioButton;
                }
            }
        }
        return radioButton;
    }

    public FragmentNestTabAdapter(Activity fragmentActivity, SparseArray<Fragment> fragments, String[] tags, int fragmentContentId, NestRadioGroup rgs) {
        this.fragments = fragments;
        this.rgs = rgs;
        this.fragmentActivity = fragmentActivity;
        this.fragmentContentId = fragmentContentId;
        this.tags = tags;
        rgs.setOnCheckedChangeListener(this);
        // The group's first child is cast to ViewGroup, so it must be a layout; checking its first
        // RadioButton starts the initial selection.
        RadioButton radioButton = findRadioButton((ViewGroup) rgs.getChildAt(0));
        radioButton.setChecked(true);
    }


    @Override
    public void onCheckedChanged(NestRadioGroup group, int checkedId) {
        // Each direct child whose button is checked calls showTab with the child's index, not its
        // id; a wrapping layout counts as checked when its first RadioButton is.
        for (int i = 0; i < rgs.getChildCount(); i++) {
            View child = rgs.getChildAt(i);
            boolean checked = false;
            if (child instanceof RadioButton){
                checked = ((RadioButton)child).isChecked();
            }

            if (child instanceof ViewGroup){
                RadioButton radioButton = findRadioButton((ViewGroup) child);
                checked = radioButton.isChecked();
            }

            if (checked) {
                showTab(i,checkedId);
            }
        }
    }



    public void showTab(int tabIndex,int checkedId) {

        // With no listener the switch always goes ahead; a listener returning false vetoes it.
        if (onRgsExtraCheckedChangedListener != null ? onRgsExtraCheckedChangedListener.OnRgsExtraCheckedChanged(rgs, checkedId, tabIndex) : true) {
            FragmentManager fragmentManager = fragmentActivity.getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager
                    .beginTransaction();
            for (int i = 0; i < fragments.size(); i++) {
                // Tabs map to fragments by position in the SparseArray, which orders entries by
                // ascending key, while getCurrentFragment looks up by key; the two agree when the
                // keys are 0 to n-1.
                Fragment fragment = fragments.get(fragments.keyAt(i));
                if (tabIndex == i) {
                    // A fragment already added, or detached, is shown; otherwise it is added to
                    // the container under tags[i] when the tags array reaches that index, else
                    // with no tag.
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

            // commitAllowingStateLoss lets the switch go through even after the activity has saved
            // its state, though the change may then be lost on restore.
            fragmentTransaction.commitAllowingStateLoss();
            this.currentTab = tabIndex;
        }else{
            // A veto re-checks the button of the last shown tab, which stays 0 until a switch
            // succeeds.
            View current = rgs.getChildAt(currentTab);
            RadioButton radioButton = current instanceof RadioButton ? (RadioButton) current : findRadioButton((ViewGroup) current);
            radioButton.setChecked(true);
        }

    }

    public int getCurrentTab(){
        return currentTab;
    }



    public interface OnRgsExtraCheckedChangedListener {
        /**
         *
         * @param group
         * @param checkedId
         * @param currentTab
         * @return true to execute the default operation.
         */
        boolean OnRgsExtraCheckedChanged(NestRadioGroup group, int checkedId, int currentTab);
    }
}
