/*
 * Shows a studio's detail screen: a list with the studio header as its first row and the studio's
 * doctors below it, plus buttons to apply to join the studio or to pick signing content. onCreate
 * binds the views and reads the intent extras, and may open the apply dialog. It then fetches the
 * studio, either by id alone or through the doctor-scoped info call. Both responses replace
 * mStudioBean and fill the shared items list through addAllDoctor. disSolveStudio asks for
 * confirmation, then for a reason, and closes the screen once the server accepts.
 */
package com.norravex.business.studio;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.norravex.R;
import com.norravex.R2;
import com.norravex.base.activity.BaseExpandActivity;
import com.norravex.base.entity.BaseEntity;
import com.norravex.base.eventbus.EventBusUtils;
import com.norravex.business.health.HealthDataInjector;
import com.norravex.common.StudioEvent;
import com.norravex.entity.DoctorEntity;
import com.norravex.entity.StudioBean;
import com.norravex.http.Handler_Http;
import com.norravex.http.HttpResponse;
import com.norravex.http.callback.JsonCallback;
import com.norravex.kits.utils.ActivityStashManager;
import com.norravex.net.CommonApiHelper;
import com.norravex.uitls.DialogUtil;
import com.norravex.uitls.ProgressDialogUtil;

import java.util.Iterator;
import java.util.List;

import io.reactivex.functions.Consumer;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * description 科室主页面
 */
@Route(path = "/common/studio_info")
public class StudioInfoActivity extends BaseExpandActivity {


    @BindView(R2.id.list)
    RecyclerView list;
    @BindView(R2.id.studio_apply)
    TextView studio_apply;
    @BindView(R2.id.studio_service_sign)
    TextView studioSign;
    /**
     * Starts as the intent's "data" extra and is replaced by the server's StudioBean once a fetch
     * succeeds.
     */
    public StudioBean mStudioBean;
    me.drakeet.multitype.MultiTypeAdapter multiTypeAdapter;
    public DoctorEntity mDoctorBean;
    /**
     * The doctor list of the studio passed in the intent, kept before the fetch replaces
     * mStudioBean; addAllDoctor reads it only when isUser is true.
     */
    public List<DoctorEntity> oldData;
    /**
     * 是否是普通用户
     */
    public boolean isUser;
    /**
     * Chooses the fetch in onCreate: true calls getStudioById, false calls getData.
     */
    public boolean isUserScanQrcode;
    /**
     * Backing list shared with multiTypeAdapter; after a fetch it holds the StudioBean header
     * followed by DoctorEntity rows.
     */
    Items items = new Items();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studio_info);
        ButterKnife.bind(this);
        mStudioBean = getIntent().getParcelableExtra("data");
        list.setLayoutManager(new LinearLayoutManager(this));
        multiTypeAdapter = new me.drakeet.multitype.MultiTypeAdapter();
        multiTypeAdapter.register(StudioBean.class, new StudioHeaderViewBinder(this));
        multiTypeAdapter.register(DoctorEntity.class, new StudioBeanDoctorViewBinder(this));
        multiTypeAdapter.setItems(items);
        list.setAdapter(multiTypeAdapter);
        // initData must run before the branch below, which reads isUserScanQrcode, and before
        // getData, which needs mDoctorBean and oldData.
        initData();
        showApplyDialogIfDoctor();
        if (isUserScanQrcode) {
            getStudioById(mStudioBean.getId());
        } else {
            getData();
        }
        // The dialog opens after the request is queued and is closed from the request callbacks.
        ProgressDialogUtil.showProgressDialog(this);
    }

    private void initData() {
        isUserScanQrcode = getIntent().getBooleanExtra("isUserScanQrcode", false);
        isUser = getIntent().getBooleanExtra("isUser", false);
        mDoctorBean = getIntent().getParcelableExtra("doctor");
        mStudioBean = getIntent().getParcelableExtra("data");
        oldData = mStudioBean.getDoctorDtos();
    }

    /**
     * 点击是否是医生
     */
    private void showApplyDialogIfDoctor() {
        if (getIntent().getBooleanExtra("autoApply", false)) {
            // Applies automatically only if the studio is not yet joined and its owner differs from
            // the logged-in doctor.
            if ((mStudioBean.getHasJoin() == 0 && mStudioBean.getDoctorId() != HealthDataInjector.getInstance().getLoginDoctor().getId())) {
                applyStudio();
            }
        }

    }

    private void getData() {
        // A normal user sends -1 in place of a doctor id, so mDoctorBean is needed only when
        // isUser is false; the token comes from the studio's own embedded doctor.
        Handler_Http.enqueue(Handler_Http.getStudioInfo(isUser ? -1 : mDoctorBean.getId(), mStudioBean.getDoctorDto().getToken(), mStudioBean.getId()), new JsonCallback<HttpResponse>() {

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs on success and on failure, so the dialog opened in onCreate is closed
                // either way.
                ProgressDialogUtil.closeProgressDialog();
            }

            @Override
            public void onResponse(HttpResponse response) {
                super.onResponse(response);
                if (response.isSuccess()) {
                    // Header first, then doctors; items is never cleared, so each successful call
                    // appends another header and doctor set.
                    mStudioBean = response.getModel(StudioBean.class);
                    items.add(mStudioBean);
                    addAllDoctor();
                    multiTypeAdapter.notifyDataSetChanged();
                } else {
                    showToast(response.getInfo());
                }
            }
        });
    }

    private void getStudioById(int studioId) {
        // Looks the studio up by id only, with no doctor id or token.
        Handler_Http.enqueue(Handler_Http.buyByStudioId(studioId), new JsonCallback<HttpResponse>() {
            @Override
            public void onFinish() {
                ProgressDialogUtil.closeProgressDialog();
            }

            @Override
            public void onResponse(HttpResponse response) {
                super.onResponse(response);
                ProgressDialogUtil.closeProgressDialog();
                if (response.isSuccess()) {
                    mStudioBean = response.getModel(StudioBean.class);
                    items.add(mStudioBean);
                    addAllDoctor();
                    multiTypeAdapter.notifyDataSetChanged();
                } else {
                    showToast(response.getInfo());
                }
            }
        });
    }

    /**
     * Appends the studio's doctors to items; for a normal user, it first moves the intent's
     * doctors to the front, flagged isForYou. Example: oldData ids [3,5] and fetched ids [1,3,7]
     * give [3,5,1,7], because the fetched 3 is dropped and 5 is only prepended. When isUser is
     * true, the intent's studio must carry a doctor list.
     */
    private void addAllDoctor() {
        if (isUser) {
            for (DoctorEntity temp : oldData) {
                temp.isForYou = true;
                for (Iterator<DoctorEntity> iterator = mStudioBean.getDoctorDtos().iterator(); iterator.hasNext(); ) {
                    DoctorEntity doctor = iterator.next();
                    if (doctor.getId() == temp.getId()) {
                        // Removes only the first fetched doctor with the same id, so each oldData
                        // entry drops at most one duplicate.
                        iterator.remove();
                        break;
                    }
                }
            }
            // Inserting at index 0 puts the flagged doctors ahead of the remaining fetched ones.
            mStudioBean.getDoctorDtos().addAll(0, oldData);
        }
        items.addAll(mStudioBean.getDoctorDtos());
    }

    @OnClick({R2.id.studio_apply, R2.id.studio_service_sign})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Clicks are matched on R.id values, while the annotation above names the same views
        // through R2.id.
        if (id == R.id.studio_apply) {
            applyStudio();
        } else if (id == R.id.studio_service_sign) {
            signStudio();
        }
    }

    private void signStudio() {

        // Passes the current mStudioBean, which is the server copy after a successful fetch and
        // the intent copy before that.
        ARouter.getInstance().build("/user/home/select_content").withParcelable("data", mStudioBean).navigation();
    }

    public void applyStudio() {
        StudioApplyDialog.show(mContext, new StudioApplyDialog.OnInputListener() {

            @Override
            public void input(String content) {
                ProgressDialogUtil.showProgressDialog(StudioInfoActivity.this);
                // The reason typed in the dialog goes with the logged-in doctor's id, sent as a
                // string, and token, so mDoctorBean must be set.
                Handler_Http.enqueue(Handler_Http.applyStudio(mDoctorBean.getId() + "", mDoctorBean.getToken(), mStudioBean.getId(), content), new JsonCallback<HttpResponse>() {
                    @Override
                    public void onResponse(HttpResponse response) {
                        super.onResponse(response);
                        ProgressDialogUtil.closeProgressDialog();
                        if (response.isSuccess()) {
                            // On success, a message dialog with no click listener is shown and the
                            // screen stays open.
                            DialogUtil.showMsgWithClick(StudioInfoActivity.this.getActivity(), StudioInfoActivity.this.getString(R.string.studio_info_apply_success), null);
                        } else {
                            showToast(response.getInfo());
                        }
                    }
                });
            }
        });
    }

    public static final int DELETE_DOCTOR_CODE = 0x000a;


    public void disSolveStudio() {
        DialogUtil.showChooseDialog(this, getString(R.string.studio_setting_dismiss_dialog),
                getString(R.string.studio_setting_dismiss_dialog_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StudioApplyDialog.show(StudioInfoActivity.this, new StudioApplyDialog.OnInputListener() {

                            @Override
                            public void input(String content) {
                                ProgressDialogUtil.showProgressDialog(StudioInfoActivity.this);
                                // Identifies the studio by getStudioId, whereas the other calls in
                                // this class use getId.
                                CommonApiHelper.disSolveStudio(content, mStudioBean.getStudioId())
                                        .subscribe(new Consumer() {
                                                       @Override
                                                       public void accept(Object o) throws Exception {
                                                           // The Consumer is raw, so the result is cast to
                                                           // BaseEntity here.
                                                           BaseEntity baseEntity = (BaseEntity) o;
                                                           if (baseEntity.isSuccess()) {
                                                               showToast(R.string.setting_my_studio_del_success);

                                                               try {
                                                                   // Closes any tracked StudioInfoActivity; a failure
                                                                   // here is only logged, so the event and finish below
                                                                   // still run.
                                                                   ActivityStashManager.getInstance().finishActivity(StudioInfoActivity.class);
                                                               } catch (Exception e) {
                                                                   e.printStackTrace();
                                                               }
                                                               // Posts STUDIO_DELETED on the event bus, then
                                                               // finishes this instance directly as well.
                                                               EventBusUtils.post(StudioEvent.STUDIO_DELETED);
                                                               finish();
                                                           } else {
                                                               StudioInfoActivity.this.showToast(baseEntity.message);
                                                           }
                                                           // Closes the progress dialog after both the success
                                                           // and the failure branch.
                                                           ProgressDialogUtil.closeProgressDialog();
                                                       }
                                                   },
                                                new Consumer() {
                                                    @Override
                                                    public void accept(Object o) throws Exception {
                                                        // On a failed call, the error is only logged and the
                                                        // dialog closed; no message is shown.
                                                        Throwable throwable = (Throwable) o;
                                                        throwable.printStackTrace();
                                                        ProgressDialogUtil.closeProgressDialog();
                                                    }
                                                }

                                        );
                            }
                        }, true);
                    }
                });
    }




}
