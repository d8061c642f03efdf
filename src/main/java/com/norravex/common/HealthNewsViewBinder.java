/*
 * Shows one medical news item as a list row and opens its link on tap. HealthNews carries the
 * item's fields and can travel in a Parcel. The binder inflates a row, Butter Knife fills the
 * holder's views, and onBindViewHolder copies the item into them and sets the click handler. A tap
 * either reports a read to the server and opens the URL in the in-app link page, or treats the
 * link as a router path.
 */
package com.norravex.common;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.norravex.R;
import com.norravex.kits.utils.NumUtil;
import com.norravex.net.CommonApiHelper;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 医学资讯条目
 */
public class HealthNewsViewBinder extends ItemViewBinder<HealthNewsViewBinder.HealthNews, HealthNewsViewBinder.ViewHolder> {

    public static class HealthNews implements Parcelable {

        private int id;
        private String title;
        /**
         * Default source label used when no setter is called; the Parcel constructor overwrites it
         * with whatever was written, even null.
         */
        private String sourceName ="健康资讯";
        private String linkUrl;
        private String imageUrl;
        private int readTimes;

        /**
         * Reads fields in exactly the order writeToParcel writes them (int, four strings, int);
         * changing one side alone would shift every later field.
         */
        protected HealthNews(Parcel in) {
            id = in.readInt();
            title = in.readString();
            sourceName = in.readString();
            linkUrl = in.readString();
            imageUrl = in.readString();
            readTimes = in.readInt();
        }

        public HealthNews(){
        }

        public static final Creator<HealthNews> CREATOR = new Creator<HealthNews>() {
            @Override
            public HealthNews createFromParcel(Parcel in) {
                return new HealthNews(in);
            }

            @Override
            public HealthNews[] newArray(int size) {
                return new HealthNews[size];
            }
        };

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSourceName() {
            return sourceName;
        }

        public void setSourceName(String sourceName) {
            this.sourceName = sourceName;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public int getReadTimes() {
            return readTimes;
        }

        public void setReadTimes(int readTimes) {
            this.readTimes = readTimes;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(title);
            dest.writeString(sourceName);
            dest.writeString(linkUrl);
            dest.writeString(imageUrl);
            dest.writeInt(readTimes);
        }
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params apply.
        View root = inflater.inflate(R.layout.app2_item_health_news,parent,false);

        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, HealthNews item) {
        holder.tvTitle.setText(item.getTitle());
        holder.tvFrom.setText(item.getSourceName());
        // The read count goes through NumUtil.toNumString and is then inserted into the read_count
        // format string.
        holder.tvReadCount.setText(holder.tvReadCount.getResources().getString(R.string.read_count, NumUtil.toNumString(item.getReadTimes())));
        Glide.with(holder.ivCover.getContext()).load(item.getImageUrl()).into(holder.ivCover);
        // A new listener is set on each bind and replaces the previous one, so a recycled row
        // always acts on its current item.
        holder.itemView.setOnClickListener((view) -> {
            // Any link starting with "http", https included, opens the in-app web page route;
            // every other value is taken as a router path.
            if(item.getLinkUrl().startsWith("http")){
                //通知服务器加阅读数
                CommonApiHelper.addRead(item.getId()).subscribe(
                        resp->{

                        },
                        err->{
                            err.printStackTrace();
                        }
                );
                // Navigation doesn't wait for the read report, whose result is ignored and whose
                // error is only printed; greenChannel skips ARouter interceptors.
                ARouter.getInstance()
                        .build("/common/link")
                        .withString("title",item.getTitle())
                        .withString("url",item.getLinkUrl())
                        .greenChannel()
                        .navigation();
            }else {
                try{
                    // Exceptions from building or following the path are printed and not rethrown,
                    // so they can't escape the click handler.
                    ARouter.getInstance().build(item.getLinkUrl()).greenChannel().navigation();
                }catch (Exception ex){
                    ex.printStackTrace();
                }

            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_from)
        TextView tvFrom;
        @BindView(R.id.tv_read_count)
        TextView tvReadCount;
        @BindView(R.id.iv_cover)
        ImageView ivCover;

        ViewHolder(View itemView) {
            super(itemView);
            // Binding here fills the four annotated fields once per holder, so onBindViewHolder
            // can use them directly.
            ButterKnife.bind(this,itemView);
        }
    }
}
