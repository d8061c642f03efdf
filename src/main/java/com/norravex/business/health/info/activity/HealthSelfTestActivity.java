/*
 * Runs a one-question-at-a-time self-test: getData fetches the questions for a fixed targetId,
 * sorts them by sorNum and shows the first with setTopic(0). The field num indexes the shown
 * question in data, and bean holds that question. Answers live in each bean's answer string: type
 * 1 is a 1-based option index, type 2 is a list of 1-based indexes that setTopic splits on commas,
 * and type 3 is free text. onClick first copies the list's checked rows into the current bean and
 * then navigates; setTopic clears the old question's selection before showing the new one. On the
 * last question, next calls send, which posts every answer.
 */
package com.norravex.business.health.info.activity;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.norravex.R;
import com.norravex.base.activity.BaseTitlebarActivity;
import com.norravex.business.health.HealthHealthNetAdapter;
import com.norravex.business.health.info.adapter.HealthSelfTestAdapter;
import com.norravex.business.health.info.adapter.HealthSelfTestDialog;
import com.norravex.common.ResponseCallback;
import com.norravex.entity.HealthSelfTestBean;
import com.norravex.http.Handler_Http;
import com.norravex.http.HttpResponse;
import com.norravex.kits.utils.CustomTextUtils;
import com.norravex.uitls.ProgressDialogUtil;
import com.norravex.widget.EmptyView;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/common/health/self_check")
public class HealthSelfTestActivity extends BaseTitlebarActivity {

    @BindView(R.id.m_title) TextView title;
    @BindView(R.id.list) ListView list;
    @BindView(R.id.edit) EditText edit;
    @BindView(R.id.no) TextView no;
    @BindView(R.id.skip) TextView skip;
    @BindView(R.id.previous) TextView previous;
    @BindView(R.id.next) TextView next;
    @BindView(R.id.empty) EmptyView empty;

    @BindArray(R.array.health_self_test_answer)
    String[] answer;

    private HealthSelfTestAdapter adapter;

    /**
     * Index into data of the displayed question; getData sets it to 0 through setTopic(0) once the
     * list arrives.
     */
    private int num = 1;
    private int targetId = 4;
    /**
     * Question currently on screen; setTopic reads it first to clear its selection and only then
     * replaces it.
     */
    private HealthSelfTestBean bean;
    /**
     * Raised just before setTopic empties the EditText, so the text callback does not write ""
     * into the question at num; the callback lowers it again.
     */
    private boolean setEmpty;
    List<HealthSelfTestBean> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_self_test);
        ButterKnife.bind(this);
        adapter = new HealthSelfTestAdapter(this, answer);
        list.setAdapter(adapter);
        getData();
    }

    @OnTextChanged(R.id.edit)
    public void OnTextChanged(CharSequence s, int start, int before, int count) {
        // Because setTopic updates num before it restores a type 3 answer, that restore writes the
        // same text back into the new question.
        if (!setEmpty)
            data.get(num).answer = s.toString();
        setEmpty = false;
    }

    @OnClick({R.id.bank, R.id.skip, R.id.previous, R.id.next})
    public void onClick(View view) {
        // A hidden edit box means a choice question, so its checked rows are saved before any
        // navigation. For example, rows 0 and 2 checked become [1, 3] before joining.
        if (edit.getVisibility() == View.GONE) {
            HealthSelfTestBean bean = data.get(num);
            List<Integer> listStr = new ArrayList<>();
            SparseBooleanArray array = list.getCheckedItemPositions();
            // Rows that were checked and then unchecked stay in the array with false, which is why
            // valueAt is tested.
            for (int i = 0; i < array.size(); i++) {
                int key = array.keyAt(i);
                if (array.valueAt(i)) {
                    listStr.add(key + 1);
                }
            }
            bean.answer = CustomTextUtils.join(listStr.toArray(new Integer[listStr.size()]));
        }
        switch (view.getId()) {
            case R.id.bank:
                // The lambda's num is the index chosen in the dialog; it shadows the field.
                HealthSelfTestDialog.show(this, data.size(), num -> setTopic(num));
                break;
            // Skip advances without the blank-answer check that next applies.
            case R.id.skip:
                setTopic(num + 1);
                break;
            case R.id.previous:
                setTopic(num - 1);
                break;
            case R.id.next:
                // On the last question, next submits at once without checking that question's
                // answer.
                if (num == data.size() - 1) {
                    send();
                    break;
                }
                if (CustomTextUtils.isBlank(data.get(num).answer)) {
                    showToast(R.string.health_self_test_error);
                    break;
                }
                setTopic(num + 1);
                break;
        }
    }

    private void getData() {
        ProgressDialogUtil.showProgressDialog(this);
        Handler_Http.enqueue(HealthHealthNetAdapter.DATA.getSelfTestPageApp(targetId), new ResponseCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                super.onResponse(response);
                if (response.isSuccess()) {
                    data = response.getList(HealthSelfTestBean.class);
                    if (data.size() > 0) {
                        empty.setVisibility(View.GONE);
                        // Ascending sorNum order fixes each question's index, and so the numbers
                        // shown by setTopic.
                        data = Stream.of(data).sortBy(value -> value.sorNum)
                                .collect(Collectors.toList());
                        // copy answers between entries sharing the same id
                        if (data != null)
                            Stream.of(data).forEach(value ->
                                    Stream.of(data).forEach(value2 -> {
                                        // Each entry ends with the answer of the last entry in
                                        // list order that has its id. Entries A and B with id 5
                                        // and answers "1" and "2" both end with "2".
                                        if (value.id == value2.id)
                                            value.answer = value2.answer;
                                    }));
                        // bean is still null here, so the clearing step in setTopic runs against
                        // question 0 itself.
                        setTopic(0);
                    }
                } else {
                    showToast(response.getInfo());
                }
                ProgressDialogUtil.closeProgressDialog();
            }
        });
    }

    private void send() {
        List<HealthSelfTestBean.Answer> listStr = Stream.of(data)
                .map(value -> new HealthSelfTestBean.Answer(value))
                .collect(Collectors.toList());

        ProgressDialogUtil.showProgressDialog(this);
        Handler_Http.enqueue(HealthHealthNetAdapter.DATA.saveSelfTest(listStr),
                new ResponseCallback() {
                    @Override
                    public void onResponse(HttpResponse response) {
                        super.onResponse(response);
                        if (response.isSuccess()){
                            showToast(R.string.health_self_test_success);
                            // Only a successful save closes the screen; on failure it stays open
                            // so the user can send again.
                            finish();
                        }else
                            showToast(response.getInfo());
                        ProgressDialogUtil.closeProgressDialog();
                    }
                });
    }

    final void setTopic(int num) {
        // On the first call this makes the target question stand in for the "previous" one.
        if (bean == null)
            bean = data.get(num);
        // clear the selection left by the previous topic
        if (bean.type == 1) {
            if (CustomTextUtils.isNumeric(bean.answer))
                list.setItemChecked(Integer.parseInt(bean.answer) - 1, false);
        } else if (bean.type == 2) {
            if (!CustomTextUtils.isBlank(bean.answer))
                Stream.of(bean.answer.split(",")).forEach(value ->
                        list.setItemChecked(Integer.parseInt(value) - 1, false));
        } else if (bean.type == 3) {
            setEmpty = true;
            edit.setText("");
        }
        this.num = num;
        // Shown 1-based: num 0 of 10 questions displays as 1 and 10.
        no.setText(getString(R.string.health_self_test_no, num + 1, data.size()));
        previous.setEnabled(num != 0);
        if (num == data.size() - 1) {
            next.setText(R.string.health_self_test_finish);
            skip.setVisibility(View.GONE);
        } else {
            next.setText(R.string.health_self_test_next);
            skip.setVisibility(View.VISIBLE);
        }
        bean = data.get(num);
        title.setText(bean.title);
        if (bean.type == 3) {
            edit.setVisibility(View.VISIBLE);
            // Text questions return here, so the option list keeps the previous question's
            // options.
            edit.setText(bean.answer);
            return;
        } else
            edit.setVisibility(View.GONE);
        // Options are replaced before rows are checked, so the positions refer to the new options.
        adapter.setData(bean.answerList);
        if (bean.type == 1) {
            list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            if (CustomTextUtils.isNumeric(bean.answer))
                list.setItemChecked(Integer.parseInt(bean.answer) - 1, true);
            return;
        } else if (bean.type == 2) {
            list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            if (!CustomTextUtils.isBlank(bean.answer))
                Stream.of(bean.answer.split(",")).forEach(value ->
                        list.setItemChecked(Integer.parseInt(value) - 1, true));
            return;
        }
    }
}
