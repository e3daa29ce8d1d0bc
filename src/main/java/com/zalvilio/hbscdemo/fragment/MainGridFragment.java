/*
 * Shows the main screen's grid of six icon tiles and sends taps to other screens. onCreateView
 * fills a CustomGridAdapter through getData, which only adds tiles when groupPage is pageMain. It
 * then attaches a click listener that reads the same field, so setGroupPage must come before the
 * view is built. The my-publish and alarm ids lead to the host's workbench, the woyaomai id to
 * ViewAllInfoPublic and the hudong id to the host's interaction screen. A tile whose id matches
 * none of these does nothing on tap.
 */
package com.zalvilio.hbscdemo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zalvilio.hbscdemo.MainUIActivity;
import com.zalvilio.hbscdemo.activity.ViewAllInfoPublic;
import com.zalvilio.hbscdemo.adapter.CustomGridAdapter;
import com.zalvilio.hbscdemo.bean.WorkBenchGridModel;
import com.zalvilio.hbscdemo.view.CustomGridView;
import com.zalvilio.hbscycdemo.R;

import java.util.ArrayList;
import java.util.List;

public class MainGridFragment extends Fragment {


    public static String Tag = "grid";

    public int getGroupPage() {
        return groupPage;
    }

    public void setGroupPage(int groupPage) {
        this.groupPage = groupPage;
    }

    private int groupPage = 0;
    private CustomGridAdapter adapter;

    public static final int pageMain = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.fragment_grid, container, false);

        CustomGridView recommend_grid = (CustomGridView) content.findViewById(R.id.main_recomend_grid);
        List<WorkBenchGridModel> arrayList = new ArrayList<WorkBenchGridModel>();
        adapter = new CustomGridAdapter(getActivity(), arrayList, true);
        recommend_grid.setAdapter(adapter);

        getData();

        recommend_grid.setFocusable(false);
        recommend_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                switch (groupPage) {
                    case pageMain:
                        // ID_MAIN_MYPUBLISH and ID_MAIN_ALARM share one destination, the host's
                        // workbench.
                        if (adapter.getItem(position).getId() == WorkBenchGridModel.ID_MAIN_MYPUBLISH || adapter.getItem(position).getId() == WorkBenchGridModel.ID_MAIN_ALARM) {
                            ((MainUIActivity) getActivity()).goWorkBeach();
                        } else if (adapter.getItem(position).getId() == WorkBenchGridModel.ID_MAIN_WOYAOMAI) {
                            Intent it = new Intent(getActivity(), ViewAllInfoPublic.class);
                            startActivity(it);
                        } else if (adapter.getItem(position).getId() == WorkBenchGridModel.ID_MAIN_HUDONG) {
                            //-----现互动+排行
                            ((MainUIActivity) getActivity()).goInterAction();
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
            case pageMain:
                ArrayList<WorkBenchGridModel> modes = new ArrayList<WorkBenchGridModel>();
                int[] res = new int[]{R.drawable.ic_main_public_guide, R.drawable.ic_main_zhaopin, R.drawable.ic_main_woyaomai,
                        R.drawable.ic_main_hudong, R.drawable.ic_main_mypublish, R.drawable.ic_main_workbeanch};
                // The loop bound is fixed at 6 rather than res.length, so it covers exactly the
                // six icons listed above; adding an icon also needs this bound raised.
                for (int i = 0; i < 6; i++) {
                    WorkBenchGridModel mainRecommendMode = new WorkBenchGridModel();
                    // Ids are offset by 10, so positions 0 to 5 get ids 10 to 15, apart from
                    // GridFragment's 0 to 7 and MainGridFragment2's 20 to 27.
                    mainRecommendMode.setId(i + 10);
                    mainRecommendMode.setIc_res(res[i]);
                    modes.add(mainRecommendMode);
                }
                // The listener compares these ids, not positions, against the WorkBenchGridModel
                // constants.
                adapter.addList(modes);
                break;

            default:
                break;
        }


    }


}
