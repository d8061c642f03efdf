/*
 * Shows a two-pane drug store screen: the left ListView lists ten category labels and the right
 * ListView shows the products of the chosen one. onCreate binds the views, creates both adapters,
 * fills the labels through setClassification and then calls onItemClick(index), so the first
 * screen matches the checked row. Taps on the left list reach onItemClick through the binding
 * class, which picks one hard-coded getData source per position, or merges all eight for position
 * 0, and passes the result to the right adapter. No data is fetched or stored; every product is a
 * literal.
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
 * @description：药品
 */
public class StoreDrugActivity extends BaseTitlebarActivity {

    @BindView(R.id.left)
    ListView left;
    @BindView(R.id.right)
    ListView right;
    private StoreDeviceClassificationAdapter leftAdapter;
    private StoreMerchandiseAdapter rightAdapter;

    /**
     * Category position loaded and checked at start; 1 selects the second label and shows
     * getData1's single product.
     */
    private int index = 1;

    /**
     * Each getData method builds new Merchandise objects for one category position, so callers can
     * add them to a list without sharing instances between calls.
     */
    private List<Merchandise> getData1() {
        List<Merchandise> list = new ArrayList<>();

        Merchandise info1 = new Merchandise();
        info1.image = R.mipmap.du1;
        info1.name = "波依定（阿斯利康）";
        info1.money = 39.6;
        info1.count = 2000;
        list.add(info1);

        return list;
    }

    private List<Merchandise> getData2() {
        List<Merchandise> list = new ArrayList<>();

        Merchandise info2 = new Merchandise();
        info2.image = R.mipmap.du2;
        info2.name = "格列美脲片（江苏万邦制药）";
        info2.money = 48;
        info2.count = 2000;
        list.add(info2);

        return list;

    }

    private List<Merchandise> getData3() {
        List<Merchandise> list = new ArrayList<>();

        Merchandise info2 = new Merchandise();
        info2.image = R.mipmap.du4;
        info2.name = "护肝片（葵花药业）";
        info2.money = 32;
        info2.count = 2000;
        list.add(info2);

        return list;
    }

    private List<Merchandise> getData4() {
        List<Merchandise> list = new ArrayList<>();

        Merchandise info2 = new Merchandise();
        info2.image = R.mipmap.du5;
        info2.name = "斯达舒（修正药业）";
        info2.money = 33.9;
        info2.count = 2000;
        list.add(info2);

        return list;
    }

    /**
     * The only source with two products, so position 5 shows two rows and position 0 receives nine
     * items in total.
     */
    private List<Merchandise> getData5() {
        List<Merchandise> list = new ArrayList<>();

        Merchandise info2 = new Merchandise();
        info2.image = R.mipmap.du6;
        info2.name = "步长脑心舒口服液（步长制药）";
        info2.money = 30.8;
        info2.count = 2000;
        list.add(info2);

        Merchandise info1 = new Merchandise();
        info1.image = R.mipmap.du7;
        info1.name = "\u7406\u6d2b\u738b\u8840\u585e\u901a\u8f6f\u80f6\u56ca\uff08\u6606\u660e\u5723\u706b\u836f\u4e1a\uff09";
        info1.money = 42;
        info1.count = 2000;
        list.add(info1);

        return list;
    }

    private List<Merchandise> getData6() {
        List<Merchandise> list = new ArrayList<>();
        Merchandise info3 = new Merchandise();
        info3.image = R.mipmap.du9;
        info3.name = "新博林（四川百利天恒药业）";
        info3.money = 18;
        info3.count = 2000;
        list.add(info3);

        return list;
    }

    private List<Merchandise> getData7() {
        List<Merchandise> list = new ArrayList<>();
        Merchandise info2 = new Merchandise();
        info2.image = R.mipmap.du10;
        info2.name = "阿维A胶囊（华邦制药）";
        info2.money = 61;
        info2.count = 2000;
        list.add(info2);

        return list;
    }

    private List<Merchandise> getData8() {
        List<Merchandise> list = new ArrayList<>();
        Merchandise info2 = new Merchandise();
        info2.image = R.mipmap.du11;
        info2.name = "复方虫草口服液（江西药都樟树制药）";
        info2.money = 388;
        info2.count = 2000;
        list.add(info2);

        return list;
    }


    /**
     * Keeps the first entry of each name and removes later ones, scanning j downward so a removal
     * never shifts an entry not yet compared; names [A, B, A] become [A, B]. An empty list skips
     * both loops because size-1 is -1.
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
        // Replaces the adapter set in onCreate; the labels given to it below decide which position
        // onItemClick receives for each row.
        leftAdapter = new StoreDeviceClassificationAdapter(this);
        left.setAdapter(leftAdapter);

        // Ten labels give positions 0 to 9; the switch in onItemClick handles 0 to 8, so tapping
        // the last row matches no case and the right list is emptied.
        ArrayList<String> classification = new ArrayList<String>();
        classification.add("全部");
        classification.add("降压药");
        classification.add("降糖药");
        classification.add("降脂药");
        classification.add("消化系统用药");
        classification.add("心脑血管");
        classification.add("小儿用药");
        classification.add("皮肤科用药");
        classification.add("妇科用药");
        classification.add("其他类");

        leftAdapter.setData(classification);

        // Checks the same row that onCreate then loads, keeping highlight and products in step.
        left.setItemChecked(index, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_store_device);

        // Has to follow setContentView so the ListViews exist when they are looked up.
        ButterKnife.bind(this);

        mNavigationBar.setTitle("药");
        leftAdapter = new StoreDeviceClassificationAdapter(mContext);
        left.setAdapter(leftAdapter);

        // Created before onItemClick below, which writes its result into rightAdapter.
        rightAdapter = new StoreMerchandiseAdapter(mContext);
        right.setAdapter(rightAdapter);

        setClassification();
        onItemClick(index);
    }


    @OnItemClick(R.id.left)
    public void onItemClick(int position) {
        List<Merchandise> data = new ArrayList<Merchandise>();
        // Each case maps one label position to its getData source in the same order as
        // setClassification.
        switch (position) {
            case 0:
                data.addAll(getData1());
                data.addAll(getData2());
                data.addAll(getData3());
                data.addAll(getData4());
                data.addAll(getData5());
                data.addAll(getData6());
                data.addAll(getData7());
                data.addAll(getData8());

                // Runs only on the merged list, where the same product could come from more than
                // one source.
                removeDuplicateWithOrder(data);
                break;
            case 1:
                data.addAll(getData1());
                break;
            case 2:
                data.addAll(getData2());
                break;
            case 3:
                data.addAll(getData3());
                break;
            case 4:
                data.addAll(getData4());
                break;
            case 5:
                data.addAll(getData5());
                break;
            case 6:
                data.addAll(getData6());
                break;
            case 7:
                data.addAll(getData7());
                break;
            case 8:
                data.addAll(getData8());
                break;
        }
        // Called for every position, including unmatched ones, so a previous category's products
        // never stay visible.
        rightAdapter.setData(data);
    }
}
