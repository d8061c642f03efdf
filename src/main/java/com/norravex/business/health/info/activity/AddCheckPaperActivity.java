/*
 * Screen for adding or editing one checkup image record: a name picked from a fixed list, an exam
 * date, free text and up to four pictures. A VideoBean passed in as "data" selects edit mode and
 * fills the fields; without one, a new bean is made and the delete row is hidden. Pictures sit in
 * mDataList, which is handed to SelectPicAdapter and ends with an "add" tile while fewer than four
 * are held. Submitting validates, uploads local pictures, then saves through saveVideo or returns
 * the result to the caller. Type codes sent back are 0 added, 1 deleted, 2 edited.
 */
package com.norravex.business.health.info.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.norravex.R;
import com.norravex.base.activity.BaseTitlebarActivity;
import com.norravex.business.adapters.SelectPicAdapter;
import com.norravex.business.health.HealthHealthNetAdapter;
import com.norravex.business.health.info.adapter.VideoAddImageAdapter;
import com.norravex.common.ResponseCallback;
import com.norravex.common.UploadImageUtil;
import com.norravex.entity.MemberBean;
import com.norravex.entity.VideoBean;
import com.norravex.http.Handler_Http;
import com.norravex.http.HttpResponse;
import com.norravex.kits.utils.ActivityUtils;
import com.norravex.kits.utils.CustomTextUtils;
import com.norravex.kits.utils.CustomTimeUtils;
import com.norravex.kits.utils.ToastUtil;
import com.norravex.uitls.ContainsEmojiUtils;
import com.norravex.uitls.DialogUtil;
import com.norravex.uitls.ProgressDialogUtil;
import com.norravex.widget.MyDatePickerDialog;
import com.zhihu.matisse.Matisse;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

@Route(path = "/common/health/add_check_item")
public class AddCheckPaperActivity extends BaseTitlebarActivity implements DatePickerDialog.OnDateSetListener, VideoAddImageAdapter.onChangeListener {

    /**
     * Request code for the text editor screen; its result lands in the non-picture branch of
     * onActivityResult.
     */
    private static final int NAME_REQUEST = 10;
    /**
     * Request code handed to SelectPicAdapter and matched in onActivityResult to read the picked
     * paths through Matisse.
     */
    private static final int PHONE_RESULT = 20;

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.delete)
    TextView delete;
    @BindView(R.id.info)
    TextView info;
    @BindArray(R.array.report_title)
    String[] names;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.delete_wrapper)
    LinearLayout mDeleteWrapper;

    private SelectPicAdapter mAdapter;
    private MyDatePickerDialog dialog;
    /**
     * Index of the record in the caller's list, read only in edit mode (-1 if absent). In add mode
     * it stays 0 and is sent back anyway.
     */
    private int position;

    /**
     * Picture cap; the "add" tile is shown only while fewer than this many pictures are held.
     */
    private int maxSelectedCount = 4;
    /**
     * Picture paths or URLs in display order, possibly ending with the "add" sentinel tile.
     */
    List<String> mDataList = new ArrayList<>();
    VideoBean bean;

    MemberBean mMemberBean;

    /**
     * When false, the screen saves nothing itself and hands the bean and URLs back instead;
     * defaults to true.
     */
    boolean mIsDataUpload;

    @Override
    public void change() {

    }

    /**
     * Delete callback from the image adapter; removes entry p through SelectPicAdapter.
     */
    @Override
    public void delete(int p) {
        mAdapter.remove(p);
    }

    /**
     * 删除资料
     */
    private void deleteInfo() {
        ProgressDialogUtil.showProgressDialog(this);
        // Deletes by bean.id and closes the screen only when the server reports success.
        Handler_Http.enqueue(HealthHealthNetAdapter.DATA.deleteVideo(bean.id), new ResponseCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                super.onResponse(response);
                // Closed before the result check, so the dialog goes away on failure too.
                ProgressDialogUtil.closeProgressDialog();
                if (response.isSuccess()) {
                    Intent intent = new Intent();
                    // Type 1 tells the caller the record at position was deleted.
                    intent.putExtra("type", 1);
                    intent.putExtra("position", position);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    showToast(response.getInfo());
                }
            }
        });
    }

    /**
     * 验证填写资料是否合法
     */
    private boolean requiredFieldValidator() {
        // Checks run in the order name, date, pictures, emoji, and stop at the first failure with
        // its own message.
        if (CustomTextUtils.isBlank(name)) {
            showToast("请选择" + getString(R.string.video_add_name_title));
            return false;
        }

        if (CustomTextUtils.isBlank(time)) {
            showToast("请选择" + getString(R.string.video_add_time_title));
            return false;
        }

        // The "add" tile is no picture.
        if (mAdapter.getDataList().size() == (mAdapter.getDataList().contains("add") ? 1 : 0)) {
            // Example: ["add"] has size 1 and contains the tile, so it fails; four pictures with
            // no tile give 4 against 0 and pass.
            showToast("请选择" + getString(R.string.video_add_image_title));
            return false;
        }
        String infoText = info.getText().toString();
        // Emoji are checked only in the free text, because the name and date come from pickers.
        if (ContainsEmojiUtils.containsEmoji(infoText)) {
            ToastUtil.showMessage("内容含有表情符，请重新输入");
            return false;
        }

        return true;
    }

    /**
     * Saves the record for the member passed in as "member", together with the given joined image
     * URLs; mMemberBean must be set.
     */
    final void upload(String urls) {
        Handler_Http.enqueue(HealthHealthNetAdapter.DATA.saveVideo(mMemberBean.getId() + "", bean, urls), new ResponseCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                super.onResponse(response);
                ProgressDialogUtil.closeProgressDialog();
                if (response.isSuccess()) {
                    Intent intent = new Intent();
                    intent.putExtra("position", position);
                    intent.putExtra("data", bean);
                    // The bean's id decides the code: nonzero gives 2 and zero gives 0. position
                    // is sent in both cases.
                    if (bean.id != 0) {//编辑对象成功
                        intent.putExtra("type", 2);
                        intent.putExtra("position", position);
                    } else {//添加对象成功
                        intent.putExtra("type", 0);
                    }

                    // The same toast text is shown for edits and for additions.
                    ToastUtil.showMessage(mContext, "添加成功");

                    setResult(RESULT_OK, intent);
                    finish();

                } else {
                    showToast(response.getInfo());
                    ProgressDialogUtil.closeProgressDialog();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results change nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == PHONE_RESULT) {

                List<String> pathList = Matisse.obtainPathResult(data);
                // New paths are appended after the existing "add" tile, so the tile can sit
                // mid-list until the loop below removes it.
                mDataList.addAll(pathList);
                Iterator<String> iterator = mDataList.iterator();
                while (iterator.hasNext()) {
                    String str = iterator.next();
                    if (str.equals("add")) {
                        iterator.remove();
                    }
                }


                // Example: ["u1", "add"] plus two picks gives ["u1", "add", "p1", "p2"], then
                // ["u1", "p1", "p2"]. The adapter is told 1 slot is left, and the tile is added
                // back at the end.
                mAdapter.updateCount(maxSelectedCount - mDataList.size());
                if (mDataList.size() < maxSelectedCount) {
                    mDataList.add("add");
                }

                mRecyclerView.getAdapter().notifyDataSetChanged();
            } else {
                // Any other OK result is taken as the text returned by the editor opened with
                // NAME_REQUEST.
                info.setText(data.getStringExtra("data"));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }



    @OnClick({R.id.name_layout, R.id.info_layout, R.id.time_layout, R.id.delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.name_layout:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("选择影像名称");
                // The pick updates both the label and bean.name, so submit does not need to read
                // the name back from the view.
                builder.setItems(names, (dialog, which) -> {
                    name.setText(names[which]);
                    bean.name = names[which];
                });
                builder.show();
                break;
            case R.id.info_layout:
                Bundle bundle = new Bundle();
                bundle.putCharSequence("data", info.getText());
                // The current text is passed in so the editor starts from it.
                ActivityUtils.showActivity(this, AddWordCheckActivity.class, bundle, NAME_REQUEST);
                break;
            case R.id.time_layout:
                // dialog is built in onCreate in both modes, before any click can arrive.
                dialog.show();
                break;
            case R.id.delete:
                // Asks for confirmation first; deleteInfo runs only from the dialog's confirm
                // action.
                DialogUtil.showChooseDialog(this, getString(R.string.video_dialog_del), v -> deleteInfo());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_add);
        // Views are bound before any code below touches them.
        ButterKnife.bind(this);
        mMemberBean = getIntent().getParcelableExtra("member");
        // Defaults to true, so without this extra the screen saves through upload itself.
        mIsDataUpload = getIntent().getBooleanExtra("isDataUpload", true);
        bean = getIntent().getParcelableExtra("data");
        mNavigationBar.setRightText(R.string.video_text_action);
        // Submit runs in this order: validate, drop the "add" sentinel, then move local paths out
        // of a copy of mDataList into needUpload, so a failed upload leaves the shown list as it
        // was. Uploaded URLs are later appended after the URLs already held. This keeps remote
        // URLs first and new ones last.
        mNavigationBar.setRightButtonOnClickListener(v -> {
            if (requiredFieldValidator()) {
                // The text is copied into the bean first, so both the saving path and the
                // returning path carry it.
                bean.reportContent = info.getText().toString();

                // Working on a copy keeps mDataList, and the pictures on screen, unchanged if the
                // upload fails.
                List<String> images = new ArrayList<String>(mDataList);
                Iterator<String> iterables = images.iterator();
                while (iterables.hasNext()) {
                    String str = iterables.next();
                    if (str != null && str.equals("add")) {
                        iterables.remove();
                    }
                }

                List<String> needUpload = new ArrayList<String>();
                Iterator<String> iterator = images.iterator();
                while (iterator.hasNext()) {
                    String str = iterator.next();
                    // Anything not starting with "http" is treated as a local file; "https" URLs
                    // also start with "http" and stay in images.
                    if (!str.startsWith("http")) {
                        needUpload.add(str);
                        iterator.remove();
                    }
                }

                if (needUpload.isEmpty()) {
                    // Without new files, the joined URLs are returned under the key "images".
                    if (!mIsDataUpload){
                        Intent intent = new Intent();
                        intent.putExtra("images",CustomTextUtils.join(images.toArray()));
                        intent.putExtra("report",bean);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        // There is nothing new to upload, so the held URLs are saved directly.
                        upload(CustomTextUtils.join(images.toArray()));
                    }
                } else {
                    // Uploads only the local paths, with the argument "imageReport"; the callback
                    // receives the resulting list.
                    UploadImageUtil.upLoadFile(this, needUpload, "imageReport", new Consumer<List<String>>() {
                        @Override
                        public void accept(List<String> data) throws Exception {
                            // A null upload result saves nothing; the shown list still holds the
                            // local paths.
                            if (data == null) {
                                showToast("图片上传失败，请重试");
                                return;
                            }
                            images.addAll(data);

                            if (!mIsDataUpload) {
                                Intent intent = new Intent();
                                // After an upload, the joined URLs are returned under the key
                                // "images" as well.
                                intent.putExtra("images", CustomTextUtils.join(images.toArray()));
                                intent.putExtra("report",bean);
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                upload(CustomTextUtils.join(images.toArray()));
                            }
                        }
                    });
                }
            }
        });

        // No bean means add mode: a fresh VideoBean, no delete row, and a picker that opens on
        // today.
        if (bean == null) {
            setTitle(R.string.video_add_title);
            bean = new VideoBean();
            mDeleteWrapper.setVisibility(View.GONE);
            CustomTimeUtils timeUtils = CustomTimeUtils.getInstance();
            // DatePickerDialog counts months from 0, so the 1-based month is lowered by one here
            // and raised again in onDateSet.
            dialog = new MyDatePickerDialog(this, this, timeUtils.getYear(), timeUtils.getMonth() - 1, timeUtils.getDay());
            // Future exam dates can't be chosen.
            dialog.getDatePicker().setMaxDate(new Date().getTime());
        } else {
            setTitle(R.string.video_update_title);
            // -1 marks a missing position in edit mode.
            position = getIntent().getIntExtra("position", -1);
            mDeleteWrapper.setVisibility(View.VISIBLE);
            name.setText(bean.name);
            time.setText(bean.examTime);
            info.setText(bean.reportContent);

            // The picker opens on the bean's stored exam time.
            CustomTimeUtils timeUtils = CustomTimeUtils.getInstance(bean.getTime());
            dialog = new MyDatePickerDialog(this, this, timeUtils.getYear(), timeUtils.getMonth() - 1, timeUtils.getDay());
            dialog.getDatePicker().setMaxDate(new Date().getTime());
        }

        if (bean.urls != null) {
            // Saved URLs come first, so new picks are added after them.
            mDataList.addAll(bean.urls);
        }

        // A bean with four or more URLs gets no "add" tile.
        if (mDataList.size() < maxSelectedCount) {
            mDataList.add("add");
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // The adapter receives the cap and PHONE_RESULT, the code matched in onActivityResult for
        // picked pictures.
        mAdapter = new SelectPicAdapter(this, mDataList, R.layout.item_add_pic, maxSelectedCount, PHONE_RESULT);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // month comes back 0-based and is raised by one, so a picked index of 2 is stored as month
        // 3.
        CustomTimeUtils timeUtils = CustomTimeUtils.getInstance(year, month + 1, dayOfMonth);
        time.setText(timeUtils.getYYYYMMDD());
        // The label shows the date text, while the bean keeps the time in milliseconds, which sets
        // the picker's start date in edit mode.
        bean.setTime(timeUtils.getTimeInMillis());
    }

}
