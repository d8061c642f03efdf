/*
 * Shows a two-pane store screen: the left ListView holds three fixed category labels and the right
 * ListView shows the products of the chosen category. onCreate binds the views, sets up both
 * adapters, fills the labels through setClassification and then calls onItemClick(index) itself,
 * so the first screen matches the checked row. Later taps on the left list reach onItemClick
 * through the binding class. Each call builds a fresh product list from the hard-coded getData
 * methods and hands it to the right adapter.
 */
package com.briverix.family.business.store;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.briverix.family.R;
import com.briverix.family.adapter.StoreDeviceClassificationAdapter;
import com.briverix.family.adapter.StoreMerchandiseAdapter;
import com.norravex.base.activity.BaseTitlebarActivity;
import com.norravex.entity.Merchandise;

import java.util.ArrayList;
import java.util.List;

/**
 * @description：保健品
 */
public class StoreDietarySupplementActivity extends BaseTitlebarActivity {

    @BindView(R.id.left)
    ListView left;
    @BindView(R.id.right)
    ListView right;
    private StoreDeviceClassificationAdapter leftAdapter;
    private StoreMerchandiseAdapter rightAdapter;

    /**
     * Category position loaded first, used both to check the left row and to load its products so
     * the two agree; with 1 the second label is checked and getData1's three items are shown.
     */
    private int index = 1;

    private List<Merchandise> getData1() {
        List<Merchandise> list = new ArrayList<>();

        Merchandise info1 = new Merchandise();
        info1.image = R.mipmap.ds1;
        info1.name = "美嘉乐奶粉1段（美国全美制药厂）";
        info1.money = 488;
        info1.count = 2000;
        list.add(info1);

        Merchandise info2 = new Merchandise();
        info2.image = R.mipmap.ds2;
        info2.name = "美嘉乐奶粉2段（美国全美制药厂）";
        info2.money = 468;
        info2.count = 2000;
        list.add(info2);

        Merchandise info3 = new Merchandise();
        info3.image = R.mipmap.ds3;
        info3.name = "美嘉乐奶粉3段（美国全美制药厂）";
        info3.money = 458;
        info3.count = 2000;
        list.add(info3);

        return list;
    }

    /**
     * Returns an empty list, so position 2 shows no products and position 0 receives only
     * getData1's three items.
     */
    private List<Merchandise> getData2() {

        List<Merchandise> list = new ArrayList<>();

        return list;
    }


    /**
     * Drops every later entry whose name equals an earlier one, keeping the first of each name
     * where it was. j runs downward so a removal only shifts entries already compared. Example:
     * names [A, B, A, A]: with i=0, j=3 and then j=2 are removed, giving [A, B]; i=1 then fails i
     * < size-1. An empty or one-item list is left as it is.
     */
    public static void removeDuplicateWithOrder(List<Merchandise> list) {
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = list.size() - 1; j > i; j--) {
                if (list.get(j).name.equals(list.get(i).name)) {
                    list.remove(j);
                }
            }
        }
    }

    private void setClassification() {
        leftAdapter = new StoreDeviceClassificationAdapter(mContext);
        left.setAdapter(leftAdapter);

        ArrayList<String> classification = new ArrayList<String>();
        classification.add("全部");
        classification.add("母婴类");
        classification.add("成人类");
        leftAdapter.setData(classification);

        // Marks row index as checked so the highlight matches the products onCreate loads for the
        // same position.
        left.setItemChecked(index, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_store_device);

        // Must follow setContentView, since binding looks the two ListViews up in the inflated
        // layout.
        ButterKnife.bind(this);

        mNavigationBar.setTitle("健康品");
        leftAdapter = new StoreDeviceClassificationAdapter(mContext);
        left.setAdapter(leftAdapter);

        // rightAdapter has to exist before onItemClick below, which calls rightAdapter.setData.
        rightAdapter = new StoreMerchandiseAdapter(mContext);
        right.setAdapter(rightAdapter);

        // Creates another classification adapter and sets it on left, so the list ends up with
        // that one and its three labels.
        setClassification();
        onItemClick(index);
    }


    @OnItemClick(R.id.left)
    public void onItemClick(int position) {
        List<Merchandise> data = new ArrayList<Merchandise>();
        // Cases follow the label order in setClassification; position 0 merges every source and
        // removes repeated names, so a product in two categories appears once.
        switch (position) {
            case 0:
                data.addAll(getData1());
                data.addAll(getData2());
                removeDuplicateWithOrder(data);
                break;
            case 1:
                data.addAll(getData1());
                break;
            case 2:
                data.addAll(getData2());
                break;
        }

        // A new list is passed each time, so the right pane holds only the current category's
        // products.
        rightAdapter.setData(data);
    }
}
