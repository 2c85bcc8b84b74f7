/*
 * Runs order jobs O1 to O7 against the fake server's order data: tab lists with paging and search,
 * an order's detail, changing the receiver, shipping with a scanned waybill, remarks, the
 * logistics trace and handling a refund. Each test starts with openOrders, then moves through the
 * home screen's top fragment or through activities picked up with next. Results are checked both
 * in the views and in the server's order records, read back with order. Results from started
 * activities, the scanner and the address list, are passed back with returnResult before the
 * calling screen is checked. pick and index drive the three-level region picker dialog.
 */
package com.peltafen.manager.order;

import android.Manifest;
import android.app.Dialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;

import com.peltafen.manager.R;
import com.peltafen.manager.order.detail.AddressUpdateFragment;
import com.peltafen.manager.order.detail.OrderDetailFragment;
import com.peltafen.manager.order.deliver.DeliverGoodsFragment;
import com.peltafen.manager.order.refund.RefundDetailActivity;
import com.peltafen.manager.order.refund.RefundRecordFragment;
import com.peltafen.manager.order.remark.RemarkFragment;
import com.peltafen.manager.order.wuliu.WuliuActivity;
import com.peltafen.manager.shop.address.AddressListActivity;
import com.peltafen.manager.view.addressselector.AreaBean;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderJobsTest extends OrderBase {

    /** O1: five tabs with their cards, the footer's next page, search by order number. */
    @Test
    public void listTabsPagesAndSearch() throws Exception {
        openOrders();
        // rows leaves out the footer, so two means two order cards.
        assertEquals(2, rows(0));
        assertEquals("待支付", text(card(0, "2018030100001").findViewById(R.id.tv_status)));
        tab(1);
        // Tab 1 shows ten cards from its first page. Scrolling to the footer is retried inside the
        // wait until the count reaches 13, so the next page adds three.
        assertEquals(10, rows(1));
        until(() -> {
            scrollToEnd(1);
            return rows(1) == 13;
        });
        // The array is indexed by tab number, so counts[t] is the expected count for tab t: 2, 3
        // and 4 cards for tabs 2, 3 and 4.
        int[] counts = {0, 0, 2, 3, 4};
        for (int t = 2; t < 5; t++) {
            tab(t);
            assertEquals(counts[t], rows(t));
        }
        // Searching a full order number opens that order's detail instead of filtering the list.
        type(view(R.id.et_search), "2018030100002");
        click(view(R.id.tv_right));
        until(() -> top() instanceof OrderDetailFragment && view(R.id.tv_order_number) != null);
        assertEquals("订单编号：2018030100002", text(view(R.id.tv_order_number)));
    }

    /** O2: a card opens the order's detail. */
    @Test
    public void cardOpensDetail() throws Exception {
        openOrders();
        tab(1);
        click(card(1, "2018030200010"));
        until(() -> top() instanceof OrderDetailFragment && view(R.id.tv_status) != null);
        // This order is waiting to ship: the ship button is visible, there is no send time yet,
        // and the carriage shows as 8.
        assertEquals("待发货", text(view(R.id.tv_status)));
        assertEquals("收货人姓名：张三", text(view(R.id.tv_order_name)));
        assertEquals("￥8", text(view(R.id.tv_carriage)));
        assertEquals(View.VISIBLE, view(R.id.btn_send_product).getVisibility());
        assertEquals(View.GONE, view(R.id.tv_send_time).getVisibility());
        // assertFits compares each button's height with the theme's minimum height, so a one-line
        // label is not clipped.
        assertFits(view(R.id.btn_send_product));
        assertFits(view(R.id.btn_remark));
    }

    /** O3: change the receiver, with the three-level region picker; saved on the order. */
    @Test
    public void changeReceiver() throws Exception {
        openOrders();
        tab(1);
        click(card(1, "2018030200009"));
        until(() -> top() instanceof OrderDetailFragment && view(R.id.tv_modify_address) != null);
        click(view(R.id.tv_modify_address));
        until(() -> top() instanceof AddressUpdateFragment && view(R.id.et_name) != null);
        type(view(R.id.et_name), "赵六");
        type(view(R.id.et_phone), "13611112222");
        // Opens the region picker dialog. Province, city and district are picked in turn from its
        // one list.
        click(view(R.id.ll_choose_address));
        Dialog dialog = ShadowDialog.getLatestDialog();
        pick(dialog, "江苏省");
        pick(dialog, "南京市");
        pick(dialog, "玄武区");
        // The three names are joined without a separator in the shown address, while the server
        // record keeps only the district in area.
        assertEquals("江苏省南京市玄武区", text(view(R.id.tv_address)));
        type(view(R.id.et_addrees_detail), "中山路1号101室");
        click(view(R.id.tv_right));
        until(() -> top() instanceof OrderDetailFragment);
        assertEquals("修改成功", toast());
        assertEquals("收货人姓名：赵六", text(view(R.id.tv_order_name)));
        JSONObject a = order("2018030200009").getJSONObject("address");
        assertEquals("赵六", a.getString("name"));
        assertEquals("13611112222", a.getString("telphone"));
        assertEquals("玄武区", a.getString("area"));
        assertEquals("中山路1号101室", a.getString("address"));
    }

    /**
     * Each level's list fills after the previous pick, so this waits until the name is listed and
     * the list is visible. It then clicks with no view, passing the position as both position and
     * id.
     */
    static void pick(Dialog dialog, String name) {
        ListView lv = (ListView) dialog.findViewById(R.id.lv_area);
        until(() -> index(lv, name) >= 0 && lv.getVisibility() == View.VISIBLE);
        int i = index(lv, name);
        lv.performItemClick(null, i, i);
        idleFor(50);
    }

    /**
     * Scans the adapter by region name and returns -1 when the name is absent, which keeps pick's
     * wait going.
     */
    static int index(ListView lv, String name) {
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (name.equals(((AreaBean) lv.getAdapter().getItem(i)).regionname)) return i;
        }
        return -1;
    }

    /** O4: ship with a courier and a scanned waybill; the order moves to "to receive". */
    @Test
    public void shipOrder() throws Exception {
        openOrders();
        // The camera permission is granted before the scan icon is tapped, which must open
        // CaptureActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tab(1);
        click(card(1, "2018030200010").findViewById(R.id.btn_send_product));
        until(() -> top() instanceof DeliverGoodsFragment && view(R.id.tv_order_name) != null);
        assertEquals("收件人姓名：张三", text(view(R.id.tv_order_name)));
        // Delivering with neither a courier nor a waybill is refused locally.
        click(view(R.id.ll_deliver));
        assertEquals("物流单号或物流公司不能为空", toast());
        ((Spinner) view(R.id.spinner_company)).setSelection(1);
        // Spinner item 1, chosen just before, is the company the server must record.
        click(view(R.id.iv_scan));
        CaptureActivity scanner = next(CaptureActivity.class);
        // The scanner's content holds one group. Its first child takes the waybill text, and
        // clicking its second child finishes the scan with that text.
        ViewGroup root = (ViewGroup) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        type(root.getChildAt(0), "SF2018888");
        click(root.getChildAt(1));
        // returnResult delivers the scanner's result to main, and the waybill field must then show
        // it.
        returnResult(main, scanner);
        assertEquals("SF2018888", text(view(R.id.et_number)));
        click(view(R.id.ll_deliver));
        until(() -> !(top() instanceof DeliverGoodsFragment));
        assertEquals("发货成功", toast());
        JSONObject o = order("2018030200010");
        // Shipping sets the order to status 2 and stores courier and waybill. The list then
        // reloads without the order in tab 1.
        assertEquals(2, o.getInt("status"));
        assertEquals("顺丰速运", o.getJSONObject("logistics").getString("company"));
        assertEquals("SF2018888", o.getJSONObject("logistics").getString("num"));
        until(() -> top() instanceof com.peltafen.manager.order.manager.OrderManagerFragment && !has(1, "2018030200010"));
    }

    /** O5: the remarks of an order, and a new one. */
    @Test
    public void remarks() throws Exception {
        openOrders();
        // Searching the order number opens its detail, where the remark button is.
        type(view(R.id.et_search), "2018030200001");
        click(view(R.id.tv_right));
        until(() -> top() instanceof OrderDetailFragment && view(R.id.btn_remark) != null);
        click(view(R.id.btn_remark));
        until(() -> top() instanceof RemarkFragment && view(R.id.ll_remark) != null);
        assertEquals(View.VISIBLE, view(R.id.ll_remark).getVisibility());
        RecyclerView remarks = (RecyclerView) view(R.id.rlc_remarklist);
        // The order starts with one remark. The new one is appended, so the server's memos hold it
        // at index 1.
        assertEquals(1, remarks.getAdapter().getItemCount());
        type(view(R.id.et_remark), "已电话联系买家");
        click(view(R.id.tv_right));
        until(() -> top() instanceof OrderDetailFragment);
        assertEquals("备注成功", toast());
        assertEquals("已电话联系买家", order("2018030200001").getJSONArray("memos").getJSONObject(1).getString("content"));
    }

    /** O6: the trace of a shipped order, newest first; pulling down fetches it again. */
    @Test
    public void tracking() throws Exception {
        openOrders();
        tab(2);
        click(card(2, "2018030400001").findViewById(R.id.btn_look_wuliu));
        WuliuActivity wuliu = next(WuliuActivity.class);
        until(() -> find(wuliu.findViewById(R.id.fl_content_view), RecyclerView.class) != null);
        RecyclerView trace = find(wuliu.findViewById(R.id.fl_content_view), RecyclerView.class);
        until(() -> trace.findViewHolderForAdapterPosition(1) != null);
        // Position 0 is a header with courier and waybill number. Trace entries start at position
        // 1.
        assertEquals("承运来源：顺丰速运", text(trace.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_wuliu_kuaidi)));
        assertEquals("运单编号：SF1000000001", text(trace.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_wuliu_number)));
        assertTrue(text(trace.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_wuliu_content)).contains("苏州姑苏营业部"));
        // A newer entry is appended to the server's trace. The refresh listener is then fired
        // directly, taken from SwipeRefreshLayout's private mListener field.
        order("2018030400001").getJSONObject("logistics").getJSONArray("trace")
                .put(new JSONObject().put("AcceptStation", "【苏州市】派送中").put("AcceptTime", "2018-03-06 09:00:00"));
        SwipeRefreshLayout swipe = find(wuliu.findViewById(R.id.fl_content_view), SwipeRefreshLayout.class);
        ((SwipeRefreshLayout.OnRefreshListener) field(swipe, "mListener")).onRefresh();
        // After the refetch six rows are expected, and the added entry must be at position 1 right
        // after the header, so entries are listed newest first.
        until(() -> !swipe.isRefreshing() && trace.getAdapter().getItemCount() == 6);
        until(() -> trace.findViewHolderForAdapterPosition(1) != null
                && text(trace.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_wuliu_content)).contains("派送中"));
    }

    /** O7: a refund row's button -> refund detail; record; return address picked; agree. */
    @Test
    public void refund() throws Exception {
        openOrders();
        tab(4);
        // The refund button on this tab 4 card starts RefundDetailActivity, which loads its status
        // before the other fields are checked.
        click(card(4, "2018030300002").findViewById(R.id.btn_tui_kuan));
        RefundDetailActivity refund = next(RefundDetailActivity.class);
        until(() -> "待处理".equals(text(refund.findViewById(R.id.tv_refund_status))));
        assertEquals("退款类型：退货退款", text(refund.findViewById(R.id.tv_refund_type)));
        assertEquals("退款原因：尺码不合适", text(refund.findViewById(R.id.tv_refund_reason)));
        assertTrue(text(refund.findViewById(R.id.tv_address_detail)).contains("文三路100号仓库"));
        // tv_right shows the refund record in the activity's own fl_top_content with two entries,
        // and back pops it before the address row is used.
        click(refund, R.id.tv_right);
        until(() -> refund.getSupportFragmentManager().findFragmentById(R.id.fl_top_content) instanceof RefundRecordFragment
                && find(refund.findViewById(R.id.fl_top_content), RecyclerView.class) != null);
        assertEquals(2, find(refund.findViewById(R.id.fl_top_content), RecyclerView.class).getAdapter().getItemCount());
        refund.onBackPressed();
        idleFor(50);
        // The second row (position 1) of the address list is chosen and passed back with
        // returnResult, so its address replaces the one shown before.
        click(refund, R.id.ll_address);
        AddressListActivity addresses = next(AddressListActivity.class);
        until(() -> find(addresses.findViewById(R.id.fl_content), RecyclerView.class) != null
                && find(addresses.findViewById(R.id.fl_content), RecyclerView.class).findViewHolderForAdapterPosition(1) != null);
        click(find(addresses.findViewById(R.id.fl_content), RecyclerView.class).findViewHolderForAdapterPosition(1).itemView);
        returnResult(refund, addresses);
        assertTrue(text(refund.findViewById(R.id.tv_address_detail)).contains("人民路88号二楼"));
        // Agreeing changes the shown status and hides the handling buttons.
        click(refund, R.id.btn_agree);
        until(() -> "待买家发货".equals(text(refund.findViewById(R.id.tv_refund_status))));
        assertEquals("已同意退款申请", toast());
        // The server stores the return's status as 2 and the picked addressId as "2" on the first
        // detail line.
        JSONObject r = order("2018030300002").getJSONArray("details").getJSONObject(0).getJSONObject("returnGoods");
        assertEquals(2, r.getInt("status"));
        assertEquals("2", r.getString("addressId"));
        assertEquals(View.GONE, refund.findViewById(R.id.ll_handle).getVisibility());
    }
}
