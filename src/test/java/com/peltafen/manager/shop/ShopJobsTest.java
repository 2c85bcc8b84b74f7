/*
 * Runs each shop job as a user would. Each test opens the shop screen with a given check state
 * through ShopTest, walks one job through clicks and typing, then checks what the screen shows and
 * what reached the server's db JSON. Picture jobs go through the album chooser or the in-app
 * selector, crop where needed, and expect stored paths under upload/. The address job re-reads the
 * list after an edit because a new list view replaces it, and it drives the region picker level by
 * level.
 */
package com.peltafen.manager.shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;

import com.peltafen.manager.R;
import com.peltafen.manager.shop.address.AddressAddFragment;
import com.peltafen.manager.shop.address.AddressManagerActivity;
import com.peltafen.manager.utils.ClipImageActivity;
import com.peltafen.manager.view.ClipImageLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One test per shop job (SH1-SH6), each from the app's start, logged in. */
public class ShopJobsTest extends ShopTest {

    @Test
    public void sh1ShopMenuLabelFollowsTheApplication() throws Exception {
        // A rejected application, state -1, gives both the menu entry and the form the re-apply
        // title and shows the not-passed status.
        ShopActivity shop = shop(-1);
        assertEquals("店铺管理", text(shop, R.id.tv_title));
        assertEquals("重新申请开店", menuText(shop, R.id.me_master_info));
        KeeperInfoFragment keeper = open(shop, R.id.me_master_info, KeeperInfoFragment.class);
        assertEquals("重新申请开店", text(view(keeper, R.id.tv_title)));
        assertEquals("审核未通过", text(view(keeper, R.id.tv_status)));
    }

    @Test
    public void sh2ShopInfoNewPictureAndDescriptionAreSaved() throws Exception {
        picture("shop.png");
        ShopActivity shop = shop(1);
        ShopInfoFragment info = open(shop, R.id.me_shop_info, ShopInfoFragment.class);
        assertEquals("编辑店铺信息", text(view(info, R.id.tv_title)));
        // The form opens filled from the stored shop: name, phone, description and the second
        // commitment box.
        assertEquals("平米小店", text(view(info, R.id.et_shop_name)));
        assertEquals("13800138000", text(view(info, R.id.et_shop_phone)));
        assertEquals("家居小物，用心挑选。", text(view(info, R.id.et_shop_desc)));
        assertTrue(((CheckBox) view(info, R.id.checkbox2)).isChecked());

        // A new top picture from the selector is uploaded on save, so topurl becomes an upload/
        // path that the server holds as a file.
        click(view(info, R.id.iv_pic));
        pickInSelector(shop);
        type(view(info, R.id.et_shop_desc), "只卖好东西");
        click(view(info, R.id.btn_save));
        until(() -> top(shop) == null);
        JSONObject saved = server.db.getJSONObject("shop");
        assertEquals("只卖好东西", saved.getString("descr"));
        assertTrue(saved.getString("topurl").startsWith("upload/"));
        assertNotNull(server.file(saved.getString("topurl")));

        // Reopening reads the saved description back from the server.
        info = open(shop, R.id.me_shop_info, ShopInfoFragment.class);
        assertEquals("只卖好东西", text(view(info, R.id.et_shop_desc)));
    }

    @Test
    public void sh3OpenShopApplicationGoesUnderReview() throws Exception {
        File album = picture("card.png");
        grant(READ);
        ShopActivity shop = shop(0);
        assertEquals("申请开店", menuText(shop, R.id.me_master_info));
        KeeperInfoFragment keeper = open(shop, R.id.me_master_info, KeeperInfoFragment.class);
        assertEquals("申请开店", text(view(keeper, R.id.tv_title)));
        // On a new application the keeper frame is hidden.
        assertEquals(View.GONE, view(keeper, R.id.fl_shopKeeper).getVisibility());

        // avatar: album, then the square crop
        click(view(keeper, R.id.iv_pic));
        tapDialogText("从手机相册选择");
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The album option starts a chooser. Its result, the picked file, goes back to the shop
        // and opens the crop screen.
        assertEquals(Intent.ACTION_CHOOSER, pick.getAction());
        shadowOf(shop).receiveResult(pick, Activity.RESULT_OK, picked(album));
        ClipImageActivity clip = next(ClipImageActivity.class);
        ImageView zoom = ((ClipImageLayout) clip.findViewById(R.id.id_clipImageLayout)).getMZoomImageView();
        until(() -> zoom.getDrawable() != null);
        click(findText(clip.getWindow().getDecorView(), "确定"));
        // The crop result is handed back by hand so the avatar is set.
        shadowOf(shop).receiveResult(clip.getIntent(), shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());

        click(view(keeper, R.id.iv_card_front));
        pickInSelector(shop);
        click(view(keeper, R.id.iv_card_back));
        pickInSelector(shop);
        type(view(keeper, R.id.et_name), "张三");
        type(view(keeper, R.id.et_phone), "13811112222");
        type(view(keeper, R.id.et_shop_name), "张三杂货");
        click(view(keeper, R.id.btn_save));

        // Submitting turns the status to under review, sets the merchant's check state to 2 and
        // stores all three pictures as upload/ paths.
        until(() -> "审核中".equals(text(view(keeper, R.id.tv_status))));
        assertEquals(2, merchant().getInt("ischeck"));
        JSONObject k = server.db.getJSONObject("keeper");
        assertEquals("张三", k.getString("truename"));
        for (String pic : new String[]{"headpic", "idcard1", "idcard2"}) {
            assertTrue(k.getString(pic).startsWith("upload/"));
        }
        // Under review the form is read-only, and the menu entry takes the shop-info label.
        assertEquals(View.GONE, view(keeper, R.id.btn_save).getVisibility());
        assertEquals("开店信息", menuText(shop, R.id.me_master_info));

        click(view(keeper, R.id.back));
        // Reopening shows the stored application rather than an empty form.
        KeeperInfoFragment again = open(shop, R.id.me_master_info, KeeperInfoFragment.class);
        assertEquals("审核中", text(view(again, R.id.tv_status)));
        assertEquals("张三杂货", text(view(again, R.id.et_shop_name)));
    }

    @Test
    public void sh4ClassifyOpensAsLeft() throws Exception {
        ShopActivity shop = shop(1);
        ClassifyFragment classify = open(shop, R.id.me_shop_classify, ClassifyFragment.class);
        // The classify screen opens with no adapter. Its add button keeps it on top, and back
        // closes it.
        assertNull(((RecyclerView) view(classify, R.id.recyclerView)).getAdapter());
        click(view(classify, R.id.btn_add));
        assertTrue(top(shop) instanceof ClassifyFragment);
        click(view(classify, R.id.back));
        assertNull(top(shop));
    }

    @Test
    public void sh5CarriageNewPriceShowsInTheList() throws Exception {
        ShopActivity shop = shop(1);
        CarriageFragment carriage = open(shop, R.id.me_carriage, CarriageFragment.class);
        RecyclerView rv = list(carriage.getView());
        // The list has 31 rows plus one more item. Row 1 shows the second place with price 8.0.
        assertEquals(31 + 1, rv.getAdapter().getItemCount());
        View tianjin = row(rv, 1);
        assertEquals("天津", text(tianjin.findViewById(R.id.tv_name)));
        assertEquals("8.0", text(tianjin.findViewById(R.id.tv_text)));

        click(tianjin);
        ModifyCarriageFragment modify = shown(shop, ModifyCarriageFragment.class);
        assertEquals("天津", text(view(modify, R.id.tv_title)));
        type(view(modify, R.id.et_price), "12.5");
        click(view(modify, R.id.btn_save));
        // Saving pops back to this same carriage fragment. Row 1 of the same RecyclerView then
        // shows the new price, so the list is updated in place, and id 2 stores 12.5.
        until(() -> top(shop) == carriage);
        assertEquals("12.5", text(row(rv, 1).findViewById(R.id.tv_text)));
        assertEquals(12.5, byId(server.db.getJSONArray("carriages"), "2").getDouble("price"), 0);
    }

    @Test
    public void sh6ReturnAddressesDefaultEditDeleteAdd() throws Exception {
        ShopActivity shop = shop(1);
        click(shop, R.id.me_refund_address);
        AddressManagerActivity m = next(AddressManagerActivity.class);
        assertEquals("管理收货地址", text(m, R.id.tv_title));
        JSONArray all = server.db.getJSONArray("shopAddresses");
        until(() -> list(m.findViewById(R.id.fl_content)) != null);
        // Held in a one-element array so the lambdas below can read the list that replaces it
        // after the edit.
        RecyclerView[] rv = {list(m.findViewById(R.id.fl_content))};
        assertEquals("收件人姓名：王平", text(row(rv[0], 0).findViewById(R.id.tv_order_name)));
        // Row 0, id 1, starts as the default.
        assertTrue(row(rv[0], 0).findViewById(R.id.ll_default_address).isSelected());

        // set the second one as default
        click(row(rv[0], 1).findViewById(R.id.ll_default_address));
        // Setting row 1 as default moves the flag in the store from id 1 to id 2 and moves the
        // selected mark in the list.
        until(() -> byId(all, "2").getBoolean("isdefault"));
        assertFalse(byId(all, "1").getBoolean("isdefault"));
        until(() -> row(rv[0], 1).findViewById(R.id.ll_default_address).isSelected());
        assertFalse(row(rv[0], 0).findViewById(R.id.ll_default_address).isSelected());

        // edit the first one
        click(row(rv[0], 0).findViewById(R.id.btn_edit));
        AddressAddFragment edit = shown(m, AddressAddFragment.class);
        assertEquals("修改收货地址", text(view(edit, R.id.tv_title)));
        // Editing fills in the region from the stored address; only the detail is changed before
        // saving.
        assertEquals("浙江省杭州市西湖区", text(view(edit, R.id.tv_address)));
        type(view(edit, R.id.et_addrees_detail), "文三路200号新仓库");
        click(view(edit, R.id.tv_right));
        until(() -> top(m) == null);
        assertEquals("文三路200号新仓库", byId(all, "1").getString("address"));

        // delete it, after the confirm dialog
        until(() -> list(m.findViewById(R.id.fl_content)) != null && list(m.findViewById(R.id.fl_content)) != rv[0]);
        rv[0] = list(m.findViewById(R.id.fl_content));
        until(() -> rv[0].getAdapter() != null && rv[0].getAdapter().getItemCount() == 3);
        // The edited detail appears in row 0 after the region.
        assertEquals("收货地址：浙江省杭州市西湖区文三路200号新仓库", text(row(rv[0], 0).findViewById(R.id.tv_order_address)));
        click(row(rv[0], 0).findViewById(R.id.btn_delete));
        assertEquals("确定要删除吗？", text(dialog().findViewById(android.R.id.message)));
        click(((android.app.AlertDialog) dialog()).getButton(Dialog.BUTTON_POSITIVE));
        // Confirming removes id 1, leaving one stored address and two adapter items.
        until(() -> all.length() == 1 && rv[0].getAdapter().getItemCount() == 2);

        // add one, with the region picker
        click(m, R.id.btn_add_address);
        AddressAddFragment add = shown(m, AddressAddFragment.class);
        assertEquals("新增收货地址", text(view(add, R.id.tv_title)));
        // A contact is seeded with a formatted number. Picking it from the phone book fills the
        // phone as 13700137000, without the +86 prefix, spaces or dashes.
        contacts("赵六", "+86 137-0013-7000");
        click(view(add, R.id.ib_phone_book));
        Intent book = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(m).receiveResult(book, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://contacts/people/7")));
        assertEquals("13700137000", text(view(add, R.id.et_phone)));
        click(view(add, R.id.ll_choose_address));
        Dialog picker = dialog();
        ListView areas = (ListView) picker.findViewById(R.id.lv_area);
        // The picker has three levels. Each round waits for currentLevel to equal the level,
        // copied into l for the lambda, and for rows to show, then taps the first row.
        for (int level = 0; level < 3; level++) {
            int l = level;
            until(() -> (int) field(picker, "currentLevel") == l && areas.getVisibility() == View.VISIBLE && areas.getChildCount() > 0);
            areas.performItemClick(areas.getChildAt(0), 0, 0);
        }
        // The region text leaves its placeholder once the last level is picked.
        until(() -> !"请选择".equals(text(view(add, R.id.tv_address))));
        String region = text(view(add, R.id.tv_address));
        type(view(add, R.id.et_addrees_detail), "长安街1号大院");
        click(view(add, R.id.tv_right));
        until(() -> top(m) == null && all.length() == 2);
        JSONObject added = all.getJSONObject(1);
        assertEquals("赵六", added.getString("name"));
        // The new address is appended at index 1, and its province, city and area joined together
        // equal the region shown in the form.
        assertEquals(region, added.getString("province") + added.getString("city") + added.getString("area"));
    }
}
