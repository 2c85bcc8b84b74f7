/*
 * Drives the product screens against the server object from the base class and checks that each
 * form and list refuses bad input before anything is saved. Tests share the server's db JSON and
 * route table. A test that changes a route first keeps the registered handler with own(), so the
 * wrapper can call it and it can be put back. Each test opens the list, then reaches the add,
 * spec, detail or classify screen by clicking and waiting for the expected fragment to be on top.
 */
package com.peltafen.manager.product;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.Switch;

import com.peltafen.manager.R;
import com.peltafen.manager.product.list.ProductManagerFragment;
import com.peltafen.manager.view.MeMenuView;

import com.peltafen.manager.product.detail.ProductDetailFragment;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The checks and branches that the product jobs rest on. */
public class ProductRulesTest extends ProductBase {

    /**
     * For each check state the tile must show a message and open nothing. The message index is
     * check + 1, so -1 picks index 0, 0 picks index 1 and 2 picks index 3. The null at index 2
     * belongs to state 1, which this loop leaves out.
     */
    @Test
    public void productTileOpensOnlyForAnApprovedShop() throws Exception {
        String[] messages = {"请重新提交开店申请。。。", "请先提交开店申请。。。", null, "正在审核中。。。"};
        for (int check : new int[]{-1, 0, 2}) {
            server.findMerchant(PHONE).put("ischeck", check);
            home();
            click(main, R.id.rl_product_manager);
            assertEquals(messages[check + 1], toast());
            assertNull(top());
            // Finishing the main activity each round means the next home() call starts again with
            // the newly written check state.
            main.finish();
        }
    }

    @Test
    public void addScreenChecksEachFieldInTurn() throws Exception {
        openProducts();
        click(view(R.id.action_bar));
        until(() -> top() instanceof ProductAddFragment && view(R.id.gridView) != null);
        // Save is pressed after each field is filled, so each toast shows that the previous check
        // passed and the next one failed. These asserts fix the order: picture, name, price, code,
        // category.
        click(view(R.id.tv_right));
        assertEquals("请上传图片", toast());
        pickImages(1);
        click(view(R.id.tv_right));
        assertEquals("商品名称不能为空", toast());
        type(view(R.id.et_product_name), "羊绒衫");
        click(view(R.id.tv_right));
        assertEquals("请输入商品价格", toast());
        type(view(R.id.et_product_price), "300");
        click(view(R.id.tv_right));
        assertEquals("商品货号不能为空", toast());
        type(view(R.id.et_code), "YR01");
        click(view(R.id.tv_right));
        assertEquals("请选择分类", toast());
        // The product table still has 16 rows, so none of the refused saves created a product.
        assertEquals(16, server.db.optJSONArray("products").length());
        // the picture's delete mark takes it off again
        click(((android.widget.GridView) view(R.id.gridView)).getChildAt(0).findViewById(R.id.im_delet));
        assertEquals(1, ((android.widget.GridView) view(R.id.gridView)).getAdapter().getCount());
        // The listing switch starts checked on a new product.
        assertTrue(((Switch) view(R.id.isPutOn)).isChecked());
    }

    @Test
    public void specAndDescriptionEditorsRefuseEmptyInput() throws Exception {
        openProducts();
        click(view(R.id.action_bar));
        until(() -> top() instanceof ProductAddFragment && view(R.id.gridView) != null);
        click(view(R.id.me_desc));
        // Confirming the description dialog with nothing typed leaves it open, which is why its
        // cancel button can still be clicked below.
        click(dialog().findViewById(R.id.btn_sure));
        assertEquals("输入内容不能为空", toast());
        assertTrue(dialog().isShowing());
        click(dialog().findViewById(R.id.btn_cancel));
        click(view(R.id.me_attr));
        until(() -> top() instanceof SpecStockFragment && view(R.id.et_color) != null);
        assertEquals("库存规格", text(view(R.id.tv_title)));
        click(view(R.id.iv_color));
        assertEquals("请输入颜色", toast());
        type(view(R.id.et_color), "蓝");
        // The colour is accepted once typed, but saving still fails for lack of a colour and size
        // entry, and the spec editor stays on top.
        click(view(R.id.iv_color));
        click(view(R.id.tv_right));
        assertEquals("请添加颜色尺码", toast());
        assertTrue(top() instanceof SpecStockFragment);
        click(view(R.id.back));
        until(() -> top() instanceof ProductAddFragment);
        // Cancelling the dialog and backing out of the spec editor both leave the description menu
        // empty.
        assertEquals("", ((MeMenuView) view(R.id.me_desc)).getText());
    }

    @Test
    public void listButtonsNeedASelectionAndDeleteIsForDelistedOnly() throws Exception {
        openProducts();
        // The delete button is hidden on the first tab and shown on the second, and each action
        // button asks for a selection first.
        assertEquals(View.GONE, tab(0).findViewById(R.id.btn_delete).getVisibility());
        click(tab(0).findViewById(R.id.btn_confirm));
        assertEquals("请选择商品", toast());
        // A long press on a first-tab row must open no dialog; the pause gives a delayed dialog
        // time to appear before the check.
        row(0, 0).performLongClick();
        idleFor(20);
        assertNull(dialog());
        ((android.support.design.widget.TabLayout) view(R.id.tablayout)).getTabAt(1).select();
        // The second tab holds three rows once it has loaded.
        until(() -> rows(1) == 3);
        assertEquals(View.VISIBLE, tab(1).findViewById(R.id.btn_delete).getVisibility());
        click(tab(1).findViewById(R.id.btn_delete));
        assertEquals("请选择商品", toast());
        // back from the list closes it
        click(view(R.id.back));
        assertTrue(!(top() instanceof ProductManagerFragment));
    }
    @Test
    public void videoIsUploadedUnder4MAndCanBeDropped() throws Exception {
        openProducts();
        click(view(R.id.action_bar));
        until(() -> top() instanceof ProductAddFragment && view(R.id.gridView) != null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File big = new File(RuntimeEnvironment.getApplication().getCacheDir(), "big.mp4");
        // 4194305 bytes is 4 × 1024 × 1024 + 1, one byte over the limit, so this file draws the
        // size message; the 2048-byte clip is accepted.
        Files.write(big.toPath(), new byte[4194305]);
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        Files.write(clip.toPath(), new byte[2048]);
        pickVideo(big);
        assertEquals("文件大于4M", toast());
        pickVideo(clip);
        // The delete label appears only after the upload, so waiting on it keeps the success toast
        // check after the upload.
        until(() -> view(R.id.tv_del).getVisibility() == View.VISIBLE);
        assertEquals("上传成功", toast());
        click(view(R.id.tv_del));
        assertEquals("删除成功", toast());
        assertEquals(View.GONE, view(R.id.tv_del).getVisibility());
    }

    /**
     * Clicks the video button, checks that a GET_CONTENT picker was started, and hands a file Uri
     * back to the main activity as that picker's result.
     */
    void pickVideo(File f) {
        click(view(R.id.iv_video));
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    @Test
    public void answersWithoutTheirInnerListsStillShow() throws Exception {
        // With the first category's children removed, the classify screen must still build its
        // left list of three rows.
        server.db.getJSONArray("categories").getJSONObject(0).remove("children");
        // Holds the handlers that are registered now, so each wrapper can call the real route and
        // edit its answer, and the list route can be restored at the end.
        ShopServer.Route list = own("merchant/product/list"), detail = own("merchant/product/detail");
        server.route("merchant/product/list", req -> {
            JSONObject r = (JSONObject) list.handle(req);
            JSONArray ps = r.getJSONObject("result").getJSONArray("productList");
            // The list answer loses every product's attributeList, and the first row must still
            // open.
            for (int i = 0; i < ps.length(); i++) ps.getJSONObject(i).remove("attributeList");
            return r;
        });
        server.route("merchant/product/detail", req -> {
            JSONObject r = (JSONObject) detail.handle(req);
            // Without sku and picture lists, the detail screen must still show the product name.
            r.getJSONObject("result").remove("skuList");
            r.getJSONObject("result").remove("picList");
            return r;
        });
        openProducts();
        click(row(0, 0));
        until(() -> top() instanceof ProductDetailFragment && view(R.id.tv_name) != null);
        assertEquals("纯棉白T恤", text(view(R.id.tv_name)));
        main.getSupportFragmentManager().popBackStackImmediate();
        until(() -> top() instanceof ProductManagerFragment);
        click(view(R.id.action_bar));
        until(() -> top() instanceof ProductAddFragment && view(R.id.gridView) != null);
        click(view(R.id.me_classify));
        until(() -> top() instanceof ProductClassifyFragment && view(R.id.rlc_left) != null
                && ((RecyclerView) view(R.id.rlc_left)).getChildCount() == 3);
        // Two pops close the classify screen and then the add screen.
        main.getSupportFragmentManager().popBackStackImmediate();
        main.getSupportFragmentManager().popBackStackImmediate();
        until(() -> top() instanceof ProductManagerFragment);

        // A reload that fails leaves the tab with nothing selected.
        failing("merchant/product/list");
        // Posting this event makes the list reload through the route that now fails.
        EventBus.getDefault().post(new MsgEvent(true));
        settle(500);
        // After the failed reload the select-all box is unchecked.
        assertFalse(((CheckBox) tab(0).findViewById(R.id.checkbox_select_all)).isChecked());
        // Puts back the unwrapped list handler kept at the start.
        server.route("merchant/product/list", list);
    }
}
