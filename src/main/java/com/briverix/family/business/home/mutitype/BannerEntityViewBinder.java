/*
 * Renders a home-list item that shows a list of HomeBanner entries in a Banner carousel.
 * onCreateViewHolder inflates the row, and the ViewHolder binds the banner view and sizes its
 * height from the screen width. onBindViewHolder then feeds the entity's banners to the carousel
 * with a Glide image loader and a click listener, and starts it. Clicks look the banner up again
 * by position in the entity's list, so they act on whatever that list holds at click time.
 */
package com.briverix.family.business.home.mutitype;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.briverix.family.R;
import com.norravex.entity.HomeBanner;
import com.norravex.glide.GlideApp;
import com.norravex.kits.utils.ScreenUtils;
import com.norravex.widget.banner.Banner;
import com.norravex.widget.banner.listener.OnBannerClickListener;
import com.norravex.widget.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class BannerEntityViewBinder extends ItemViewBinder<BannerEntityViewBinder.BannerEntity, BannerEntityViewBinder.ViewHolder> {
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull BannerEntity entity) {
        // Each bind reconfigures the same Banner with new images, loader and listener; the loader
        // casts every item back to HomeBanner, so the list may hold only HomeBanner objects.
        holder.banner.setImages(entity.getBanners()).setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                GlideApp.with(context).load(((HomeBanner) path).imageUrl).into(imageView);
            }
        }).setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void onBannerClick(int position) {
                // web links open in the common link page, anything else is treated as a route path
                if (entity.getBanners().get(position).linkUrl.startsWith("http")) {
                    // Links starting with "http", which includes https, open the shared link page
                    // with the banner's title and URL as extras.
                    ARouter.getInstance().build("/common/link").
                            withString("title", entity.getBanners().get(position).title).
                            withString("url", entity.getBanners().get(position).linkUrl).navigation();
                } else {
                    try {
                        // Any exception from building or navigating the route is printed and
                        // swallowed, so a bad path leaves the user on the current page.
                        ARouter.getInstance().build(entity.getBanners().get(position).linkUrl).navigation();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.app2_item_banner_entity, parent, false);
        return new ViewHolder(root);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.banner)
        Banner banner;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            ViewGroup.LayoutParams param = banner.getLayoutParams();
            // Keeps a 749:220 aspect ratio against the full screen width using integer math, e.g.
            // a 1080 px wide screen gives 1080 * 220 / 749 = 317 px.
            param.height = ScreenUtils.getScreenWidth(banner.getContext()) * 220 / 749;
            banner.setLayoutParams(param);
        }
    }

    public static class BannerEntity {
        private List<HomeBanner> banners;

        public List<HomeBanner> getBanners() {
            // Creates an empty list on first access so callers never get null; with no banners
            // set, the carousel receives an empty list.
            if (null == banners)
                banners = new ArrayList<>();
            return banners;
        }

        public void setBanners(List<HomeBanner> banners) {
            this.banners = banners;
        }
    }
}
