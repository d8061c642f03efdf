/*
 * Binds one product row. item.image is passed to setImageResource, so it is a drawable resource
 * id, not a URL. The price gets a "￥" prefix over NumUtil.getNum2, and the sales count gets a "销量
 * " label over NumUtil.toNumWString.
 */
package com.briverix.family.adapter;

import android.content.Context;

import com.briverix.family.R;
import com.norravex.base.adapter.BbAdapter;
import com.norravex.entity.Merchandise;
import com.norravex.kits.utils.NumUtil;

/**
 * 商城右侧的商品列表：图片、名称、价格和销量
 */
public class StoreMerchandiseAdapter extends BbAdapter<Merchandise> {

    public StoreMerchandiseAdapter(Context context) {
        super(context, R.layout.list_item_store_merchandise);
    }

    @Override
    public void convert(ViewHolder holder, Merchandise item) {
        holder.setImageResource(R.id.image, item.image)
                .setText(R.id.name, item.name)
                .setText(R.id.money, "￥" + NumUtil.getNum2(item.money))
                .setText(R.id.count, "销量 " + NumUtil.toNumWString(item.count));
    }
}
