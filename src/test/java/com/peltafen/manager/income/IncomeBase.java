package com.peltafen.manager.income;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peltafen.manager.R;
import com.peltafen.manager.home.MainActivity;
import com.peltafen.manager.login.AccountBase;

import org.json.JSONObject;

import static org.junit.Assert.assertEquals;

/** The income screens of a logged-in merchant, from the home screen's income tile. */
abstract class IncomeBase extends AccountBase {
    MainActivity main;

    IncomeManagerFragment income() throws Exception {
        main = startLoggedIn();
        IncomeManagerFragment income = open(main, R.id.rl_income_manager, IncomeManagerFragment.class);
        until(() -> text(view(income, R.id.tv_money_tixian)).startsWith("￥"));
        return income;
    }

    TiCashActivity tiCash(IncomeManagerFragment income) {
        click(view(income, R.id.tv_tixian));
        TiCashActivity ti = next(TiCashActivity.class);
        until(() -> !text(ti.findViewById(R.id.tv_name)).isEmpty());
        return ti;
    }

    JSONObject db(String key) throws Exception {
        return server.db.getJSONObject(key);
    }

    /** The loaded list of a list screen (its empty page comes first in the view tree). */
    static RecyclerView list(android.support.v4.app.Fragment f) {
        until(() -> view(f, R.id.recyclerView) != null);
        return (RecyclerView) view(f, R.id.recyclerView);
    }

    /** Scrolls to the footer of a list until no more pages come: all rows plus the footer. */
    static void loadAll(RecyclerView rv, int rows) {
        until(() -> rv.getAdapter().getItemCount() > 1);
        until(() -> {
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            return rv.getAdapter().getItemCount() == rows + 1;
        });
    }

    /** The title of a loaded list screen. */
    static String title(RecyclerView rv) {
        return text(((View) rv.getParent()).findViewById(R.id.tv_title));
    }

    /** The row at pos of a list (laid out first). */
    static View row(RecyclerView rv, int pos) {
        rv.scrollToPosition(pos);
        until(() -> rv.findViewHolderForAdapterPosition(pos) != null);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    static String text(View row, int id) {
        return text(row.findViewById(id));
    }

    static void assertRow(View row, int id, String expected) {
        assertEquals(expected, text(row, id));
    }
}
