/*
 * Shows a member's items in pages of ten, fetched over HTTP into a VideoAdapter inside a
 * pull-to-refresh layout. Pulling down resets pageIndex to 0 and replaces the list. Loading more
 * increments it and appends. Tapping add or a row opens the add_check_item route for a result, and
 * any RESULT_OK reloads from the first page. The "member" extra must be present because every
 * request reads its id.
 */
package com.norravex.business.health.info.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.norravex.R;
import com.norravex.base.activity.BaseTitlebarActivity;
import com.norravex.business.health.HealthHealthNetAdapter;
import com.norravex.business.health.info.adapter.VideoAdapter;
import com.norravex.common.ResponseCallback;
import com.norravex.entity.MemberBean;
import com.norravex.entity.VideoBean;
import com.norravex.http.Handler_Http;
import com.norravex.http.HttpResponse;
import com.norravex.widget.materialRefreshLayout.MaterialRefreshLayout;
import com.norravex.widget.materialRefreshLayout.MaterialRefreshListener;

import java.io.IOException;
import java.util.List;

@Route(path = "/common/health/check_paper")
public class CheckPaperActivity extends BaseTitlebarActivity {

	@BindView(R.id.refresh)
	MaterialRefreshLayout materialRefreshLayout;
	@BindView(R.id.listView)
	ListView listView;
	@BindView(R.id.empty)
	View empty;
	@BindView(R.id.divider)
	View divider;
	/**
	 * Shared by the list and by the empty and divider visibility checks that run after every
	 * request.
	 */
	private VideoAdapter adapter;
	MemberBean memberBean;
	/**
	 * Request codes for the add and edit screens; onActivityResult does not tell them apart.
	 */
	private static final int ADD = 10;
	public static final int UPDATE = 20;
	private static final int pageSize = 10;
	/**
	 * Zero-based page number sent with each request, changed by both refresh callbacks and read by
	 * the response handler to choose between replacing and appending.
	 */
	private int pageIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video);
		ButterKnife.bind(this);
		memberBean = getIntent().getParcelableExtra("member");
		adapter = new VideoAdapter(this);
		listView.setAdapter(adapter);

		materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
			@Override
			public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
				pageIndex = 0;
				getData();
			}

			@Override
			public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
				pageIndex++;
				getData();
			}
		});
		materialRefreshLayout.autoRefresh();
	}

	private void getData() {
		// The member id is sent as a string; with pageIndex 2 and pageSize 10 the request asks for
		// the third page of ten.
		Handler_Http.enqueue(HealthHealthNetAdapter.DATA.getVideoList(memberBean.getId() + "", pageSize, pageIndex), new ResponseCallback() {

			@Override
			public void onFailure(IOException e) {
				// On a network failure load-more is switched off and both spinners are stopped,
				// leaving the list as it was.
				materialRefreshLayout.setLoadMore(false);
				materialRefreshLayout.finishRefresh();
				materialRefreshLayout.finishRefreshLoadMore();
				empty.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
				divider.setVisibility(adapter.getCount() == 0 ? View.GONE : View.VISIBLE);
			}

			@Override
			public void onResponse(HttpResponse httpResponse) {
				super.onResponse(httpResponse);
				if (httpResponse.isSuccess()) {
					// getList parses the body as VideoBean items; with pageSize 10, a page of 10
					// keeps load-more on and a page of 7 turns it off.
					List<VideoBean> bean = httpResponse.getList(VideoBean.class);
					// Page 0 replaces the adapter's data and drops earlier pages; later pages are
					// appended.
					if (pageIndex == 0) {
						adapter.setData(bean);
					} else {
						adapter.addDataList(bean);
					}
					// a full page means there may be more to load
					materialRefreshLayout.setLoadMore(bean.size() == pageSize);
					// Both finish calls run in every branch because the same callback serves
					// pull-down and load-more.
					materialRefreshLayout.finishRefresh();
					materialRefreshLayout.finishRefreshLoadMore();
				} else {
					// On a server-side failure the message is shown and the list and load-more
					// state stay unchanged.
					showToast(httpResponse.getInfo());
					materialRefreshLayout.finishRefresh();
					materialRefreshLayout.finishRefreshLoadMore();
				}
				// The empty view shows only when the adapter has no rows, and the divider is
				// hidden in that case, for example after a failed first load.
				empty.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
				divider.setVisibility(adapter.getCount() == 0 ? View.GONE : View.VISIBLE);
			}
		});
	}

	@OnClick(R.id.add)
	public void onClick() {
		// Add opens the editor with only the member; a row tap also passes the item and its
		// position.
		ARouter.getInstance().build("/common/health/add_check_item")
			.withParcelable("member", memberBean)
			.navigation(mContext, ADD);
	}

	@OnItemClick(R.id.listView)
	public void onItemClick(int position) {
		ARouter.getInstance().build("/common/health/add_check_item")
			.withParcelable("data", adapter.getItem(position))
			.withParcelable("member", memberBean)
			.withInt("position", position)
			.navigation(mContext, UPDATE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any RESULT_OK reloads page 0 whatever the request code, and the returned intent is not
		// read.
		if (resultCode == Activity.RESULT_OK) {
			pageIndex = 0;
			getData();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
