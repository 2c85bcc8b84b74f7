/*
 * Lets the user edit the price of one carriage entry, whose id, list position and province arrive
 * in the fragment's bundle. load reports success at once, so createSuccessView builds the screen
 * without fetching anything and titles it with the province. Saving posts carriageid and the typed
 * price to the carriage-save endpoint. On success a broadcast carries the new price and the row
 * index back to the list, and the fragment finishes.
 */
package com.peltafen.manager.shop;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.peltafen.manager.R;
import com.peltafen.manager.base.BaseFragment;
import com.peltafen.manager.base.SubmitPostProtocol;
import com.peltafen.manager.utils.AppUtils;
import com.peltafen.manager.utils.Constants;
import com.peltafen.manager.utils.ToastUtils;
import com.peltafen.manager.utils.UIUtils;
import com.peltafen.manager.view.LoadingPage;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;

public class ModifyCarriageFragment extends BaseFragment {

    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.iv_cart)
    ImageButton ivCart;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.et_price)
    EditText etPrice;
    @InjectView(R.id.btn_save)
    Button btnSave;

    private String carriageid;
    private String province;
    private int position;

    @Override
    public int load() {
        return LoadingPage.STATU_SUCCESS;
    }

    @Override
    public View createSuccessView() {
        View view = UIUtils.inflate(R.layout.fragment_modify_carriage);
        ButterKnife.inject(this,view);
        super.createSuccessView();
        // bundle is an inherited field; these three keys are read only after
        // super.createSuccessView has run.
        carriageid = bundle.getString("carriageid");
        position = bundle.getInt("position");
        province = bundle.getString("province");

        Log.i("eeeee",carriageid+";"+province+";"+position);

        tvTitle.setText(province);

        return view;
    }

    @Override
    protected void initTitle() {
        super.initTitle();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @OnClick(R.id.btn_save)
    public void onViewClicked() {
        final String text = etPrice.getText().toString();

        // Only an exactly empty string is rejected; the text is not trimmed, so input made only of
        // spaces is sent as it is.
        if(text.equals("")){
            ToastUtils.showToast("输入不能为空");
        }else {
            RequestBody body = new FormEncodingBuilder()
                    .add("carriageid",carriageid)
                    .add("price",text)
                    .build();

            // No reference to the request is kept; its outcome is handled only through these
            // callbacks.
            new SubmitPostProtocol(Constants.KEY_CARRAGE_SAVE,body){

                @Override
                public void onSuccessCallBack(String data) {
                    // The index is the position from the bundle, so the receiver can update that
                    // one row with the entered price, e.g. index 2 with price "8".
                    Intent intent = new Intent(Constants.BROADCAST_ACTION_CARRAGE_LIST);
                    intent.putExtra("price",text);
                    intent.putExtra("index",position);
                    AppUtils.sendBroadcast(intent);
                    finish();
                }

                @Override
                public void onFailureCallBack(String data) {

                }
            };
        }

    }
}
