/*
 * Shows the repair and returns screen. onCreate builds a list of ten empty inner lists and gives
 * it to ServiceGoodsAdapter for the ListView. The left title text closes the screen.
 */
package com.dorrerix.golf.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrerix.golf.BaseStatisticsFragmentActivity;
import com.dorrerix.golf.R;
import com.dorrerix.golf.adapter.ServiceGoodsAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_servicegoods)
public class ServiceGoodsActivity extends BaseStatisticsFragmentActivity
{

    @ViewInject(R.id.custom_title_left)
    private TextView custom_title_left;
    @ViewInject(R.id.coustom_title_centre)
    private TextView coustom_title_centre;
    @ViewInject(R.id.coustom_title_right)
    private TextView coustom_title_right;
    @ViewInject(R.id.servicegoods_lv)
    private ListView servicegoods_lv;
    private List<List<Map<String, Object>>> list = null;
    private ServiceGoodsAdapter adapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Injection fills the annotated views and binds onClick, so the title setup below depends
        // on it running first.
        ViewUtils.inject(activity);
        custom_title_left.setText("返回");
        coustom_title_centre.setText("维修/退换货");
        // GONE rather than INVISIBLE, so the right title view takes no layout space.
        coustom_title_right.setVisibility(View.GONE);

        list = new ArrayList<List<Map<String, Object>>>();
        // These are ten empty inner lists, so the adapter gets ten entries that each hold no maps.
        for (int i = 0; i < 10; i++)
        {
            list.add(new ArrayList<Map<String, Object>>());
        }
        adapter = new ServiceGoodsAdapter(list, activity);
        servicegoods_lv.setAdapter(adapter);

    }

    @OnClick(R.id.custom_title_left)
    public void onClick(View view)
    {
        finish();
    }

}
