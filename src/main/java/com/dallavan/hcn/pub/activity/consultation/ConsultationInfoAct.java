/*
 * Shows every message of one consultation in a pull-to-refresh list. The ConsultationBean arrives
 * in the intent, and its refRecordId is sent in the background to the consult service. A
 * successful answer replaces the contents of the records list that the adapter reads, and then the
 * adapter refreshes and selects the last row. Pulling down repeats the load, and a tap on an image
 * message opens that image in ImageActivity.
 */
package com.dallavan.hcn.pub.activity.consultation;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.alidao.android.common.ALDBaseAdapter;
import com.alidao.healthy.view.base.ImageActivity;
import com.app.tanklib.model.ResultModel;
import com.app.tanklib.pulltorefresh.PullToRefreshListView;
import com.app.tanklib.util.AsyncTaskUtil;
import com.dallavan.hcn.pub.activity.base.BaseActivity;
import com.dallavan.hcn.pub.adapter.RecordMessageAdapter;
import com.dallavan.hcn.pub.api.HttpApi;
import com.dallavan.hcn.pub.api.HttpApi2;
import com.dallavan.hcn.pub.model.consultation.ConsultationBean;
import com.dallavan.hcn.pub.model.consultation.ConsultationListVo;
import com.dallavan.hcn.pub.util.MessageVoiceUtils;

import java.util.ArrayList;
import java.util.List;

/** 咨询详情：一次咨询的全部记录 */
public class ConsultationInfoAct extends BaseActivity {
    /**
     * This is the same list the adapter was given. It is cleared and refilled in place rather than
     * replaced, so the adapter keeps seeing the current data.
     */
    private final List<ConsultationListVo> records = new ArrayList<>();
    private PullToRefreshListView listView;
    private RecordMessageAdapter adapter;
    private ConsultationBean consultationBean;
    private GetRecordsTask task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        consultationBean = (ConsultationBean) getIntent().getSerializableExtra("consultationBean");
        listView = new PullToRefreshListView(this);
        setContentView(listView);
        // gotype falls back to 0 when the intent does not carry it.
        adapter = new RecordMessageAdapter(this, records, consultationBean, getIntent().getIntExtra("gotype", 0));
        adapter.setVoiceUtils(new MessageVoiceUtils());
        adapter.setOnPartClickListener(new ALDBaseAdapter.OnPartClickListener() {
            @Override
            public void onPartClick(View view, Object item, int position) {
                ConsultationListVo vo = (ConsultationListVo) item;
                // Only content type 03 reacts to a tap. The image address is built from the
                // server's hcn-web upload folder and the file name, for example server() +
                // "hcn-web/upload/" + "a.jpg", and is passed as a one-element array.
                if ("03".equals(vo.getContentType())) {
                    Intent intent = new Intent(baseContext, ImageActivity.class);
                    intent.putExtra("key1", new String[]{HttpApi.server() + "hcn-web/upload/" + vo.getVoiceImageFile()});
                    intent.putExtra("key3", 0);
                    startActivity(intent);
                }
            }
        });
        listView.getRefreshableView().setAdapter(adapter);
        listView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load();
            }
        });
        load();
    }

    public PullToRefreshListView getListView() {
        return listView;
    }

    private void load() {
        // Each load creates a new task because an AsyncTask can run only once; only the latest
        // task is kept, for cancelling in onDestroy.
        task = new GetRecordsTask();
        task.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AsyncTaskUtil.cancelTask(task);
    }

    private class GetRecordsTask extends AsyncTask<Void, Void, ResultModel<ArrayList<ConsultationListVo>>> {
        @Override
        protected ResultModel<ArrayList<ConsultationListVo>> doInBackground(Void... params) {
            List<Object> args = new ArrayList<>();
            args.add(consultationBean.refRecordId);
            return HttpApi2.parserArray(ConsultationListVo.class, "*.jsonRequest",
                    "pcn.pcnConsultService", "getConsultRecordList", args);
        }

        @Override
        protected void onPostExecute(ResultModel<ArrayList<ConsultationListVo>> result) {
            listView.setRefreshing(false);
            // The spinner stops either way, but on a failed answer the old records stay on screen
            // unchanged.
            if (result.statue == 1 && result.list != null) {
                records.clear();
                records.addAll(result.list);
                adapter.refreshSelectLast();
            }
        }
    }
}
