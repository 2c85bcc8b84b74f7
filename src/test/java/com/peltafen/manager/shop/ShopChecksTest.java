/*
 * Covers the shop screens' checks, states and error paths: the keeper application with its camera,
 * album and card pictures, the shop info form, carriage prices with their empty and error pages,
 * and return addresses. Each test builds the shop screen through ShopTest and drives it by clicks
 * and typing. It then checks the toasts and screen state as well as the server's db JSON, which
 * shows what was or was not sent. Failure paths swap a route with failing(), which returns the
 * previous handler, and restore it with server.route before the step that should succeed.
 */
package com.peltafen.manager.shop;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.peltafen.manager.R;
import com.peltafen.manager.order.data.bean.AddressBean;
import com.peltafen.manager.shop.address.AddressAddFragment;
import com.peltafen.manager.shop.address.AddressListActivity;
import com.peltafen.manager.shop.address.AddressManagerHolder;
import com.peltafen.manager.shop.address.AddressManagerActivity;
import com.peltafen.manager.utils.ClipImageActivity;
import com.peltafen.manager.utils.Constants;
import com.peltafen.manager.view.ClipImageLayout;

import com.peltafen.manager.base.DefaultAdapter;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.lang.reflect.Field;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The checks, states and error paths that the shop jobs rest on. */
public class ShopChecksTest extends ShopTest {

    @Test
    public void openShopBannerOpensTheApplication() throws Exception {
        home(0);
        // After home(0) the open-shop banner is visible, and its open button leads to the
        // application form with a save button.
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_open_shop).getVisibility());
        click(main, R.id.tv_open);
        shown(main, KeeperInfoFragment.class);
        assertEquals("申请开店", text(view(top(main), R.id.tv_title)));
        assertEquals(View.VISIBLE, view(top(main), R.id.btn_save).getVisibility());
    }

    @Test
    public void approvedApplicationShowsItsStatus() throws Exception {
        ShopActivity shop = shop(1);
        assertEquals("开店信息", menuText(shop, R.id.me_master_info));
        // The staff entry opens nothing, so no fragment is on top afterwards.
        click(shop, R.id.me_staff_manager);
        assertNull(top(shop));
        KeeperInfoFragment keeper = open(shop, R.id.me_master_info, KeeperInfoFragment.class);
        assertEquals("审核成功", text(view(keeper, R.id.tv_status)));
        assertEquals("王平", text(view(keeper, R.id.et_name)));
        // An approved application is shown read-only: the status and name are filled and the save
        // button is gone.
        assertEquals(View.GONE, view(keeper, R.id.btn_save).getVisibility());
    }

    @Test
    public void applicationNeedsPicturesAndFieldsAndTakesACameraAvatar() throws Exception {
        picture("card.png");
        grant(Manifest.permission.CAMERA);
        ShopActivity shop = shop(-1);
        KeeperInfoFragment keeper = open(shop, R.id.me_master_info, KeeperInfoFragment.class);
        // With no pictures at all, the picture check is the first to fail.
        click(view(keeper, R.id.btn_save));
        assertEquals("logo或上传图片不能为空", toast());

        // avatar from the camera, then cropped
        click(view(keeper, R.id.iv_pic));
        tapDialogText("拍照");
        Intent capture = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The capture intent must carry an output Uri. The result below comes back with null data,
        // so the test writes an image into the fragment's tempFile, read by reflection, before
        // answering RESULT_OK.
        assertNotNull(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        File photo = (File) field(keeper, "tempFile");
        Files.copy(picture("photo.png").toPath(), photo.toPath());
        shadowOf(shop).receiveResult(capture, Activity.RESULT_OK, null);
        // The crop screen is confirmed only once its zoom view has a drawable. Its result is then
        // forwarded to the shop activity by hand, because Robolectric does not pass results
        // between activities itself.
        ClipImageActivity clip = next(ClipImageActivity.class);
        ImageView zoom = ((ClipImageLayout) clip.findViewById(R.id.id_clipImageLayout)).getMZoomImageView();
        until(() -> zoom.getDrawable() != null);
        click(findText(clip.getWindow().getDecorView(), "确定"));
        shadowOf(shop).receiveResult(clip.getIntent(), shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
        click(view(keeper, R.id.btn_save));
        // An avatar alone is not enough; the same check fails until both card pictures are set.
        assertEquals("logo或上传图片不能为空", toast());

        click(view(keeper, R.id.iv_card_front));
        pickInSelector(shop);
        click(view(keeper, R.id.iv_card_back));
        pickInSelector(shop);
        // Clearing the shop name after both cards are picked makes the field check the one that
        // fails.
        type(view(keeper, R.id.et_shop_name), "");
        click(view(keeper, R.id.btn_save));
        until(() -> "姓名/电话/店铺名称不能为空".equals(ShadowToast.getTextOfLatestToast()));
        // The spinner is hidden again and the check state is still -1, so the refused save changed
        // nothing on the server.
        assertEquals(View.GONE, shop.findViewById(R.id.loading).getVisibility());
        assertEquals(-1, merchant().getInt("ischeck"));

        type(view(keeper, R.id.et_shop_name), "平米二店");
        // failing() returns the working upload route, which is restored once the failure path is
        // checked. With uploads failing, the save stops with the upload message and the spinner is
        // hidden.
        ShopServer.Route upload = failing("merchant/ossImageUp");
        click(view(keeper, R.id.btn_save));
        until(() -> "图片上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, shop.findViewById(R.id.loading).getVisibility());
        server.route("merchant/ossImageUp", upload);
        click(view(keeper, R.id.btn_save));
        // On success the status turns to under review, and only the message field of the server
        // answer is toasted, not the answer's JSON text.
        until(() -> "审核中".equals(text(view(keeper, R.id.tv_status))));
        assertTrue(ShadowToast.showedToast("提交成功，请等待审核"));
        assertFalse(ShadowToast.showedToast(new org.json.JSONObject().put("status", 1).put("message", "提交成功，请等待审核").toString()));
        // The keeper record's name field holds the shop name typed above.
        assertEquals("平米二店", server.db.getJSONObject("keeper").getString("name"));
    }

    @Test
    public void shopInfoNeedsADescriptionAndKeepsThePicture() throws Exception {
        ShopActivity shop = shop(1);
        ShopInfoFragment info = open(shop, R.id.me_shop_info, ShopInfoFragment.class);
        // A single space is refused as empty, and the form stays on top.
        type(view(info, R.id.et_shop_desc), " ");
        click(view(info, R.id.btn_save));
        assertEquals("输入不能为空", toast());
        assertTrue(top(shop) instanceof ShopInfoFragment);

        type(view(info, R.id.et_shop_desc), "新的简介");
        // With edit failing, the spinner hides and the form stays open, so a failed save does not
        // pop the screen.
        ShopServer.Route edit = failing("merchant/business/edit");
        click(view(info, R.id.btn_save));
        until(() -> shop.findViewById(R.id.loading).getVisibility() == View.GONE);
        assertTrue(top(shop) instanceof ShopInfoFragment);
        server.route("merchant/business/edit", edit);

        type(view(info, R.id.et_shop_name), "平米新店");
        type(view(info, R.id.et_shop_phone), "13900139000");
        click(view(info, R.id.btn_save));
        until(() -> top(shop) == null);
        assertEquals("保存成功", toast());
        // No new picture was picked, so the stored top picture and the third commitment keep the
        // values the form loaded, next to the new name and phone.
        assertEquals("img/shop_top.png", server.db.getJSONObject("shop").getString("topurl"));
        assertEquals("正品保障", server.db.getJSONObject("shop").getString("commitment3"));
        assertEquals("平米新店", server.db.getJSONObject("shop").getString("name"));
        assertEquals("13900139000", server.db.getJSONObject("shop").getString("telphone"));
    }

    @Test
    public void withNoShopDataTheFormSavesWithoutAPicture() throws Exception {
        // The detail route fails only while the form opens. Restoring it before the save shows
        // that the form still saves with no loaded shop data and no picture.
        ShopServer.Route detail = failing("merchant/business/detail");
        ShopActivity shop = shop(1);
        ShopInfoFragment info = open(shop, R.id.me_shop_info, ShopInfoFragment.class);
        server.route("merchant/business/detail", detail);
        type(view(info, R.id.et_shop_desc), "新的简介");
        click(view(info, R.id.btn_save));
        until(() -> top(shop) == null);
        assertEquals("保存成功", toast());
    }

    @Test
    public void carriagePriceChecksAndListStates() throws Exception {
        ShopActivity shop = shop(1);
        CarriageFragment carriage = open(shop, R.id.me_carriage, CarriageFragment.class);
        // Row 0 of the carriage list opens the price editor.
        click(row(list(carriage.getView()), 0));
        ModifyCarriageFragment modify = shown(shop, ModifyCarriageFragment.class);
        click(view(modify, R.id.btn_save));
        assertEquals("输入不能为空", toast());
        // An empty price and a non-number are both refused. The editor stays on top and id 1 keeps
        // its stored 8.0.
        type(view(modify, R.id.et_price), "abc");
        click(view(modify, R.id.btn_save));
        until(() -> "请输入正确的运费".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(top(shop) instanceof ModifyCarriageFragment);
        assertEquals(8.0, byId(server.db.getJSONArray("carriages"), "1").getDouble("price"), 0);

        // no provinces: the empty page; a server fault: the error page, whose button retries
        click(view(modify, R.id.back));
        click(view(carriage, R.id.back));
        // An empty carriages array gives the empty-data page. Removing the key altogether, below,
        // gives the error page with its retry button.
        server.db.put("carriages", new JSONArray());
        click(shop, R.id.me_carriage);
        until(() -> top(shop).getView() != null && findText(top(shop).getView(), "暂无数据") != null);
        // Back closes the empty page, leaving no fragment on top.
        shop.onBackPressed();
        idleFor(20);
        assertNull(top(shop));
        server.db.remove("carriages");
        click(shop, R.id.me_carriage);
        until(() -> top(shop).getView() != null && top(shop).getView().findViewById(R.id.page_bt) != null);
        // With one province restored before retry, the reloaded adapter has two items: that row
        // plus one more.
        server.db.put("carriages", new JSONArray("[{\"id\":\"1\",\"province\":\"北京\",\"price\":8}]"));
        click(top(shop).getView().findViewById(R.id.page_bt));
        until(() -> list(top(shop).getView()) != null && list(top(shop).getView()).getAdapter().getItemCount() == 2);
    }

    @Test
    public void addressFormChecks() throws Exception {
        ShopActivity shop = shop(1);
        click(shop, R.id.me_refund_address);
        AddressManagerActivity m = next(AddressManagerActivity.class);
        click(m, R.id.btn_add_address);
        AddressAddFragment add = shown(m, AddressAddFragment.class);
        type(view(add, R.id.et_name), "赵");
        // A one-character name is flagged while typing, before any save.
        assertEquals("请输入2-15位字符", toast());
        // Each row sets name and phone, saves, and expects the message in its last slot. The rows
        // pass the name check, then the phone check, and stop at the region check.
        String[][] steps = {
                {"赵", "", "", "姓名必须2-15个字符"},
                {"赵六", "1370013", "", "请检查手机号"},
                {"赵六", "13700137000", "", "请选择地区"}};
        for (String[] s : steps) {
            type(view(add, R.id.et_name), s[0]);
            type(view(add, R.id.et_phone), s[1]);
            click(view(add, R.id.tv_right));
            assertEquals(s[3], toast());
        }
        ((android.widget.TextView) view(add, R.id.tv_address)).setText("北京市北京市东城区");
        click(view(add, R.id.tv_right));
        assertEquals("请填写详细地址", toast());
        type(view(add, R.id.et_addrees_detail), "1号");
        click(view(add, R.id.tv_right));
        // A two-character detail is under the five-character minimum.
        assertEquals("详细地址至少5个字，最多不能超过60个字", toast());
        // Two stored addresses mean none of the refused saves added one.
        assertEquals(2, server.db.getJSONArray("shopAddresses").length());

        // a delete that is cancelled keeps the address
        click(view(add, R.id.back));
        until(() -> list(m.findViewById(R.id.fl_content)) != null);
        RecyclerView rv = list(m.findViewById(R.id.fl_content));
        click(row(rv, 1).findViewById(R.id.btn_delete));
        // Cancelling the confirm keeps both stored addresses and all three adapter items, one more
        // than the address count.
        click(((android.app.AlertDialog) dialog()).getButton(Dialog.BUTTON_NEGATIVE));
        assertEquals(2, server.db.getJSONArray("shopAddresses").length());
        assertEquals(3, rv.getAdapter().getItemCount());
    }

    @Test
    public void deletingTheDefaultAddressThenSettingAnother() throws Exception {
        ShopActivity shop = shop(1);
        click(shop, R.id.me_refund_address);
        AddressManagerActivity m = next(AddressManagerActivity.class);
        until(() -> list(m.findViewById(R.id.fl_content)) != null);
        RecyclerView rv = list(m.findViewById(R.id.fl_content));
        JSONArray all = server.db.getJSONArray("shopAddresses");
        // Making row 1 the default marks id 2 in the store and clears the selected mark on row 0.
        click(row(rv, 1).findViewById(R.id.ll_default_address));
        until(() -> byId(all, "2").getBoolean("isdefault")
                && !row(rv, 0).findViewById(R.id.ll_default_address).isSelected());
        // Deleting the row that is now default leaves one stored address and two adapter items.
        // Row 0 can then be made default, which reaches both the store and the row's selected
        // state.
        click(row(rv, 1).findViewById(R.id.btn_delete));
        click(((android.app.AlertDialog) dialog()).getButton(Dialog.BUTTON_POSITIVE));
        until(() -> all.length() == 1 && rv.getAdapter().getItemCount() == 2);
        click(row(rv, 0).findViewById(R.id.ll_default_address));
        until(() -> byId(all, "1").getBoolean("isdefault"));
        until(() -> row(rv, 0).findViewById(R.id.ll_default_address).isSelected());
    }

    @Test
    public void withNoDefaultAddressSettingOneThenAnotherLeavesOne() throws Exception {
        JSONArray all = server.db.getJSONArray("shopAddresses");
        // With id 1's flag cleared, no address is the default.
        byId(all, "1").put("isdefault", false);
        // As in a new process: no default row recorded yet.
        Field recorded = AddressManagerHolder.class.getDeclaredField("preLinearLayout");
        recorded.setAccessible(true);
        recorded.set(null, null);
        ShopActivity shop = shop(1);
        click(shop, R.id.me_refund_address);
        AddressManagerActivity m = next(AddressManagerActivity.class);
        until(() -> list(m.findViewById(R.id.fl_content)) != null);
        RecyclerView rv = list(m.findViewById(R.id.fl_content));
        // Selecting row 0 and then row 1 must leave only row 1 marked, both in the views and in
        // the adapter's bean for row 0.
        click(row(rv, 0).findViewById(R.id.ll_default_address));
        until(() -> row(rv, 0).findViewById(R.id.ll_default_address).isSelected());
        click(row(rv, 1).findViewById(R.id.ll_default_address));
        until(() -> row(rv, 1).findViewById(R.id.ll_default_address).isSelected());
        assertFalse(row(rv, 0).findViewById(R.id.ll_default_address).isSelected());
        assertFalse(((AddressBean) ((DefaultAdapter) rv.getAdapter()).datas.get(0)).isdefault);
    }

    @Test
    public void addressListPicksOneForTheRefund() throws Exception {
        home(1);
        // The pick screen is built straight from an intent with Robolectric instead of through the
        // shop menu.
        AddressListActivity pick = Robolectric.buildActivity(AddressListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddressListActivity.class)).setup().get();
        assertEquals("请选择退货地址", text(pick, R.id.tv_title));
        until(() -> list(pick.findViewById(R.id.fl_content)) != null);
        RecyclerView rv = list(pick.findViewById(R.id.fl_content));
        // Row 0 is the default address and carries the default label before the full address.
        assertEquals("[默认地址]: 浙江省杭州市西湖区文三路100号仓库", text(row(rv, 0).findViewById(R.id.tv_order_address)));
        // Tapping row 1 finishes the screen with CODE_RESULT and returns that row's AddressBean,
        // id 2, under the address extra.
        click(row(rv, 1));
        assertTrue(pick.isFinishing());
        assertEquals(AddressListActivity.CODE_RESULT, shadowOf(pick).getResultCode());
        AddressBean picked = (AddressBean) shadowOf(pick).getResultIntent().getSerializableExtra(Constants.INTENT_NAME_ADDRESS);
        assertEquals("李梅", picked.name);
        assertEquals("2", picked.id);
    }
}
