/*
 * Tests the refusals and failure paths of the income screens: the withdrawal checks on balance,
 * minimum and SMS code, the withdraw flag, adding a first bank card, and empty or failed lists.
 * Each test edits the server's data, mostly before the screen that reads it opens. Results are
 * read from toasts, the visible views and the server's data.
 */
package com.peltafen.manager.income;

import android.app.Dialog;
import android.view.View;
import android.widget.Spinner;

import com.peltafen.manager.R;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The checks and error paths of the income screens. */
public class IncomeChecksTest extends IncomeBase {

    @Test
    public void withdrawalNeedsBalanceMinimumAndTheRightSmsCode() throws Exception {
        IncomeManagerFragment income = income();
        // The balance is changed after the overview has loaded; each withdrawal screen opened
        // afterwards sees the new values.
        db("income").put("balance", 0.0);
        TiCashActivity ti = tiCash(income);
        click(ti, R.id.btn_confirm);
        assertEquals("没有可提现金额", toast());
        // Each case finishes its withdrawal screen, so the next tiCash works on a new one.
        ti.finish();

        // A balance of 500.0 under a minimum of 600.0 is refused, and the toast names the minimum.
        // Once the minimum is lowered to 10.0, confirming opens the code dialog instead.
        db("income").put("balance", 500.0).put("mincash", 600.0);
        ti = tiCash(income);
        click(ti, R.id.btn_confirm);
        assertEquals("最低提现额为600.0元", toast());
        ti.finish();

        db("income").put("mincash", 10.0);
        ti = tiCash(income);
        click(ti, R.id.btn_confirm);
        Dialog d = dialog();
        click(view(d, R.id.btn_confirm));
        // An empty code is refused first. A real code is then sent for type 3, but 000000 is
        // typed, so the server rejects it.
        assertEquals("验证码不能为空", toast());
        click(view(d, R.id.get_code));
        until(() -> server.sms.containsKey(PHONE + ":3"));
        type(view(d, R.id.et_code), "000000");
        click(view(d, R.id.btn_confirm));
        until(() -> "验证码错误".equals(toast()));
        // A rejected code leaves the dialog open, the balance at 500.0 and the 12 records of the
        // cashes array unchanged.
        assertTrue(d.isShowing());
        assertEquals(500.0, db("income").getDouble("balance"), 0);
        assertEquals(12, server.db.getJSONArray("cashes").length());
    }

    @Test
    public void withdrawButtonFollowsTheWithdrawFlag() throws Exception {
        // A flag of 0 blocks withdrawal: the click only toasts the server's msg text and starts
        // nothing, which the drain of earlier starts lets the test check.
        db("income").put("flag", 0).put("msg", "账户冻结中");
        IncomeManagerFragment income = income();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        click(view(income, R.id.tv_tixian));
        assertEquals("账户冻结中", toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void withoutACardTheRowAddsOneAndTheFormChecksIt() throws Exception {
        // With an empty card array, the card row shows its add prompt and hides the tail-number
        // line, and confirming is refused.
        server.db.put("cards", new JSONArray());
        TiCashActivity ti = tiCash(income());
        assertEquals("请添加银行卡", text(ti.findViewById(R.id.tv_name)));
        assertEquals(View.GONE, ti.findViewById(R.id.tv_desc).getVisibility());
        click(ti, R.id.btn_confirm);
        assertEquals("请添加银行卡", toast());

        // With no card to pick, the card row opens the add form directly on the withdrawal screen.
        click(ti, R.id.ll_bank);
        BankCardAddFragment add = shown(ti, BankCardAddFragment.class);
        View ok = view(add, R.id.btn_confirm);
        // The form checks in this order: name, card number, the number's length (8 digits fails,
        // 19 passes), then the bank choice. None of these refusals reaches the server, whose card
        // array stays empty.
        click(ok);
        assertEquals("请填写姓名", toast());
        type(view(add, R.id.et_name), "李四");
        click(ok);
        assertEquals("请填写卡号", toast());
        type(view(add, R.id.et_card), "62170000");
        click(ok);
        assertEquals("请输入16到19位的银行卡号", toast());
        type(view(add, R.id.et_card), "6217000010001234567");
        click(ok);
        assertEquals("请选择银行卡", toast());
        assertEquals(0, server.db.getJSONArray("cards").length());

        ((Spinner) view(add, R.id.spinner)).setSelection(2);
        // Once spinner entry 2 is chosen, the card is saved and the withdrawal screen shows its
        // bank and the last four digits of 6217000010001234567, which are 4567.
        click(ok);
        until(() -> "中国农业银行".equals(text(ti.findViewById(R.id.tv_name))));
        assertEquals("尾号4567", text(ti.findViewById(R.id.tv_desc)));
        assertEquals(1, server.db.getJSONArray("cards").length());
    }

    @Test
    public void emptyListsShowTheEmptyRecordPage() throws Exception {
        // Empty income and record arrays make both list screens show their empty page, which has
        // no recyclerView.
        server.db.put("incomes", new JSONArray()).put("cashes", new JSONArray());
        income();
        click(main, R.id.me_earn_detail);
        until(() -> top(main) instanceof IncomeListFragment && top(main).getView() != null
                && "收益明细".equals(text(view(top(main), R.id.tv_title))));
        View empty = top(main).getView();
        assertEquals(null, empty.findViewById(R.id.recyclerView));
        // The empty page's back button returns to the income overview before the record list is
        // opened.
        click(empty.findViewById(R.id.back));
        until(() -> top(main) instanceof IncomeManagerFragment);

        click(main, R.id.me_tiian_detail);
        until(() -> top(main) instanceof TiCashRecordFragment && top(main).getView() != null
                && top(main).getView().findViewById(R.id.back) != null);
        assertEquals(null, top(main).getView().findViewById(R.id.recyclerView));
    }

    @Test
    public void anErrorAnswerShowsTheErrorPage() throws Exception {
        // A failure answer for the income list must bring up the error page with its page_bt
        // button shown.
        server.route("merchant/businessIncome/incomeList", req -> ShopServer.fail("请先登录"));
        income();
        click(main, R.id.me_earn_detail);
        until(() -> top(main) instanceof IncomeListFragment && top(main).getView() != null
                && top(main).getView().findViewById(R.id.page_bt) != null
                && top(main).getView().findViewById(R.id.page_bt).isShown());
    }
}
