/*
 * End-to-end tests of the product screens of an approved shop: paged lists per tab, delisting and
 * relisting, deleting, viewing a product, adding one and editing one. Each test opens the product
 * list and acts on the screens. It then checks both what the views show and what the products
 * array in server.db holds after the requests. Waits use until wherever a load or reload answers
 * later. Ids passed to product are the server's product ids.
 */
package com.peltafen.manager.product;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.peltafen.manager.R;
import com.peltafen.manager.product.detail.ProductDetailFragment;
import com.peltafen.manager.product.list.ProductManagerFragment;
import com.peltafen.manager.view.MeMenuView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs P1-P6: the product screens of an approved shop against the stand-in server. */
public class ProductJobsTest extends ProductBase {

    /**
     * The server's products array, read afresh on each call so checks see later changes.
     */
    JSONArray products() {
        return server.db.optJSONArray("products");
    }

    /**
     * Selecting a TabLayout tab switches the product list's pager page.
     */
    void selectTab(int i) {
        ((TabLayout) view(R.id.tablayout)).getTabAt(i).select();
    }

    @Test
    public void p1_listTabsAndLoadMore() throws Exception {
        openProducts();
        assertEquals("商品管理", text(view(R.id.tv_title)));
        // The first row shows name, item code, price and stock.
        View first = row(0, 0);
        assertEquals("纯棉白T恤", text(first.findViewById(R.id.tv_title)));
        assertEquals("货号：HH001", text(first.findViewById(R.id.tv_goods_num)));
        assertEquals("￥59.0", text(first.findViewById(R.id.tv_moeny)));
        assertEquals("库存10", text(first.findViewById(R.id.tv_num)));
        assertEquals(10, rows(0));
        // Position 10 is the footer after 10 rows. Binding it requests page 2, which adds three
        // rows for 13 in all.
        row(0, 10); // the footer loads page 2
        until(() -> rows(0) == 13);
        assertEquals("羊毛围巾", rowName(0, 12));
        selectTab(1);
        until(() -> rows(1) == 3);
        assertEquals("运动短袖", rowName(1, 0));
        // back to the first tab: page 1 again, and the footer (still in sight) brings page 2 once more
        selectTab(0);
        until(() -> rows(0) == 13 && "羊毛围巾".equals(rowName(0, 12)));
    }

    @Test
    public void p2_delistSelected() throws Exception {
        openProducts();
        // Two checked rows make the delist button count 2, and the confirm dialog must be accepted
        // before the request goes out.
        click(row(0, 0).findViewById(R.id.checkbox_select_single));
        click(row(0, 1).findViewById(R.id.checkbox_select_single));
        assertEquals("下架(2)", text(tab(0).findViewById(R.id.btn_confirm)));
        click(tab(0).findViewById(R.id.btn_confirm));
        yes();
        until(() -> !product(products(), 1).optBoolean("isMarketable") && rows(0) == 8);
        assertTrue(!product(products(), 2).optBoolean("isMarketable"));
        // The button count resets to 0 after the delist.
        assertEquals("下架(0)", text(tab(0).findViewById(R.id.btn_confirm)));
        selectTab(1);
        // The delisted tab now holds its 3 rows plus the 2 just delisted, 5 in all.
        until(() -> rows(1) == 5);
        settle(1000); // the tab loads twice on select (show and MsgEvent); the second reload must land before the selection
        // and back on sale, all of the delisted tab at once
        click(tab(1).findViewById(R.id.checkbox_select_all));
        assertEquals("上架(5)", text(tab(1).findViewById(R.id.btn_confirm)));
        click(tab(1).findViewById(R.id.btn_confirm));
        yes();
        until(() -> rows(1) == 0 && product(products(), 16).optBoolean("isMarketable"));
    }

    @Test
    public void p3_deleteDelisted() throws Exception {
        openProducts();
        selectTab(1);
        until(() -> rows(1) == 3);
        // A long press on the first delisted row asks to delete it. Accepting removes product 14
        // from the server and drops the tab to 2 rows.
        row(1, 0).performLongClick();
        yes();
        until(() -> product(products(), 14) == null && rows(1) == 2);
        // The checkbox plus the delete button remove the next row, product 15, leaving one.
        click(row(1, 0).findViewById(R.id.checkbox_select_single));
        click(tab(1).findViewById(R.id.btn_delete));
        yes();
        until(() -> product(products(), 15) == null && rows(1) == 1);
        assertEquals("亚麻半身裙", rowName(1, 0));
    }

    @Test
    public void p4_detail() throws Exception {
        openProducts();
        click(row(0, 0));
        until(() -> top() instanceof ProductDetailFragment && view(R.id.tv_name) != null);
        assertEquals("商品详情", text(view(R.id.tv_title)));
        assertEquals("纯棉白T恤", text(view(R.id.tv_name)));
        assertEquals("59.0", text(view(R.id.tv_price)));
        assertEquals("HH001", text(view(R.id.tv_code)));
        assertEquals("女装", text(view(R.id.tv_classify)));
        assertEquals("已上架", text(view(R.id.tv_isSale)));
        assertEquals("包邮", text(view(R.id.tv_free)));
        // Three dots for the picture pager and three rows in the spec list.
        assertEquals(3, ((ViewGroup) view(R.id.ll_dot_container)).getChildCount());
        assertEquals(3, ((ListView) view(R.id.listView)).getAdapter().getCount());
        ViewPager pager = (ViewPager) view(R.id.viewPager);
        until(() -> pager.getChildCount() > 0);
        // Tapping a picture shows a popup. The video row starts an activity whose data is the
        // server domain plus the product's video path.
        click(pager.getChildAt(0).findViewById(R.id.imageView));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertEquals(View.VISIBLE, view(R.id.ll_video).getVisibility());
        click(view(R.id.ll_video));
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(server.domain() + "video/p1.mp4", play.getDataString());
    }

    @Test
    public void p5_addProduct() throws Exception {
        openProducts();
        // The action bar opens the empty add form.
        click(view(R.id.action_bar));
        until(() -> top() instanceof ProductAddFragment && view(R.id.gridView) != null);
        assertEquals("新增商品", text(view(R.id.tv_title)));
        pickImages(2);
        type(view(R.id.et_product_name), "真丝围巾");
        type(view(R.id.et_product_price), "128.5");
        type(view(R.id.et_code), "SJ001");
        // category: second first-level row, then its third child
        click(view(R.id.me_classify));
        until(() -> top() instanceof ProductClassifyFragment && view(R.id.rlc_left) != null
                && ((RecyclerView) view(R.id.rlc_left)).getChildCount() == 3);
        RecyclerView left = (RecyclerView) view(R.id.rlc_left);
        // The category rows are tapped through the list's touch handling rather than clicked. The
        // second first-level row shows three children, and the third of them is chosen.
        tap(left, left.getChildAt(1));
        RecyclerView right = (RecyclerView) view(R.id.rlc_right);
        until(() -> right.getChildCount() == 3 && "箱包".equals(text(right.getChildAt(2).findViewById(R.id.tv_classify))));
        click(right.getChildAt(2).findViewById(R.id.tv_classify));
        until(() -> top() instanceof ProductAddFragment);
        // The chosen category shows as parent/child.
        assertEquals("鞋包/箱包", ((MeMenuView) view(R.id.me_classify)).getText());
        // colour and sizes with stock
        click(view(R.id.me_attr));
        until(() -> top() instanceof SpecStockFragment && view(R.id.et_color) != null);
        type(view(R.id.et_color), "红");
        // Adding the colour 红 creates one size page. Its first two rows get stock 5 and 3, and the
        // first row also gets a barcode.
        click(view(R.id.iv_color));
        ViewPager sizes = (ViewPager) view(R.id.viewPager);
        until(() -> sizes.getChildCount() == 1 && ((ListView) sizes.getChildAt(0)).getChildCount() > 1);
        ListView rowsOfRed = (ListView) sizes.getChildAt(0);
        type(rowsOfRed.getChildAt(0).findViewById(R.id.et_stock), "5");
        type(rowsOfRed.getChildAt(0).findViewById(R.id.et_code), "690001");
        type(rowsOfRed.getChildAt(1).findViewById(R.id.et_stock), "3");
        click(view(R.id.tv_right));
        until(() -> top() instanceof ProductAddFragment);
        // Back on the form, the spec list has 2 entries.
        assertEquals(2, ((ListView) view(R.id.listView)).getAdapter().getCount());
        // description
        click(view(R.id.me_desc));
        // The description dialog's input is et_refuse, and btn_sure keeps the text.
        type(dialog().findViewById(R.id.et_refuse), "桑蚕丝");
        click(dialog().findViewById(R.id.btn_sure));
        click(view(R.id.tv_right));
        // Saving returns to the list with the new product in the first row. The server stores it
        // as the first element of its products array.
        until(() -> top() instanceof ProductManagerFragment && "真丝围巾".equals(rowName(0, 0)));
        JSONObject p = products().optJSONObject(0);
        assertEquals("真丝围巾", p.optString("name"));
        assertEquals(128.5, p.optDouble("price"), 0.001);
        assertEquals("23", p.optString("cid"));
        assertEquals("桑蚕丝", p.optString("descr"));
        assertEquals(2, p.optJSONArray("pics").length());
        // Picked pictures are stored under upload/ paths, and cid 23 is the category chosen above.
        assertTrue(p.optJSONArray("pics").optString(0).startsWith("upload/"));
        JSONObject red = p.optJSONArray("skuList").optJSONObject(0);
        assertEquals("红", red.optString("color"));
        assertEquals("690001", red.optJSONArray("skuValueMap").optJSONObject(0).optString("barcode"));
        // Row stock is the sum of the size stocks: 5 + 3 = 8.
        assertEquals("库存8", text(row(0, 0).findViewById(R.id.tv_num)));
    }

    @Test
    public void p6_editDelisted() throws Exception {
        openProducts();
        selectTab(1);
        until(() -> rows(1) == 3);
        click(row(1, 0));
        until(() -> top() instanceof ProductAddFragment && view(R.id.et_product_name) != null);
        assertEquals("编辑商品", text(view(R.id.tv_title)));
        assertEquals("运动短袖", text(view(R.id.et_product_name)));
        assertEquals("195.5", text(view(R.id.et_product_price)));
        assertEquals("HH014", text(view(R.id.et_code)));
        assertEquals("男装", ((MeMenuView) view(R.id.me_classify)).getText());
        // The grid holds the two stored pictures plus the add cell, 3 items, and tv_del stays
        // hidden.
        assertEquals(3, ((GridView) view(R.id.gridView)).getAdapter().getCount());
        assertEquals(3, ((ListView) view(R.id.listView)).getAdapter().getCount());
        assertEquals(View.GONE, view(R.id.tv_del).getVisibility());
        type(view(R.id.et_product_name), "运动短袖Pro");
        type(view(R.id.et_product_price), "99");
        click(view(R.id.me_desc));
        // Cancelling the description dialog keeps the stored description, as asserted after
        // saving.
        click(dialog().findViewById(R.id.btn_cancel));
        click(view(R.id.tv_right));
        until(() -> top() instanceof ProductManagerFragment && "运动短袖Pro".equals(rowName(1, 0)));
        JSONObject p = product(products(), 14);
        assertEquals(99, p.optDouble("price"), 0.001);
        assertEquals("运动短袖，舒适百搭。", p.optString("descr"));
        // The pictures stay the same two paths, and both sizes are kept, the second with stock 3.
        assertEquals("[\"img\\/p2.png\",\"img\\/p3.png\"]", p.optJSONArray("pics").toString());
        assertEquals(2, p.optJSONArray("skuList").length());
        assertEquals("3", p.optJSONArray("skuList").optJSONObject(0).optJSONArray("skuValueMap").optJSONObject(1).optString("store"));
    }
}
