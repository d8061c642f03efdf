/*
 * Shows a two-pane catalogue of medical devices: the left list holds nine category labels and the
 * right list holds the items of whichever category is picked. The items are not loaded from
 * anywhere; eight private builders each return a fresh hard-coded list, and onItemClick maps a
 * left-list position to one of them, or for position 0 to all of them merged without duplicates.
 * onCreate binds the views, builds both adapters, fills the labels and then calls onItemClick
 * itself so the starting category is shown before any tap.
 */
package com.briverix.family.business.store;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.briverix.family.R;
import com.briverix.family.adapter.StoreDeviceClassificationAdapter;
import com.briverix.family.adapter.StoreMerchandiseAdapter;
import com.norravex.base.activity.BaseTitlebarActivity;
import com.norravex.entity.Merchandise;

import java.util.ArrayList;
import java.util.List;

public class StoreDeviceActivity extends BaseTitlebarActivity {

    /**
     * Both lists are filled by ButterKnife.bind in onCreate; they are null until then.
     */
    @BindView(R.id.left)
    ListView left;
    @BindView(R.id.right)
    ListView right;

    private StoreDeviceClassificationAdapter leftAdapter;
    private StoreMerchandiseAdapter rightAdapter;
    /**
     * Starting category; 1 is the second label, whose items come from getData1. It is used both to
     * mark the left row checked and to load the right list, so changing it keeps the two in step.
     */
    private int index = 1;

    /**
     * Each getDataN call builds new Merchandise objects with an image resource, a name, money and
     * count, and list N backs category position N in onItemClick.
     */
    private List<Merchandise> getData1() {
        List<Merchandise> list = new ArrayList<>();
        Merchandise merchandise;

        merchandise = new Merchandise();
        merchandise.image = R.mipmap.d1;
        merchandise.name = "远程动态血压检测仪（东方泰华）";
        merchandise.money = 990;
        merchandise.count = 2070;
        list.add(merchandise);

        merchandise = new Merchandise();
        merchandise.image = R.mipmap.d2;
        merchandise.name = "智能臂式语音血压计（永诺款）";
        merchandise.money = 299;
        merchandise.count = 1910;
        list.add(merchandise);

        merchandise = new Merchandise();
        merchandise.image = R.mipmap.d3;
        merchandise.name = "智能臂式血压计（爱奥乐款）";
        merchandise.money = 399;
        merchandise.count = 1800;
        list.add(merchandise);

        merchandise = new Merchandise();
        merchandise.image = R.mipmap.d4;
        merchandise.name = "脉搏波一体式血压计-精致，便捷款（37度健康款）";
        merchandise.money = 399;
        merchandise.count = 1870;
        list.add(merchandise);

        merchandise = new Merchandise();
        merchandise.image = R.mipmap.d5;
        merchandise.name = "家+健康”包（手机+血压计+血糖仪+血氧心率仪+手环+医疗箱）";
        merchandise.money = 2688;
        merchandise.count = 1700;
        list.add(merchandise);

        return list;
    }

    private List<Merchandise> getData2() {
        List<Merchandise> list = new ArrayList<>();
        Merchandise merchandise;

        merchandise = new Merchandise();
        // The first and last entries here reappear, with the same field values, in getData3.
        merchandise.image = R.mipmap.d6;
        merchandise.name = "远程血糖&血脂检测仪（长虹H1手机）";
        merchandise.money = 1980;
        merchandise.count = 2030;
        list.add(merchandise);

        merchandise = new Merchandise();
        merchandise.image = R.mipmap.d7;
        merchandise.name = "智能蓝牙血糖仪（爱奥乐款）";
        merchandise.money = 399;
        merchandise.count = 1980;
        list.add(merchandise);

        merchandise = new Merchandise();
        merchandise.image = R.mipmap.d8;
        merchandise.name = "智能血糖仪+采血笔（永诺款）";
        merchandise.money = 269;
        merchandise.count = 1800;
        list.add(merchandise);

        merchandise = new Merchandise();
        merchandise.image = R.mipmap.d9;
        merchandise.name = "血糖仪试纸+采血针一盒（爱奥乐款）（50片）";
        merchandise.money = 99;
        merchandise.count = 1000;
        list.add(merchandise);

        merchandise = new Merchandise();
        merchandise.image = R.mipmap.d10;
        merchandise.name = "血糖仪试纸+采血针一盒（永诺款）（50片）";
        merchandise.money = 99;
        merchandise.count = 1000;
        list.add(merchandise);

        merchandise = new Merchandise();
        // This entry copies field for field the last one in getData1; the same copy ends every
        // list except getData7, which is why the merged view removes duplicates.
        merchandise.image = R.mipmap.d5;
        merchandise.name = "家+健康”包（手机+血压计+血糖仪+血氧心率仪+手环+医疗箱）";
        merchandise.money = 2688;
        merchandise.count = 1700;
        list.add(merchandise);

        return list;
    }

    private List<Merchandise> getData3() {
        List<Merchandise> list = new ArrayList<>();
        Merchandise merchandise;

        merchandise = new Merchandise();
        // Both entries repeat items of getData2, so category 3 shows a subset of what category 2
        // shows.
        merchandise.image = R.mipmap.d6;
        merchandise.name = "远程血糖&血脂检测仪（长虹H1手机）";
        merchandise.money = 1980;
        merchandise.count = 2030;
        list.add(merchandise);

        merchandise = new Merchandise();
        merchandise.image = R.mipmap.d5;
        merchandise.name = "家+健康”包（手机+血压计+血糖仪+血氧心率仪+手环+医疗箱）";
        merchandise.money = 2688;
        merchandise.count = 1700;
        list.add(merchandise);

        return list;
    }

    private List<Merchandise> getData4() {
        List<Merchandise> list = new ArrayList<>();
        Merchandise merchandise;

        merchandise = new Merchandise();
        merchandise.image = R.mipmap.d11;
        merchandise.name = "远程心电单导检测仪（东方泰华）";
        merchandise.money = 1580;
        merchandise.count = 2011;
        list.add(merchandise);

        merchandise = new Merchandise();
        merchandise.image = R.mipmap.d12;
        merchandise.name = "远程心电12导检测仪（东方泰华）";
        merchandise.money = 4990;
        merchandise.count = 1980;
        list.add(merchandise);

        merchandise = new Merchandise();
        merchandise.image = R.mipmap.d5;
        merchandise.name = "家+健康”包（手机+血压计+血糖仪+血氧心率仪+手环+医疗箱）";
        merchandise.money = 2688;
        merchandise.count = 1700;
        list.add(merchandise);

        return list;
    }

    private List<Merchandise> getData5() {
        List<Merchandise> list = new ArrayList<>();
        Merchandise merchandise;

        merchandise = new Merchandise();
        merchandise.image = R.mipmap.d13;
        merchandise.name = "智能肺功能检测仪 （呼吸家）";
        merchandise.money = 1980;
        merchandise.count = 1980;
        list.add(merchandise);

        merchandise = new Merchandise();
        merchandise.image = R.mipmap.d5;
        merchandise.name = "家+健康”包（手机+血压计+血糖仪+血氧心率仪+手环+医疗箱）";
        merchandise.money = 2688;
        merchandise.count = 1700;
        list.add(merchandise);

        return list;
    }

    private List<Merchandise> getData6() {
        List<Merchandise> list = new ArrayList<>();
        Merchandise merchandise;

        merchandise = new Merchandise();
        merchandise.image = R.mipmap.d14;
        merchandise.name = "舒气通脉氧仪（血氧检测仪）（云卫康）";
        merchandise.money = 2680;
        merchandise.count = 1980;
        list.add(merchandise);

        merchandise = new Merchandise();
        merchandise.image = R.mipmap.d15;
        merchandise.name = "血氧心率仪（力康款）-高品质款";
        merchandise.money = 259;
        merchandise.count = 1800;
        list.add(merchandise);

        merchandise = new Merchandise();
        merchandise.image = R.mipmap.d5;
        merchandise.name = "家+健康”包（手机+血压计+血糖仪+血氧心率仪+手环+医疗箱）";
        merchandise.money = 2688;
        merchandise.count = 1700;
        list.add(merchandise);

        return list;
    }

    private List<Merchandise> getData7() {
        List<Merchandise> list = new ArrayList<>();
        Merchandise merchandise;

        // The only list without the shared last entry that the others end with.
        merchandise = new Merchandise();
        merchandise.image = R.mipmap.d16;
        merchandise.name = "心率健康手环（带屏幕款）";
        merchandise.money = 199;
        merchandise.count = 1980;
        list.add(merchandise);

        merchandise = new Merchandise();
        merchandise.image = R.mipmap.d17;
        merchandise.name = "老人定位智能手表-精致款";
        merchandise.money = 399;
        merchandise.count = 1880;
        list.add(merchandise);

        return list;
    }

    private List<Merchandise> getData8() {
        List<Merchandise> list = new ArrayList<>();
        Merchandise merchandise;

        merchandise = new Merchandise();
        merchandise.image = R.mipmap.d18;
        merchandise.name = "智能秤-精致款";
        merchandise.money = 199;
        merchandise.count = 1980;
        list.add(merchandise);

        merchandise = new Merchandise();
        merchandise.image = R.mipmap.d19;
        merchandise.name = "儿童智能体温带-精致款";
        merchandise.money = 298;
        merchandise.count = 1980;
        list.add(merchandise);

        merchandise = new Merchandise();
        merchandise.image = R.mipmap.d5;
        merchandise.name = "家+健康”包（手机+血压计+血糖仪+血氧心率仪+手环+医疗箱）";
        merchandise.money = 2688;
        merchandise.count = 1700;
        list.add(merchandise);

        return list;
    }

    /**
     * Stream.distinct keeps the first occurrence of each element in encounter order and compares
     * with Merchandise's equals and hashCode. Because every getDataN call creates new instances,
     * repeated entries are merged only if those methods compare field values; with identity
     * equality nothing is removed.
     */
    private List<Merchandise> removeDuplicateWithOrder(List<Merchandise> list) {
        return Stream.of(list).distinct().collect(Collectors.toList());
    }

    /**
     * The nine labels line up with the cases in onItemClick: position 0 merges every list and
     * positions 1 to 8 map to getData1 to getData8. Marking row index checked makes the highlight
     * match the list onCreate loads next.
     */
    private void setClassification() {
        ArrayList<String> classification = new ArrayList<>();
        classification.add("全部");
        classification.add("血压计");
        classification.add("血糖仪");
        classification.add("血脂检测仪");
        classification.add("心电监测仪");
        classification.add("肺功能检测仪");
        classification.add("血氧检测仪");
        classification.add("智能设备");
        classification.add("其他");
        leftAdapter.setData(classification);
        left.setItemChecked(index, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_device);
        ButterKnife.bind(this);

        // mNavigationBar and mContext are not declared here, so they come from
        // BaseTitlebarActivity.
        mNavigationBar.setTitle("医疗器械");

        // The adapters must exist before setClassification and onItemClick run, because both call
        // setData on them; moving those calls earlier would throw a NullPointerException.
        leftAdapter = new StoreDeviceClassificationAdapter(mContext);
        left.setAdapter(leftAdapter);
        rightAdapter = new StoreMerchandiseAdapter(mContext);
        right.setAdapter(rightAdapter);

        setClassification();
        // Calling the click handler directly loads the starting category without a tap; with index
        // 1 the right list shows the five items of getData1.
        onItemClick(index);
    }

    /**
     * Runs on each left-list tap with the row position. It builds a new list every time and hands
     * it to the right adapter, so nothing from the previous category is kept.
     */
    @OnItemClick(R.id.left)
    public void onItemClick(int position) {
        List<Merchandise> list = new ArrayList<>();
        switch (position) {
            // The eight lists hold 5, 6, 2, 3, 2, 3, 2 and 3 items, 26 in all. If equals compares
            // field values, the shared last entry appears seven times and the first getData2 entry
            // twice, so distinct leaves 26 - 6 - 1 = 19 items.
            case 0:
                list.addAll(getData1());
                list.addAll(getData2());
                list.addAll(getData3());
                list.addAll(getData4());
                list.addAll(getData5());
                list.addAll(getData6());
                list.addAll(getData7());
                list.addAll(getData8());
                // distinct returns a new list, so the result replaces list instead of changing it
                // in place.
                list = removeDuplicateWithOrder(list);
                break;
            case 1:
                list.addAll(getData1());
                break;
            case 2:
                list.addAll(getData2());
                break;
            case 3:
                list.addAll(getData3());
                break;
            case 4:
                list.addAll(getData4());
                break;
            case 5:
                list.addAll(getData5());
                break;
            case 6:
                list.addAll(getData6());
                break;
            case 7:
                list.addAll(getData7());
                break;
            case 8:
                list.addAll(getData8());
                break;
            // A position outside 0 to 8 leaves the list empty, and setData below then clears the
            // right pane.
            default:
                break;
        }
        rightAdapter.setData(list);
    }
}
