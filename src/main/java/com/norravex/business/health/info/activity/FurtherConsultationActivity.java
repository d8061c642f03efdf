/*
 * Lists a member's drug records in a pull-to-refresh recycler view built in code, paging through
 * LoaderMoreObserver, which this activity supplies with requests through getDataLoader. With no
 * "orderId" extra it requests all records for the member; with one, that order's records. A
 * RESULT_OK from a launched screen is passed on to this activity's caller and reloads from the
 * first page.
 */
package com.norravex.business.health.info.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.norravex.R;
import com.norravex.base.activity.BaseTitlebarActivity;
import com.norravex.base.adapter.LoaderMoreObserver;
import com.norravex.base.entity.BaseListEntity;
import com.norravex.business.health.info.adapter.FurtherConsultationAdapter;
import com.norravex.entity.FurtherConsultationBean;
import com.norravex.entity.MemberBean;
import com.norravex.kits.widget.pullrefresh.PullRefreshRecyclerView;
import com.norravex.net.CommonApiHelper;

import io.reactivex.Observable;

@Route(path = "/common/prescription_order")
public class FurtherConsultationActivity extends BaseTitlebarActivity implements LoaderMoreObserver.LoaderMore<FurtherConsultationBean> {
	/**
	 * May be null; then an empty string is sent as the member id.
	 */
	private MemberBean memberBean;
	/**
	 * Holds the paging state that onActivityResult resets, and is passed to both API helpers along
	 * with the ids.
	 */
	private LoaderMoreObserver<FurtherConsultationBean> loaderMoreObserver;
	private String orderId;

	@Override
	public Observable<BaseListEntity<FurtherConsultationBean>> getDataLoader() {
		// TextUtils.isEmpty treats null and "" alike, so a missing orderId takes the all-records
		// branch.
		if (TextUtils.isEmpty(orderId)) {
			return CommonApiHelper.getAllDrugRecords(memberBean == null ? "" : "" + memberBean.getId(), orderId, loaderMoreObserver);
		}
		return CommonApiHelper.getUserDrugRecords(loaderMoreObserver, memberBean == null ? "" : "" + memberBean.getId(), orderId);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PullRefreshRecyclerView pullRefreshRecyclerView = new PullRefreshRecyclerView(mContext);
		setContentView(pullRefreshRecyclerView);
		memberBean = getIntent().getParcelableExtra("member");
		orderId = getIntent().getStringExtra("orderId");
		mNavigationBar.setTitle(R.string.further_consultation_total_title);

		FurtherConsultationAdapter adapter = new FurtherConsultationAdapter(mContext);
		// The observer must exist before getDataLoader is first called, because both request
		// branches pass it along.
		loaderMoreObserver = new LoaderMoreObserver<>(pullRefreshRecyclerView, adapter, this);
		pullRefreshRecyclerView.showLoading();
		getDataLoader().subscribe(loaderMoreObserver);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// Passes the change on to whoever opened this screen.
			setResult(RESULT_OK);
			// reload from the first page
			loaderMoreObserver.pageIndex = 0;
			// Resetting all three fields returns the observer to its first-load state before
			// resubscribing.
			loaderMoreObserver.hasMore = true;
			loaderMoreObserver.isRefresh = true;
			getDataLoader().subscribe(loaderMoreObserver);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
