package com.norravex.base.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.norravex.R;
import com.norravex.base.adapter.BaseListAdapter;
import com.norravex.base.adapter.ViewHolder;
import com.norravex.kits.widget.DropDownMenu;
import com.norravex.kits.widget.pullrefresh.PullRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 顶部带下拉筛选菜单的列表页基类，可选带搜索框
 * <P>
 * 使用说明：<br>
 * 1、addHeaders() 添加各个菜单的标题 <br>
 * 2、addMenuView() 添加与标题一一对应的下拉列表，一般是 getNewRecycleView() + DropMenuAdapter <br>
 * 3、changeContent() 处理选中的菜单项，列表内容显示在 pullRefreshRecyclerView 中 <br>
 * 4、需要搜索时调用 openSearch()，在 onSearch()、whenSearchTextEmpty() 中处理搜索 <br>
 */
public abstract class BaseDropDownMenuActivity extends BaseTitlebarActivity {

    protected DropDownMenu mDropDownMenu;
    /**
     * 下拉菜单下方的内容列表
     */
    protected PullRefreshRecyclerView pullRefreshRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_drop_down_menu);
        initView();
    }

    /**
     * 在当前布局中找到 DropDownMenu，建立菜单和内容列表。
     * 子类换了布局（布局中也要有 drop_down_menu）后需要再调用一次
     */
    protected void initView() {
        mDropDownMenu = (DropDownMenu) findViewById(R.id.drop_down_menu);
        List<String> headers = new ArrayList<>();
        addHeaders(headers);
        List<View> popupViews = new ArrayList<>();
        addMenuView(popupViews);
        // Every call builds a new content list, so a second call fills the new layout's menu.
        pullRefreshRecyclerView = new PullRefreshRecyclerView(mContext);
        mDropDownMenu.setDropDownMenu(headers, popupViews, pullRefreshRecyclerView);
    }

    /**
     * 添加菜单标题，顺序与 {@link #addMenuView(List)} 添加的下拉列表一致
     */
    protected abstract void addHeaders(List<String> headers);

    /**
     * 添加下拉列表，个数与标题一致
     */
    protected abstract void addMenuView(List<View> popupViews);

    /**
     * 选中了某个菜单项，此时菜单已关闭，标题已换成该项的文字
     */
    protected abstract void changeContent(IMenuText menuText);

    /**
     * 创建一个下拉列表用的 RecyclerView
     */
    protected RecyclerView getNewRecycleView() {
        RecyclerView recyclerView = new RecyclerView(mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setBackgroundColor(Color.WHITE);
        return recyclerView;
    }

    /**
     * 显示搜索框
     *
     * @param hint 搜索框的提示文字
     */
    protected void openSearch(String hint) {
        findViewById(R.id.ll_search).setVisibility(View.VISIBLE);
        final EditText etSearch = (EditText) findViewById(R.id.et_search);
        etSearch.setHint(hint);
        // Clearing the box calls whenSearchTextEmpty; the text already there when this is set up
        // does not count.
        RxTextView.textChanges(etSearch)
                .skipInitialValue()
                .filter(charSequence -> TextUtils.isEmpty(charSequence))
                .subscribe(charSequence -> whenSearchTextEmpty(),
                        throwable -> throwable.printStackTrace());
        // The keyboard's search action searches the current text, an empty one included.
        RxTextView.editorActionEvents(etSearch)
                .subscribe(textViewEditorActionEvent -> onSearch(etSearch.getText().toString().trim()),
                        throwable -> throwable.printStackTrace());
    }

    /**
     * 点击键盘上的搜索，子类在此发起搜索。这里只收起键盘
     *
     * @param text 搜索框中的文字（已去掉首尾空格）
     */
    protected void onSearch(String text) {
        View focus = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * 搜索框被清空
     */
    protected void whenSearchTextEmpty() {
    }

    /**
     * 下拉菜单项
     */
    public interface IMenuText {
        /**
         * 菜单中显示的文字
         */
        String getMenuText();

        /**
         * 菜单项对应的 ID
         */
        String getTargetId();
    }

    /**
     * 下拉列表的适配器，选中项文字高亮。
     * 点击某项后：标记选中、菜单标题换成该项文字、关闭菜单，然后调用 {@link #changeContent(IMenuText)}
     */
    public class DropMenuAdapter<T extends IMenuText> extends BaseListAdapter<T> {
        /**
         * 选中项的位置，-1 表示没有选中
         */
        private int mCheckItem = -1;

        public DropMenuAdapter(Context context) {
            super(context, android.R.layout.simple_list_item_1);
            setOnItemClickListener((position, t, view) -> {
                setCheckItem(position);
                // The tab text can only be changed while its menu is open, so this comes before
                // closeMenu.
                mDropDownMenu.setTabText(t.getMenuText());
                mDropDownMenu.closeMenu();
                changeContent(t);
            });
        }

        /**
         * 设置选中项（只改变显示，不调用 changeContent）
         */
        public void setCheckItem(int position) {
            mCheckItem = position;
            notifyDataSetChanged();
        }

        @Override
        public void convert(ViewHolder holder, int position, T t) {
            holder.setText(android.R.id.text1, t.getMenuText())
                    .setTextColor(android.R.id.text1, getResouce().getColor(position == mCheckItem ? R.color.color_06B8A4 : R.color.doctor_info_title_font));
        }
    }
}
