/*
 * Walks through the five main income tasks on the server's seeded data: the overview amounts, the
 * paged income list, the paged withdrawal records with one record's progress, a full withdrawal
 * with the SMS code, and adding a card and then picking it. Screens are reached through
 * IncomeBase, whose income() sets main, and the main() helper reuses that for tests that open a
 * list from the home screen. Assertions read both the visible views and the server's data after
 * each action.
 */
package com.peltafen.manager.income;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.peltafen.manager.R;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One test per income job (I1-I5), each from the app's start, logged in. */
public class IncomeJobsTest extends IncomeBase {

    @Test
    public void i1OverviewShowsTheFourAmounts() throws Exception {
        IncomeManagerFragment income = income();
        assertEquals("收入管理", text(view(income, R.id.tv_title)));
        assertEquals("￥500.0", text(view(income, R.id.tv_money_tixian)));
        assertEquals("￥620.0", text(view(income, R.id.tv_stay_income)));
        assertEquals("￥1060.0", text(view(income, R.id.tv_total_income)));
        // The expected total of 1680.0 equals the pending 620.0 plus the total income of 1060.0.
        assertEquals("￥1680.0", text(view(income, R.id.tv_total_money)));
    }

    @Test
    public void i2IncomeListLoadsMorePages() throws Exception {
        // main() opens the income tile first, and then the earnings row opens the income list.
        // loadAll keeps scrolling until all 12 rows plus the footer, 13 items in all, are loaded.
        IncomeListFragment list = open(main(), R.id.me_earn_detail, IncomeListFragment.class);
        RecyclerView rv = list(list);
        assertEquals("收益明细", title(rv));
        loadAll(rv, 12);
        // Row 0 is an order income with the goods name and item number, row 5 is a service fee
        // taken on withdrawal, and row 7 is a freight row whose desc line is hidden.
        View first = row(rv, 0);
        assertRow(first, R.id.tv_title, "订单编号：202405281000");
        assertRow(first, R.id.tv_status, "棉麻衬衫");
        assertRow(first, R.id.tv_desc, "货号：A1001");
        assertRow(first, R.id.tv_money, "+20.00");
        assertRow(row(rv, 5), R.id.tv_title, "平台服务费");
        assertRow(row(rv, 5), R.id.tv_status, "提现扣除");
        assertRow(row(rv, 7), R.id.tv_status, "订单运费");
        assertEquals(View.GONE, row(rv, 7).findViewById(R.id.tv_desc).getVisibility());
    }

    @Test
    public void i3RecordsLoadMoreAndARecordOpensItsProgress() throws Exception {
        // The record list also pages up to 12 rows plus its footer.
        TiCashRecordFragment records = open(main(), R.id.me_tiian_detail, TiCashRecordFragment.class);
        RecyclerView rv = list(records);
        assertEquals("提现记录", title(rv));
        loadAll(rv, 12);
        // Row 0 shows the month header, the bank with the card's last four digits, the amount and
        // the status. Row 1 hides the header, and row 11 carries a success status.
        View first = row(rv, 0);
        assertRow(first, R.id.tv_title, "05月");
        assertRow(first, R.id.tv_bank, "中国工商银行(3445)");
        assertRow(first, R.id.tv_price, "￥100.00");
        assertRow(first, R.id.tv_status, "等待中");
        assertEquals(View.GONE, row(rv, 1).findViewById(R.id.tv_title).getVisibility());
        assertRow(row(rv, 11), R.id.tv_status, "提现成功");

        // Clicking record 2 opens its progress screen, which shows that record's failure reason.
        click(row(rv, 2));
        TiCashProgressFragment progress = shown(main, TiCashProgressFragment.class);
        assertEquals("查看进度", text(view(progress, R.id.tv_title)));
        assertEquals("银行卡信息有误，请核对后重新提现", text(view(progress, R.id.tv_ticash_success)));
    }

    @Test
    public void i4WithdrawTheBalanceWithTheSmsCode() throws Exception {
        IncomeManagerFragment income = income();
        TiCashActivity ti = tiCash(income);
        // The seeded account 6222020200112233445 shows as its last four digits, 3445. The 1.0%
        // service fee on the 500.0 balance is 500.0 × 0.01 = 5.0.
        assertEquals("中国工商银行", text(ti.findViewById(R.id.tv_name)));
        assertEquals("尾号3445", text(ti.findViewById(R.id.tv_desc)));
        assertEquals("￥500.0", text(ti.findViewById(R.id.tv_money_tixian)));
        assertEquals("扣除5.0平台服务费", text(ti.findViewById(R.id.tv_money_server)));
        assertEquals("提现金额(平台服务费1.0%)", text(ti.findViewById(R.id.tv_money_percent)));

        click(ti, R.id.btn_confirm);
        Dialog d = dialog();
        assertEquals(PHONE, text(view(d, R.id.tv_phone)));
        // The code sent for type 3 is read back from the server's SMS map and typed in, so the
        // server accepts it.
        click(view(d, R.id.get_code));
        until(() -> server.sms.containsKey(PHONE + ":3"));
        type(view(d, R.id.et_code), server.sms.get(PHONE + ":3"));
        click(view(d, R.id.btn_confirm));
        // A successful withdrawal finishes the screen and leaves the balance at 0.0. The first
        // entry in cashes is then a record for the full 500.0 with the card's account.
        until(ti::isFinishing);
        assertEquals("提现申请已提交", toast());
        assertEquals(0.0, db("income").getDouble("balance"), 0);
        JSONObject record = server.db.getJSONArray("cashes").getJSONObject(0);
        assertEquals(500.0, record.getDouble("money"), 0);
        assertEquals("6222020200112233445", record.getString("account"));
        // The overview reloads after the withdrawal, showing a balance of 0.0 and a total income
        // of 1560.0, which is the earlier 1060.0 plus the 500.0 withdrawn.
        until(() -> "￥0.0".equals(text(view(income, R.id.tv_money_tixian))));
        assertEquals("￥1560.0", text(view(income, R.id.tv_total_income)));

        // The new record leads the record list as a pending 500.00 withdrawal.
        TiCashRecordFragment records = open(main, R.id.me_tiian_detail, TiCashRecordFragment.class);
        View first = row(list(records), 0);
        assertRow(first, R.id.tv_price, "￥500.00");
        assertRow(first, R.id.tv_status, "等待中");
    }

    @Test
    public void i5AddACardAndPickItForTheWithdrawal() throws Exception {
        TiCashActivity ti = tiCash(income());
        // With one card saved, the card row opens the card list activity rather than the add form.
        click(ti, R.id.ll_bank);
        BankCardListActivity cards = next(BankCardListActivity.class);
        assertEquals("选择银行卡", text(cards.findViewById(R.id.tv_title)));
        ListView lv = (ListView) cards.findViewById(R.id.listView);
        until(() -> lv.getAdapter().getCount() == 1);

        // The right-hand title button opens the add form over the list. Spinner entry 4 saves a
        // card whose deposit is that bank, which takes the list to two entries.
        click(cards, R.id.tv_right);
        BankCardAddFragment add = shown(cards, BankCardAddFragment.class);
        assertEquals("添加银行卡", text(view(add, R.id.tv_title)));
        type(view(add, R.id.et_name), "李四");
        type(view(add, R.id.et_card), "6217000010001234567");
        ((Spinner) view(add, R.id.spinner)).setSelection(4);
        click(view(add, R.id.btn_confirm));
        until(() -> lv.getAdapter().getCount() == 2);
        assertEquals("添加成功", toast());
        assertEquals(2, server.db.getJSONArray("cards").length());
        assertEquals("中国建设银行", server.db.getJSONArray("cards").getJSONObject(1).getString("deposit"));
        // The form goes back to the card list; the list on top takes that start, no second list opens.
        android.content.Intent again = shadowOf(cards.getApplication()).getNextStartedActivity();
        // The list activity is declared singleTop, so the start after saving reaches the list
        // already on top instead of opening a second one.
        assertEquals(BankCardListActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(android.content.pm.ActivityInfo.LAUNCH_SINGLE_TOP,
                cards.getPackageManager().getActivityInfo(again.getComponent(), 0).launchMode);
        // The withdrawal screen's own reload (the income broadcast) lands before the user picks.
        settle(500);
        // Picking entry 1, the new card, finishes the list with CODE_RESULT. The result is then
        // handed to the withdrawal screen through receiveResult, after which the screen shows the
        // new card and stays open.
        lv.performItemClick(null, 1, 1);
        assertTrue(cards.isFinishing());
        assertEquals(BankCardListActivity.CODE_RESULT, shadowOf(cards).getResultCode());
        shadowOf(ti).receiveResult(cards.getIntent(), shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
        assertEquals("中国建设银行", text(ti.findViewById(R.id.tv_name)));
        assertEquals("尾号4567", text(ti.findViewById(R.id.tv_desc)));
        assertFalse(ti.isFinishing());
    }

    /** The home screen, then the income tile. */
    com.peltafen.manager.home.MainActivity main() throws Exception {
        // income() stores the home screen in main as it opens the income tile, so callers get a
        // home screen whose income overview has already loaded.
        income();
        return main;
    }
}
