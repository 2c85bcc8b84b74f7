/*
 * Screen that lists saved bank cards so the user can pick one. init registers a local receiver for
 * the bank-list refresh action. initView binds the views, attaches the adapter and item click
 * handler, then calls requestData. requestData loads the cards off the UI thread and swaps them in
 * on it. Picking a card returns it through setResult with CODE_RESULT and closes the screen. The
 * add text opens BankCardAddFragment over the list, and after a card is added its refresh
 * broadcast triggers requestData again. The receiver is removed in onDestroy.
 */
package com.peltafen.manager.income;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.peltafen.manager.R;
import com.peltafen.manager.base.BaseActivity;
import com.peltafen.manager.income.data.bean.BankCardBean;
import com.peltafen.manager.income.data.protocol.BankListProtocol;
import com.peltafen.manager.utils.Constants;
import com.peltafen.manager.utils.NetWorkUtil;
import com.peltafen.manager.utils.PicassoUtils;
import com.peltafen.manager.utils.ThreadUtils;
import com.peltafen.manager.utils.UIUtils;

import java.util.List;

public class BankCardListActivity extends BaseActivity {

    @InjectView(R.id.back)
    ImageView mBack;
    @InjectView(R.id.tv_title)
    TextView mTvTitle;
    @InjectView(R.id.iv_cart)
    ImageButton mIvCart;
    @InjectView(R.id.tv_right)
    TextView mTvRight;
    @InjectView(R.id.listView)
    ListView listView;
    @InjectView(R.id.fl_top_content)
    FrameLayout fltopContent;

    /**
     * mLbm and mReceiver are set together in registerBroadCast and used again only to unregister
     * in onDestroy.
     */
    private LocalBroadcastManager mLbm;
    private BroadcastReceiver mReceiver;
    /**
     * This stays null until the first non-empty load. It is only reassigned on the UI thread, and
     * the adapter reads it on every call.
     */
    private List<BankCardBean> mList;
    /**
     * This is the result code sent with the chosen card when a list item is tapped.
     */
    public static final int CODE_RESULT = 222;

    @Override
    protected void init() {
        super.init();
        // The receiver is registered in init and unregistered in onDestroy, so refresh broadcasts
        // between those two points trigger requestData.
        registerBroadCast();
    }

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.activity_bankcard_list);
        ButterKnife.inject(this);

        // bankCardListAdapter is a field initializer, so it already exists when initView runs. It
        // shows nothing until mList is set.
        listView.setAdapter(bankCardListAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This intent only carries the chosen card back to the caller through setResult.
                // It is not started here.
                Intent intent = new Intent(UIUtils.getContext(), TiCashActivity.class);
                // The position maps straight into mList, the same list that getView renders, so
                // the tapped row and the returned bean match.
                BankCardBean bean = mList.get(position);
                intent.putExtra(Constants.INTENT_NAME_BANK, bean);
                setResult(CODE_RESULT, intent);
                finish();
            }
        });

        requestData();
    }

    protected void requestData() {
        // The protocol load runs on a background thread. The list is replaced and the adapter
        // notified together on the UI thread.
        ThreadUtils.runOnBackThread(new Runnable() {
            @Override
            public void run() {
                BankListProtocol bankListProtocol = new BankListProtocol();
                final List<BankCardBean> list = bankListProtocol.load();
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null or empty result leaves the adapter untouched, so the list keeps
                        // what it showed.
                        if (list != null && list.size() > 0) {
                            // The list reference is replaced rather than changed in place, and the
                            // adapter is notified in the same UI-thread step. getCount and getView
                            // therefore never see a half-updated list.
                            mList = list;
                            bankCardListAdapter.notifyDataSetChanged();
                        }

                    }
                });
            }
        });
    }

    /**
     * The adapter reads mList on each call, so assigning a new list and calling
     * notifyDataSetChanged is enough to refresh the rows. getCount returns 0 while mList is null,
     * so getView and getItem are not asked for rows then.
     */
    BaseAdapter bankCardListAdapter = new BaseAdapter() {

        private BankCardHolder mHolder;

        @Override
        public int getCount() {
            return mList == null ? 0 : mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The inflated row is reused when convertView is given, but a new BankCardHolder is
            // built on every call. The three child views are therefore looked up again for each
            // row shown.
            if (convertView == null) {
                convertView = UIUtils.inflate(R.layout.item_bankcard);
            }
            mHolder = new BankCardHolder(convertView);
            mHolder.setData(mList.get(position));

            return convertView;
        }
    };



    @Override
    protected void initTitle() {
        super.initTitle();
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvTitle.setText("选择银行卡");
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText("添加");
        mIvCart.setVisibility(View.GONE);
    }

    /**
     * Each row shows the bank logo loaded from urllogo through PicassoUtils, the deposit text as
     * the name, and the account as the description.
     */
    static class BankCardHolder {
        private final ImageView mIvIcon;
        private final TextView mTvName;
        private final TextView mTvDesc;

        public BankCardHolder(View convertView) {
            mIvIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
            mTvName = (TextView) convertView.findViewById(R.id.tv_name);
            mTvDesc = (TextView) convertView.findViewById(R.id.tv_desc);

        }

        public void setData(BankCardBean bean) {
            PicassoUtils.disPlay(bean.urllogo, mIvIcon);
            mTvName.setText(bean.deposit);
            mTvDesc.setText(bean.account);

        }
    }

    /**
     * This method does nothing unless NetWorkUtil reports a connection, and it acts only on
     * tv_right. Clicks with the back id fall through to default here.
     */
    @OnClick({R.id.back, R.id.tv_right})
    public void onClick(View v) {
        if (NetWorkUtil.isConnection()) {
            switch (v.getId()) {
                case R.id.tv_right:
                    // The add form is placed in the fl_top_content container of this activity's
                    // layout.
                    startFragment(new BankCardAddFragment(), R.id.fl_top_content);
                    break;
                default:
                    break;

            }
        }
    }

    private void registerBroadCast() {
        mLbm = LocalBroadcastManager.getInstance(UIUtils.getContext());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constants.BROADCAST_REFRESH_BANK_LIST);
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(Constants.BROADCAST_REFRESH_BANK_LIST)) {
                    requestData();
                }
            }

        };

        mLbm.registerReceiver(mReceiver, intentFilter);
    }

    private void unRegisterLocalBroadcastReceiver() {
        // The null checks cover the case where registerBroadCast never ran, so onDestroy does not
        // try to unregister a receiver that was never set.
        if (mLbm != null && mReceiver != null) {
            mLbm.unregisterReceiver(mReceiver);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterLocalBroadcastReceiver();
    }
}
