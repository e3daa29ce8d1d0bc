/*
 * Shows a second main-screen grid of eight icon tiles: a short tap opens a feature, and a long
 * press can remove an external app. onCreateView fills a CustomGridAdapter2 through getData, then
 * attaches a long-click listener and a click listener. All three branch on groupPage, so
 * setGroupPage must be called before the view is created. Taps route by tile id to host-activity
 * methods, to ViewAllInfoPublic with a type extra, to SecurityActivity, or to an install-or-open
 * helper for the com.eshore.njb package, which the long press uninstalls instead.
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
import com.zalvilio.hbscdemo.activity.SecurityActivity;
import com.zalvilio.hbscdemo.activity.ViewAllInfoPublic;
import com.zalvilio.hbscdemo.adapter.CustomGridAdapter2;
import com.zalvilio.hbscdemo.bean.WorkBenchGridModel;
import com.zalvilio.hbscdemo.util.MyConstant;
import com.zalvilio.hbscdemo.util.Utils;
import com.zalvilio.hbscdemo.view.CustomGridView;
import com.zalvilio.hbscycdemo.R;

import java.util.ArrayList;
import java.util.List;

public class MainGridFragment2 extends Fragment {


    public static String Tag = "grid";

    public int getGroupPage() {
        return groupPage;
    }

    public void setGroupPage(int groupPage) {
        this.groupPage = groupPage;
    }

    private int groupPage = 0;
    private CustomGridAdapter2 adapter;

    public static final int pageMain = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Uses its own layout and adapter class, unlike the other grid fragments, which share
        // fragment_grid and CustomGridAdapter.
        View content = inflater.inflate(R.layout.fragment_grid2, container, false);

        CustomGridView recommend_grid = (CustomGridView) content.findViewById(R.id.main_recomend_grid);
        List<WorkBenchGridModel> arrayList = new ArrayList<WorkBenchGridModel>();
        adapter = new CustomGridAdapter2(getActivity(), arrayList, true);
        recommend_grid.setAdapter(adapter);

        getData();

        recommend_grid.setFocusable(false);
        
        //添加长按删除按钮
        recommend_grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				switch (groupPage) {
		            case pageMain:
		                // Tiles are matched by their stored id, which getData sets to position
		                // plus 20.
		                int type_id = adapter.getItem(position).getId();
		                switch (type_id) {
			            case WorkBenchGridModel.ID_MAIN2_NONGJIBAO:
			                // Only the tile with the NONGJIBAO id reacts to a long press, handing
			                // the package name to Utils for uninstalling.
			                Utils.uninstallPackage(getActivity(), "com.eshore.njb");
			                break;
			            
			            default:
			                break;
		        }
		            break;
			    }
				// Returns true for every long press, even for unmatched tiles or other pages, so
				// the press counts as handled and the grid does not also fire the click listener
				// for it.
				return true;	
			}
        	
        });
        recommend_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                switch (groupPage) {
                    case pageMain:
                        int type_id = adapter.getItem(position).getId();
                        switch (type_id) {
                            case WorkBenchGridModel.ID_MAIN2_HUDONG:
                                // Host methods are only reached when the fragment sits in
                                // MainUIActivity; in another host these tiles do nothing.
                                if (getActivity() instanceof MainUIActivity) {
                                    ((MainUIActivity) getActivity()).goInterAction();
                                }
                                break;
                            case WorkBenchGridModel.ID_MAIN2_QIUGOU:
                                // it is declared in this case and reused by later cases, since the
                                // switch body is one scope.
                                Intent it = new Intent(getActivity(), ViewAllInfoPublic.class);
                                // The three listing tiles share ViewAllInfoPublic and differ only
                                // in the 'Type' extra, spelled with a capital T here, unlike
                                // GridFragment's 'type'.
                                it.putExtra("Type", MyConstant.TYPE_MAIN2_QIUGOU);
                                startActivity(it);
                                break;
                            case WorkBenchGridModel.ID_MAIN2_ZHAOPIN:
                                it = new Intent(getActivity(), ViewAllInfoPublic.class);
                                it.putExtra("Type", MyConstant.TYPE_MAIN2_ZHAOPIN);
                                startActivity(it);
                                break;
                            case WorkBenchGridModel.ID_MAIN2_WULIU:
                                it = new Intent(getActivity(), ViewAllInfoPublic.class);
                                it.putExtra("Type", MyConstant.TYPE_MAIN2_WULIU);
                                startActivity(it);
                                break;
                            case WorkBenchGridModel.ID_MAIN2_BANSHIYUYUE:
                                if (getActivity() instanceof MainUIActivity) {
                                    ((MainUIActivity) getActivity()).goBooking();
                                }
                                break;
                            case WorkBenchGridModel.ID_MAIN2_WODEGUANZHU:
                                if (getActivity() instanceof MainUIActivity) {
                                    ((MainUIActivity) getActivity()).goMyAttention();
                                }
                                break;
                            case WorkBenchGridModel.ID_MAIN2_DIANXINANFANG:
                                it = new Intent(getActivity(), SecurityActivity.class);
                                startActivity(it);
                                break;
                            case WorkBenchGridModel.ID_MAIN2_NONGJIBAO:
                                // A tap hands installOrOpen the same package name that the long
                                // press hands to uninstallPackage.
                                Utils.installOrOpen(getActivity(), "com.eshore.njb");
                                break;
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
        // Only pageMain adds tiles; any other groupPage leaves the grid empty and both listeners
        // idle.
        switch (groupPage) {
            case pageMain:
                ArrayList<WorkBenchGridModel> modes = new ArrayList<WorkBenchGridModel>();
                int[] res = new int[]{R.drawable.ic_main2_hudong, R.drawable.ic_main2_chushou, R.drawable.ic_main2_zhaopin,
                        R.drawable.ic_main2_wuliu, R.drawable.ic_main2_banshiyuye, R.drawable.ic_main2_guangzhu,
                        R.drawable.ic_main2_dianxinanfang, R.drawable.ic_main2_nongjibao};
                for (int i = 0; i < res.length; i++) {
                    WorkBenchGridModel mainRecommendMode = new WorkBenchGridModel();
                    // Ids run from 20 at the first icon to 27 at the eighth, so a tile's id equals
                    // its position plus 20; for example, the last icon, ic_main2_nongjibao, at
                    // position 7 gets 27.
                    mainRecommendMode.setId(i + 20);
                    mainRecommendMode.setIc_res(res[i]);
                    modes.add(mainRecommendMode);
                }
                adapter.addList(modes);
                break;

            default:
                break;
        }


    }


}
