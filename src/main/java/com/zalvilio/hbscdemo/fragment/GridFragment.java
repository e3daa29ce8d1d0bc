/*
 * Shows a grid of eight icon tiles and opens a screen for the tapped tile. onCreateView builds an
 * empty CustomGridAdapter, fills it through getData, then installs a click listener. Both getData
 * and the listener branch on groupPage, so the page must be chosen with setGroupPage before the
 * view is created. Tile ids are their array positions, and the click handler maps each id either
 * to the host's booking screen or to CommonPublishActivity.
 */
package com.zalvilio.hbscdemo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zalvilio.hbscdemo.activity.CommonPublishActivity;
import com.zalvilio.hbscdemo.activity.WorkBenchActivity;
import com.zalvilio.hbscdemo.adapter.CustomGridAdapter;
import com.zalvilio.hbscdemo.bean.WorkBenchGridModel;
import com.zalvilio.hbscdemo.view.CustomGridView;
import com.zalvilio.hbscycdemo.R;

import java.util.ArrayList;
import java.util.List;

public class GridFragment extends Fragment {


    public static String Tag = "grid";

    public int getGroupPage() {
        return groupPage;
    }

    public void setGroupPage(int groupPage) {
        this.groupPage = groupPage;
    }

    /**
     * Read when the view is built and on every click; only page1 fills the grid, so any other
     * value leaves it empty.
     */
    private int groupPage = 0;


    private CustomGridAdapter adapter;

    public static final int page1 = 0;
    public static final int page2 = 1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.fragment_grid, container, false);

        CustomGridView recommend_grid = (CustomGridView) content.findViewById(R.id.main_recomend_grid);
        List<WorkBenchGridModel> arrayList = new ArrayList<WorkBenchGridModel>();
        // The adapter starts with an empty list and gets its tiles from getData; it is kept in a
        // field because the click listener looks items up by position.
        adapter = new CustomGridAdapter(getActivity(), arrayList);
        recommend_grid.setAdapter(adapter);

        getData();

        recommend_grid.setFocusable(false);
        recommend_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                switch (groupPage) {
                    case page1:
                        switch (adapter.getItem(position).getId()) {
                            case WorkBenchGridModel.ID_BAN_SHI_YU_YUE:
                                // Declared here but only assigned in the default branch, which is
                                // legal because the whole switch body shares one scope.
                                Intent it;
                                // Booking goes through the host activity, so inside any other host
                                // this tile does nothing.
                                if (getActivity() instanceof WorkBenchActivity) {
                                    ((WorkBenchActivity) getActivity()).goBooking();
                                }
                                break;

                            default:
                                // Every tile other than booking opens the same publish screen,
                                // differing only in the 'type' extra, which carries the tile id;
                                // for example, the first tile sends 0.
                                it = new Intent(getActivity(), CommonPublishActivity.class);
                                Log.i("mcm", "id=" + adapter.getItem(position).getId());
                                it.putExtra("type", adapter.getItem(position).getId());
                                startActivity(it);
                                break;
                        }
                        break;
                    // page2 has no tiles and no actions, so clicks there fall through.
                    case page2:
                        switch (adapter.getItem(position).getId()) {
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }

            }
        });
        return content;
    }

    private void getData() {
        switch (groupPage) {
            case page1:
                ArrayList<WorkBenchGridModel> modes = new ArrayList<WorkBenchGridModel>();
                int[] res = new int[]{R.drawable.ic_woyaobuy, R.drawable.ic_chezhaohuo, R.drawable.ic_zhaopin,
                        R.drawable.ic_woyaosell, R.drawable.ic_huozhaoche, R.drawable.ic_qiuzhi,
                        R.drawable.ic_zixunzhuanjia, R.drawable.ic_banshiyuyue};
                for (int i = 0; i < res.length; i++) {
                    WorkBenchGridModel mainRecommendMode = new WorkBenchGridModel();
                    // The id is the array index, so the first icon gets id 0 and the eighth gets
                    // 7; reordering res changes which id each icon carries.
                    mainRecommendMode.setId(i);
                    mainRecommendMode.setIc_res(res[i]);
                    modes.add(mainRecommendMode);
                }
                adapter.addList(modes);
                break;
            case page2:

                break;
            default:
                break;
        }


    }


}
