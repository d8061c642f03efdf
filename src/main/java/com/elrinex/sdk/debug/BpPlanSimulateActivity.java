/*
 * Debug screen for simulated blood-pressure plans and results, wired through a single
 * BpPlanSimulate instance and one shared list. The user id comes from the launching intent and is
 * passed to every plan or result the simulator creates. Buttons create a plan, fill the list with
 * generated results, hand the list to the simulator to save it remotely or locally, or replace the
 * list with what the simulator reads back. Tapping a row opens a dialog that edits that BpResult
 * in place and refreshes the list.
 */
package com.elrinex.sdk.debug;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.elrinex.sdk.Others.Utils.TimeUtils;
import com.elrinex.sdk.R;
import com.elrinex.sdk.model.bp.BpResult;

import java.util.ArrayList;
import java.util.List;

public class BpPlanSimulateActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Holds the plan between clicks; the generate button checks its mBpPlan field, so a plan must
     * be created before results can be generated.
     */
    private BpPlanSimulate mBpPlanSimulate = new BpPlanSimulate();
    private ListView mListView;
    private TextView mBpPlanCreateTimeView;
    private Button mCreateBpPlan;
    private Button mGenerateBpResults;
    private Button mSaveResultsButton;
    private Button mSaveResultsLocalButton;
    private Button mReadResultsLocalButton;

    /**
     * Stays null when the launching intent has no "userId" extra, and is passed on unchanged in
     * that case.
     */
    private String mUserId;

    /**
     * Backing list for the adapter, mutated in place by generate, read and the edit dialog; each
     * change is followed by notifyDataSetChanged so the ListView redraws.
     */
    private List<BpResult> mResults = new ArrayList<>();

    /**
     * Each row is a bare TextView showing the result's toString(); rows are rebuilt from mResults
     * on every refresh.
     */
    private BaseAdapter mAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return mResults.size();
        }

        @Override
        public Object getItem(int position) {
            return mResults.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so item clicks must look results up by position, not by id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView = null;
            if (convertView == null) {
                textView = new TextView(BpPlanSimulateActivity.this);
            } else textView = (TextView) convertView;
            BpResult result = (BpResult) getItem(position);
            textView.setText(result.toString());
            return textView;
        }
    };

    private void initUserId() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("userId"))
            mUserId = intent.getStringExtra("userId");
    }

    /**
     * Edits the given object directly; because it is the same instance held in mResults,
     * refreshing the adapter shows the new values without replacing the list entry.
     */
    private void showResultDialog(BpResult result) {
        final Dialog dialog = new Dialog(this);
        View parent = getLayoutInflater().inflate(R.layout.bp_result_alter, null);
        final TextView selectTime = (TextView) parent.findViewById(R.id.bp_start_time);
        final EditText sbpInput = (EditText) parent.findViewById(R.id.input_ssy);
        final EditText dbpInput = (EditText) parent.findViewById(R.id.input_szy);
        final EditText hr = (EditText) parent.findViewById(R.id.input_hr);
        final RadioGroup group = (RadioGroup) parent.findViewById(R.id.measure_type);

        sbpInput.setText(String.valueOf(result.getSbp()));
        dbpInput.setText(String.valueOf(result.getDbp()));
        hr.setText(String.valueOf(result.getPulseRate()));
        long type = result.getType();
        // Type -1 selects the first radio button and any other value selects the second; for
        // example, type 2 or 100 both check the second button.
        int position = type == -1 ? 0 : 1;
        RadioButton button = (RadioButton) group.getChildAt(position);
        button.setChecked(true);

        dialog.setContentView(parent);
        dialog.show();

        parent.findViewById(R.id.save_bp_result).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads whatever the bp_start_time view shows; this method never fills it from the
                // result, so the text must match "yyyy-MM-dd HH:mm:ss".
                long time = TimeUtils.getTimeByStr(selectTime.getText().toString(), "yyyy-MM-dd HH:mm:ss");
                int sbpValue, dbpValue, hrValue;
                try {
                    sbpValue = Integer.parseInt(sbpInput.getText().toString());
                    dbpValue = Integer.parseInt(dbpInput.getText().toString());
                    hrValue = Integer.parseInt(hr.getText().toString());
                } catch (NumberFormatException e) {
                    // If any field is empty or not an integer, the click is ignored and the dialog
                    // stays open; the result is untouched because the setters run only after all
                    // three parses succeed.
                    return;
                }
                // Mapped back as first button -1, otherwise 2, so a result loaded with type 100 is
                // saved as 2.
                int measureType = -1;
                RadioButton button = (RadioButton) group.getChildAt(0);
                if (!button.isChecked())
                    measureType = 2;
                result.setDbp(dbpValue);
                result.setSbp(sbpValue);
                result.setMeasureStartTime(time);
                result.setPulseRate(hrValue);
                result.setType(measureType);
                dialog.dismiss();
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        String toastTips;
        // Dispatches on the clicked view's identity; a view not listed falls through to the final
        // return and shows no toast.
        if (v.equals(mCreateBpPlan)) {
            String itemTime = mBpPlanCreateTimeView.getText().toString();
            long time = TimeUtils.getTimeByStr(itemTime, "yyyy-MM-dd HH:mm:ss");
            // Builds the plan from the typed start time, passing 1800 and 3600 unchanged along
            // with the user id.
            mBpPlanSimulate.createBpPlan(time, 1800, 3600, mUserId);
            toastTips = "创建计划成功";
        } else if (v.equals(mGenerateBpResults)) {
            if (mBpPlanSimulate.mBpPlan == null) {
                Toast.makeText(this, "请先创建测量计划", Toast.LENGTH_LONG).show();
                return;
            }
            mResults.clear();
            // Replaces the list with 41 generated results (30 + 11), then returns early, so no
            // success toast is shown.
            mResults.addAll(mBpPlanSimulate.createBpResults(30 + 11, mUserId));
            mAdapter.notifyDataSetChanged();
            return;
        } else if (v.equals(mSaveResultsButton)) {
            mBpPlanSimulate.saveBpResults(mResults);
            toastTips = "存储数据成功";
        } else if (v.equals(mSaveResultsLocalButton)) {
            mBpPlanSimulate.saveBpResultsToLocal(mResults);
            toastTips = "存储数据到本地成功";
        } else if (v.equals(mReadResultsLocalButton)) {
            List<BpResult> bpResults = mBpPlanSimulate.readBpResults();
            // A null list means the read failed; on success the shown list is replaced wholesale.
            if (bpResults != null) {
                toastTips = "读取数据到成功";
                mResults.clear();
                mResults.addAll(bpResults);
                mAdapter.notifyDataSetChanged();
            } else toastTips = "读取数据到失败";
        } else return;
        Toast.makeText(this, toastTips, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before the layout is set up, so mUserId is ready before any button can be clicked.
        initUserId();
        setContentView(R.layout.bo_plan_simulate);
        mBpPlanCreateTimeView = (TextView) findViewById(R.id.select_start_time_button);
        mCreateBpPlan = (Button) findViewById(R.id.create_plan);
        mGenerateBpResults = (Button) findViewById(R.id.random_generate_bp);
        mSaveResultsButton = (Button) findViewById(R.id.save_bps);
        mSaveResultsLocalButton = (Button) findViewById(R.id.save_bps_to_local);
        mReadResultsLocalButton = (Button) findViewById(R.id.read_bps_to_local);
        mCreateBpPlan.setOnClickListener(this);
        mGenerateBpResults.setOnClickListener(this);
        mSaveResultsButton.setOnClickListener(this);
        mReadResultsLocalButton.setOnClickListener(this);
        mSaveResultsLocalButton.setOnClickListener(this);
        mListView = (ListView) findViewById(R.id.bp_list);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Looked up by position because getItemId carries no information.
        BpResult result = (BpResult) mAdapter.getItem(position);
        showResultDialog(result);
    }
}
