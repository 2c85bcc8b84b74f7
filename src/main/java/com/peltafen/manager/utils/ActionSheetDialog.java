/*
 * Bottom sheet of clickable text rows, built in two stages: builder creates the dialog and its
 * view, addSheetItem queues items, and show turns the queued items into rows before displaying
 * them. builder must run before setCancelable, setCanceledOnTouchOutside or show, because those
 * use the dialog it creates. Tapping a row reports its 1-based position and closes the sheet; the
 * cancel row closes it and, when a web file-chooser callback was given, passes it null.
 */
package com.peltafen.manager.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltafen.manager.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的选项菜单，最下面是“取消”
 */
public class ActionSheetDialog {
    private Context context;
    private Dialog dialog;
    private LinearLayout llContent;
    private TextView tvCancel;
    private List<SheetItem> sheetItemList = new ArrayList<>();
    /**
     * 网页选择文件时的回调，取消时回传null，网页才能再次选择
     */
    private ValueCallback valueCallback;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog(Context context, ValueCallback valueCallback) {
        this.context = context;
        this.valueCallback = valueCallback;
    }

    public ActionSheetDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_actionsheet, null);
        // This minimum width together with the MATCH_PARENT width set below makes the sheet span
        // the whole display.
        view.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
        llContent = (LinearLayout) view.findViewById(R.id.ll_sheet_content);
        tvCancel = (TextView) view.findViewById(R.id.tv_sheet_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (valueCallback != null) {
                    valueCallback.onReceiveValue(null);
                }
            }
        });

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Anchored bottom-left with zero offsets so it sits flush against the bottom edge of the
        // screen.
        window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * @param strItem  条目文字
     * @param color    条目文字颜色
     * @param listener 点击回调，which 为条目序号，从1开始
     */
    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color,
                                          OnSheetItemClickListener listener) {
        // Items only collect in the list; nothing is drawn until show.
        sheetItemList.add(new SheetItem(strItem, color, listener));
        return this;
    }

    public void show() {
        setSheetItems();
        dialog.show();
    }

    private void setSheetItems() {
        // Clearing first means a second show rebuilds the rows instead of duplicating them, and
        // items added between shows appear the next time.
        llContent.removeAllViews();
        // Row height is 48dp converted to pixels with the screen density, e.g. 96 px at a density
        // of 2.0.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                context.getResources().getDisplayMetrics());
        // Counting from 1 makes the index given to the listener 1-based, so the third item reports
        // 3; a 1px divider goes before every row except the first.
        for (int i = 1; i <= sheetItemList.size(); i++) {
            final int index = i;
            final SheetItem sheetItem = sheetItemList.get(i - 1);

            if (i > 1) {
                View line = new View(context);
                line.setBackgroundColor(context.getResources().getColor(R.color.view_line));
                llContent.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
            }

            TextView textView = new TextView(context);
            textView.setText(sheetItem.name);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            textView.setGravity(Gravity.CENTER);
            // The enum keeps its color as a hex string, which is parsed here each time the rows
            // are built.
            textView.setTextColor(Color.parseColor(sheetItem.color.getName()));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before the dismiss, so it still sees the dialog showing.
                    sheetItem.itemClickListener.onClick(index);
                    dialog.dismiss();
                }
            });
            llContent.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private class SheetItem {
        String name;
        OnSheetItemClickListener itemClickListener;
        SheetItemColor color;

        public SheetItem(String name, SheetItemColor color, OnSheetItemClickListener itemClickListener) {
            this.name = name;
            this.color = color;
            this.itemClickListener = itemClickListener;
        }
    }

    public enum SheetItemColor {
        Red("#FD4A2E");

        private String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
