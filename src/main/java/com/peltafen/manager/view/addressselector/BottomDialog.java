/*
 * A dialog pinned to the bottom of the screen at full width that walks the user through province,
 * city and county, fetching each list by the chosen parent's id. The constructor loads provinces
 * with parent "0". A row click records the choice, drops deeper choices and loads the next level.
 * A county click, or a reply with no children, ends the choice through onSelected. areaLists,
 * selected and currentLevel are shared by the click handlers, the tabs and the adapter, which
 * always shows areaLists[currentLevel].
 */
package com.peltafen.manager.view.addressselector;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.peltafen.manager.R;
import com.peltafen.manager.utils.ThreadUtils;

import java.util.List;

/**
 * 底部弹出的省市区三级选择框，地区数据从服务器按上级id逐级获取
 */
public class BottomDialog extends Dialog implements View.OnClickListener {
    /**
     * Level values double as indexes into tabs, areaLists and selected.
     */
    private static final int LEVEL_PROVINCE = 0;
    private static final int LEVEL_CITY = 1;
    private static final int LEVEL_COUNTY = 2;

    private OnAddressSelectedListener listener;

    private TextView[] tabs = new TextView[3];
    private ListView lvArea;
    private ProgressBar pbLoading;
    private TextView tvRetry;

    /**
     * 每一级的地区列表和已选地区
     */
    private List<AreaBean>[] areaLists = new List[3];
    /**
     * Holds the same objects stored in areaLists, so the adapter can find the chosen row by
     * identity.
     */
    private AreaBean[] selected = new AreaBean[3];
    /**
     * Picks which stored list the adapter shows and which tab is colored.
     */
    private int currentLevel = LEVEL_PROVINCE;

    // The last request, repeated by the retry text.
    private String lastParentId;
    private int lastLevel;

    private AreaAdapter adapter = new AreaAdapter();

    public BottomDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_address_selector, null);
        setContentView(view);

        tabs[LEVEL_PROVINCE] = (TextView) view.findViewById(R.id.tv_province);
        tabs[LEVEL_CITY] = (TextView) view.findViewById(R.id.tv_city);
        tabs[LEVEL_COUNTY] = (TextView) view.findViewById(R.id.tv_county);
        lvArea = (ListView) view.findViewById(R.id.lv_area);
        pbLoading = (ProgressBar) view.findViewById(R.id.pb_loading);
        tvRetry = (TextView) view.findViewById(R.id.tv_retry);
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        tvRetry.setOnClickListener(this);

        lvArea.setAdapter(adapter);
        lvArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list that the adapter draws for currentLevel.
                onAreaClick(areaLists[currentLevel].get(position));
            }
        });

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        refreshTabs();
        // Parent id "0" asks for the province list.
        loadArea("0", LEVEL_PROVINCE);
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_province:
                showLevel(LEVEL_PROVINCE);
                break;
            case R.id.tv_city:
                showLevel(LEVEL_CITY);
                break;
            case R.id.tv_county:
                showLevel(LEVEL_COUNTY);
                break;
            case R.id.tv_retry:
                // Repeats exactly the request that last failed.
                loadArea(lastParentId, lastLevel);
                break;
        }
    }

    private void onAreaClick(AreaBean area) {
        selected[currentLevel] = area;
        // A new choice drops the lower levels picked before.
        for (int i = currentLevel + 1; i < selected.length; i++) {
            selected[i] = null;
            areaLists[i] = null;
        }
        // County is the last level, so choosing one finishes without another request.
        if (currentLevel == LEVEL_COUNTY) {
            onSelected();
        } else {
            // Redraws the row highlight so this level shows the new choice when it is reopened
            // from its tab.
            adapter.notifyDataSetChanged();
            refreshTabs();
            // The chosen region's id becomes the parent for the next level's request.
            loadArea(area.id, currentLevel + 1);
        }
    }

    /**
     * 获取parentId的下级地区，显示为第level级；没有下级时选择结束
     */
    private void loadArea(final String parentId, final int level) {
        // Remembered before the request so the retry text can repeat it.
        lastParentId = parentId;
        lastLevel = level;
        // The list and retry text stay hidden while the progress bar shows, until the reply is
        // handled.
        lvArea.setVisibility(View.GONE);
        tvRetry.setVisibility(View.GONE);
        pbLoading.setVisibility(View.VISIBLE);
        ThreadUtils.runOnBackThread(new Runnable() {
            @Override
            public void run() {
                AreaProtocol protocol = new AreaProtocol(parentId);
                final List<AreaBean> areas = protocol.load();
                // Everything that touches views is done in the Runnable handed to
                // ThreadUtils.runOnUiThread.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pbLoading.setVisibility(View.GONE);
                        if (areas == null) {
                            tvRetry.setVisibility(View.VISIBLE);
                            return;
                        }
                        // No children means the parent is the last level reached, so the result is
                        // reported with the deeper arguments null.
                        if (areas.isEmpty()) {
                            onSelected();
                            return;
                        }
                        // Stored before showLevel, which ignores levels whose list is still null.
                        areaLists[level] = areas;
                        showLevel(level);
                    }
                });
            }
        });
    }

    private void showLevel(int level) {
        // A tab for a level whose list has not arrived does nothing.
        if (areaLists[level] == null) {
            return;
        }
        currentLevel = level;
        lvArea.setVisibility(View.VISIBLE);
        tvRetry.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
        // Scrolls back to the first row, since the ListView keeps its scroll position across level
        // changes.
        lvArea.setSelection(0);
        refreshTabs();
    }

    /**
     * 已选的级别显示地区名，当前待选的级别显示“请选择”，其余隐藏
     */
    private void refreshTabs() {
        // For example, with only a province chosen: tab 0 shows its name, tab 1 shows "请选择" and
        // tab 2 is hidden.
        for (int i = 0; i < tabs.length; i++) {
            if (selected[i] != null) {
                tabs[i].setVisibility(View.VISIBLE);
                tabs[i].setText(selected[i].regionname);
            } else if (i == 0 || selected[i - 1] != null) {
                tabs[i].setVisibility(View.VISIBLE);
                tabs[i].setText("请选择");
            } else {
                tabs[i].setVisibility(View.GONE);
            }
            tabs[i].setTextColor(getContext().getResources().getColor(
                    i == currentLevel ? R.color.colorPrimary : R.color.view_text_main));
        }
    }

    /**
     * 回调选择结果，然后回到省份列表以便再次选择
     */
    private void onSelected() {
        // Copied out first because the arrays are cleared before the listener is called.
        AreaBean province = selected[LEVEL_PROVINCE];
        AreaBean city = selected[LEVEL_CITY];
        AreaBean county = selected[LEVEL_COUNTY];
        for (int i = 0; i < selected.length; i++) {
            selected[i] = null;
        }
        // The province list is kept, so the next choice starts without a new request.
        areaLists[LEVEL_CITY] = null;
        areaLists[LEVEL_COUNTY] = null;
        showLevel(LEVEL_PROVINCE);
        // Needed on its own because showLevel returns early when no province list is stored, e.g.
        // when the province reply itself was empty.
        refreshTabs();
        if (listener != null) {
            listener.onAddressSelected(province, city, county);
        }
    }

    /**
     * Reads areaLists[currentLevel] on every call, so switching currentLevel and calling
     * notifyDataSetChanged swaps the rows shown.
     */
    private class AreaAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            List<AreaBean> areas = areaLists[currentLevel];
            // A level with no list yet shows zero rows.
            return areas == null ? 0 : areas.size();
        }

        @Override
        public AreaBean getItem(int position) {
            return areaLists[currentLevel].get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_area, parent, false);
            }
            // The item_area layout's root must be a TextView for this cast to hold.
            TextView tvName = (TextView) convertView;
            AreaBean area = getItem(position);
            tvName.setText(area.regionname);
            tvName.setTextColor(parent.getContext().getResources().getColor(
                    area == selected[currentLevel] ? R.color.colorPrimary : R.color.view_text_main));
            return convertView;
        }
    }
}
