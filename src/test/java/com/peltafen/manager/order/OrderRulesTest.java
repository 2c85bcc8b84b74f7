/*
 * Robolectric tests of the order screens' rule checks: the list cards on each status tab, search
 * and receiver-form validation, shipping errors, remarks, and the refund detail screen's actions.
 * Each test starts from openOrders, taps through the app, and reads the views of the fragment on
 * top. It waits with until wherever a reply or reload arrives later. Server-side records are read
 * through order(...) and refundOf(...), and are also written through them to simulate changes made
 * elsewhere. A test can then assert both what the screen shows and what the record holds after a
 * request.
 */
package com.peltafen.manager.order;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.peltafen.manager.R;
import com.peltafen.manager.order.deliver.DeliverGoodsFragment;
import com.peltafen.manager.order.detail.AddressUpdateFragment;
import com.peltafen.manager.order.detail.OrderDetailFragment;
import com.peltafen.manager.order.refund.RefundDetailActivity;
import com.peltafen.manager.order.remark.RemarkFragment;
import com.peltafen.manager.order.wuliu.WuliuActivity;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderRulesTest extends OrderBase {

    /**
     * Searches for the order number from the list's search box. The wait also needs the
     * order-number view, because for an unknown number the detail fragment opens without it, as
     * searchChecks shows.
     */
    void openDetail(String ordernum) throws Exception {
        type(view(R.id.et_search), ordernum);
        click(view(R.id.tv_right));
        until(() -> top() instanceof OrderDetailFragment && view(R.id.tv_order_number) != null);
    }

    /**
     * Refund record of the order's first detail line. Refund tests read its status to check
     * results and set it to simulate changes made elsewhere.
     */
    JSONObject refundOf(String ordernum) throws Exception {
        return order(ordernum).getJSONArray("details").getJSONObject(0).getJSONObject("returnGoods");
    }

    /** Cards: status label and buttons per status; a reloaded tab pages again from page 2. */
    @Test
    public void cardsAndReload() throws Exception {
        openOrders();
        tab(1);
        // card(tab, ordernum) picks the card by order number on the given tab. On the to-ship tab
        // only the ship button is visible.
        View toShip = card(1, "2018030200010");
        assertEquals(View.VISIBLE, toShip.findViewById(R.id.btn_send_product).getVisibility());
        assertEquals(View.GONE, toShip.findViewById(R.id.btn_look_wuliu).getVisibility());
        assertEquals(View.GONE, toShip.findViewById(R.id.btn_modify_price).getVisibility());
        // Scrolling to the end lets the footer fetch page 2. The scroll repeats until 13 rows
        // show, since each load answers later.
        until(() -> {
            scrollToEnd(1);
            return rows(1) == 13;
        });
        tab(2);
        View shipped = card(2, "2018030400001");
        assertEquals("待收货", text(shipped.findViewById(R.id.tv_status)));
        assertEquals(View.GONE, shipped.findViewById(R.id.btn_send_product).getVisibility());
        assertEquals(View.VISIBLE, shipped.findViewById(R.id.btn_look_wuliu).getVisibility());
        // The shipped card's footer joins freight and total into one text.
        assertEquals("运费：￥8合计：￥178.5", text(shipped.findViewById(R.id.tv_total)));
        tab(4);
        View refunded = card(4, "2018030800001");
        assertEquals("已退款", text(refunded.findViewById(R.id.tv_status)));
        // On the after-sale tab the button carries the refund state: a finished refund reads 已完成,
        // and one whose goods are on the way back reads 退货中.
        assertEquals("已完成", text(refunded.findViewById(R.id.btn_tui_kuan)));
        assertFits(refunded.findViewById(R.id.btn_tui_kuan));
        assertEquals("退货中", text(card(4, "2018030700001").findViewById(R.id.btn_tui_kuan)));
        // Back on tab 1 it reloads page 1; the footer then fetches page 2 again.
        tab(1);
        until(() -> {
            scrollToEnd(1);
            return rows(1) == 13;
        });
    }

    /** Search: empty input, not letters and digits, an unknown number. */
    @Test
    public void searchChecks() throws Exception {
        openOrders();
        // Tapping search with the box still empty gives the empty-input toast.
        click(view(R.id.tv_right));
        assertEquals("输入内容不能为空", toast());
        // A hyphen is neither letter nor digit, so the format check refuses the input.
        type(view(R.id.et_search), "2018-03");
        click(view(R.id.tv_right));
        assertEquals("请输入数字和字母的组合", toast());
        type(view(R.id.et_search), "999999");
        click(view(R.id.tv_right));
        // An unknown number still opens the detail screen and its title, but the order-number view
        // never appears.
        until(() -> top() instanceof OrderDetailFragment && view(R.id.tv_title).isShown());
        assertEquals("订单详情", text(view(R.id.tv_title)));
        assertEquals(null, view(R.id.tv_order_number));
    }

    /** Receiver form: name length, phone, detail address; nothing is saved on a failed check. */
    @Test
    public void receiverChecks() throws Exception {
        openOrders();
        openDetail("2018030100001");
        click(view(R.id.tv_modify_address));
        until(() -> top() instanceof AddressUpdateFragment && view(R.id.et_name) != null);
        // The region line is prefilled from the order's address.
        assertEquals("浙江省杭州市西湖区", text(view(R.id.tv_address)));
        // One character fails the 2-15 length rule. 张小三 passes, which lets the next check, the
        // phone, fail on four digits.
        type(view(R.id.et_name), "张");
        click(view(R.id.tv_right));
        assertEquals("姓名必须2-15个字符", toast());
        type(view(R.id.et_name), "张小三");
        type(view(R.id.et_phone), "1234");
        click(view(R.id.tv_right));
        assertEquals("请检查手机号", toast());
        type(view(R.id.et_phone), "13812345679");
        // The two-character detail address is under the five-character minimum.
        type(view(R.id.et_addrees_detail), "一号");
        click(view(R.id.tv_right));
        assertEquals("详细地址至少5个字，最多不能超过60个字", toast());
        // The form stays on top and the server record keeps its old name, so no failed check sent
        // an update.
        assertTrue(top() instanceof AddressUpdateFragment);
        assertEquals("张三", order("2018030100001").getJSONObject("address").getString("name"));
    }

    /** Shipping: copy, a failed scan, and the server refusing an order shipped meanwhile. */
    @Test
    public void deliverErrors() throws Exception {
        openOrders();
        // Camera permission is granted up front so the scan icon can open the capture screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        openDetail("2018030200002");
        click(view(R.id.btn_send_product));
        until(() -> top() instanceof DeliverGoodsFragment && view(R.id.tv_copy) != null);
        click(view(R.id.tv_copy));
        assertEquals("复制成功", toast());
        ClipboardManager cm = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the receiver's name and phone, a newline, then the full address.
        assertEquals("李四13987654321\n江苏省苏州市姑苏区干将路18号5楼", cm.getText().toString());
        click(view(R.id.iv_scan));
        CaptureActivity scanner = next(CaptureActivity.class);
        // Clicks the second child of the capture screen's root layout, then hands the scanner's
        // result back to main, which answers with the scan-failed toast.
        click(((ViewGroup) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1));
        returnResult(main, scanner);
        assertEquals("扫描二维码失败", toast());
        ((Spinner) view(R.id.spinner_company)).setSelection(2);
        type(view(R.id.et_number), "ZT123");
        // Company index 2 and a tracking number fill the form. Status 2 is then written into the
        // record, so the deliver request meets an order no longer awaiting shipment.
        order("2018030200002").put("status", 2);
        click(view(R.id.ll_deliver));
        until(() -> "该订单不是待发货状态".equals(toast()));
        // After the refusal the form stays on top and the loading view is hidden again.
        assertTrue(top() instanceof DeliverGoodsFragment);
        assertEquals(View.GONE, main.findViewById(R.id.loading).getVisibility());
    }

    /** Remarks: an empty remark is refused; an order without remarks hides the list. */
    @Test
    public void remarkChecks() throws Exception {
        openOrders();
        openDetail("2018030100002");
        click(view(R.id.btn_remark));
        until(() -> top() instanceof RemarkFragment && view(R.id.ll_remark) != null);
        // An order with no memos hides the remark list.
        assertEquals(View.GONE, view(R.id.ll_remark).getVisibility());
        click(view(R.id.tv_right));
        assertEquals("备注内容不能为空", toast());
        // The memo array stays empty after the empty remark is refused.
        assertEquals(0, order("2018030100002").getJSONArray("memos").length());
    }

    /**
     * Opens the refund detail from the card's refund button on tab 4. The screen counts as loaded
     * once its status text is non-empty.
     */
    RefundDetailActivity openRefund(String ordernum) throws Exception {
        openOrders();
        tab(4);
        click(card(4, ordernum).findViewById(R.id.btn_tui_kuan));
        RefundDetailActivity refund = next(RefundDetailActivity.class);
        until(() -> !text(refund.findViewById(R.id.tv_refund_status)).isEmpty());
        return refund;
    }

    /** Refund only: no return address; refusing closes it and the tab shows the new state. */
    @Test
    public void refundDisagree() throws Exception {
        RefundDetailActivity refund = openRefund("2018030600001");
        // A refund-only case shows no return address and no tracking button.
        assertEquals(View.GONE, refund.findViewById(R.id.ll_address).getVisibility());
        assertEquals("退款金额：￥69.5", text(refund.findViewById(R.id.tv_refund_money)));
        assertEquals(View.GONE, refund.findViewById(R.id.btn_look_wuliu).getVisibility());
        assertFits(refund.findViewById(R.id.btn_disagree));
        click(refund, R.id.btn_disagree);
        until(() -> "退款关闭".equals(text(refund.findViewById(R.id.tv_refund_status))));
        // Status 6 in the record matches the 退款关闭 label. The tab's card shows the same once its
        // list reloads.
        assertEquals(6, refundOf("2018030600001").getInt("status"));
        until(() -> "退款关闭".equals(text(card(4, "2018030600001").findViewById(R.id.btn_tui_kuan))));
    }

    /** Goods on the way back: only 确认收货, which completes the refund. */
    @Test
    public void refundConfirmGoods() throws Exception {
        RefundDetailActivity refund = openRefund("2018030700001");
        assertEquals("退货中", text(refund.findViewById(R.id.tv_refund_status)));
        // While goods are on the way back, the agree/refuse row is hidden and the return address
        // shows the warehouse.
        assertEquals(View.GONE, refund.findViewById(R.id.ll_handle).getVisibility());
        assertTrue(text(refund.findViewById(R.id.tv_address_detail)).contains("文三路100号仓库"));
        click(refund, R.id.btn_confirm_receive);
        until(() -> "已完成".equals(text(refund.findViewById(R.id.tv_refund_status))));
        // Status 3 in the record matches the 已完成 label, and the confirm button hides afterwards.
        assertEquals(3, refundOf("2018030700001").getInt("status"));
        assertEquals(View.GONE, refund.findViewById(R.id.btn_confirm_receive).getVisibility());
    }

    /** Goods on the way back: 查看物流 shows the returned parcel's trace, newest first. */
    @Test
    public void refundReturnTracking() throws Exception {
        RefundDetailActivity refund = openRefund("2018030700001");
        click(refund, R.id.btn_look_wuliu);
        WuliuActivity wuliu = next(WuliuActivity.class);
        // The trace list sits somewhere under fl_content_view, so find searches for it. Position 2
        // must be bound before rows 0 to 2 are read.
        until(() -> find(wuliu.findViewById(R.id.fl_content_view), RecyclerView.class) != null);
        RecyclerView trace = find(wuliu.findViewById(R.id.fl_content_view), RecyclerView.class);
        until(() -> trace.findViewHolderForAdapterPosition(2) != null);
        // Row 0 is a header with carrier and waybill number. Rows 1 and 2 are trace entries,
        // newest first, so the arrival at the transfer centre comes before the buyer's dispatch.
        View head = trace.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("承运来源：韵达快递", text(head.findViewById(R.id.tv_wuliu_kuaidi)));
        assertEquals("运单编号：YD9003000001", text(head.findViewById(R.id.tv_wuliu_number)));
        assertEquals("【杭州市】快件已到达 杭州转运中心", text(trace.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_wuliu_content)));
        assertEquals("【深圳市】买家已寄出退货", text(trace.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_wuliu_content)));
    }

    /** A refund handled elsewhere meanwhile: the server's message, nothing changes. */
    @Test
    public void refundAlreadyHandled() throws Exception {
        RefundDetailActivity refund = openRefund("2018030300002");
        // The record is set to status 6 after the screen has loaded, so the agree request meets an
        // already handled refund.
        refundOf("2018030300002").put("status", 6);
        click(refund, R.id.btn_agree);
        until(() -> "该退款已处理".equals(toast()));
        // The record stays at 6 and the screen keeps its loaded 待处理 label, since the refused
        // request does not reload it.
        assertEquals(6, refundOf("2018030300002").getInt("status"));
        assertEquals("待处理", text(refund.findViewById(R.id.tv_refund_status)));
    }
}
