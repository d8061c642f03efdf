/*
 * One tab entry built in code from a normal and a pressed icon, a title and the Fragment class it
 * stands for. It inflates its layout into itself and binds the child views through ButterKnife.
 * setSelected swaps the icon and the label colour. The three show methods switch the badge so that
 * exactly one of the new-tab label, the red point or the unread count is visible.
 */
package com.norravex.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norravex.R;

public class TabItemView extends FrameLayout {
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.ll_tab)
    LinearLayout llTab;
    @BindView(R.id.tv_new_tab)
    TextView tvNewTab;
    @BindView(R.id.tv_unread_number)
    TextView tvUnreadNumber;
    @BindView(R.id.tv_red_point)
    View viewRedPoint;

    /**
     * The Fragment class this tab stands for, also exposed through getFragmentClass.
     */
    public Class<? extends Fragment> fragmentClass;
    private int imageNormal;
    private int imagePress;
    private String title;

    public TabItemView(Context context, int imageNormal, int imagePress, String title, Class<? extends Fragment> fragmentClass) {
        super(context);
        this.imageNormal = imageNormal;
        this.imagePress = imagePress;
        this.title = title;
        this.fragmentClass = fragmentClass;
        initView();
    }


    public TabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A tab needs icons, a title and a Fragment class that XML inflation cannot supply, so
        // this constructor always throws.
        throw new RuntimeException("can not set in xml");
    }

    public TabItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        throw new RuntimeException("can not set in xml");
    }

    private void initView() {
        // Passing this as the root attaches the layout and returns this view, so the bind call
        // fills this object's annotated fields.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_tab_item, this);
        ButterKnife.bind(view);

        ivIcon.setImageResource(imageNormal);
        tvLabel.setText(title);
    }

    public Class<? extends Fragment> getFragmentClass() {
        return fragmentClass;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        ivIcon.setImageResource(selected ? imagePress : imageNormal);
        tvLabel.setTextColor(getResources().getColor(selected ? R.color.color_app_main : R.color.color_666666));
    }

    public void showNewTabView() {
        tvUnreadNumber.setVisibility(GONE);
        viewRedPoint.setVisibility(GONE);
        tvNewTab.setVisibility(VISIBLE);
    }

    public void showRedPoint() {
        tvUnreadNumber.setVisibility(GONE);
        viewRedPoint.setVisibility(VISIBLE);
        tvNewTab.setVisibility(GONE);
    }

    public void showUnreadCount(int unreadCount) {
        // Counts above 99 are shown as 99, so an input of 150 displays "99".
        unreadCount = unreadCount > 99 ? 99 : unreadCount;

        tvUnreadNumber.setVisibility(VISIBLE);
        viewRedPoint.setVisibility(GONE);
        tvNewTab.setVisibility(GONE);

        tvUnreadNumber.setText(String.valueOf(unreadCount));
    }
}
