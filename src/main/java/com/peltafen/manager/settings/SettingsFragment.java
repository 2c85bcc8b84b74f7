/*
 * Runs the settings menu, with rows that open the questions, disclaimer, password-change and about
 * pages, and an exit button that logs the user out. Views are bound in createSuccessView and
 * released in onDestroyView. Clicks arrive in onViewClicked, which maps each view id to a page or
 * to the exit dialog. Confirming exit calls logout, which sends the logout request on a background
 * thread. Then, on the UI thread, it closes the screens, opens login and clears the stored
 * session.
 */
package com.peltafen.manager.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.peltafen.manager.R;
import com.peltafen.manager.base.BaseApplication;
import com.peltafen.manager.base.BaseFragment;
import com.peltafen.manager.home.MainActivity;
import com.peltafen.manager.login.LoginActivity;
import com.peltafen.manager.login.ModifyFragment;
import com.peltafen.manager.utils.Constants;
import com.peltafen.manager.utils.HttpHelper;
import com.peltafen.manager.utils.SpUtils;
import com.peltafen.manager.utils.ThreadUtils;
import com.peltafen.manager.utils.UIUtils;
import com.peltafen.manager.view.LoadingPage;

public class SettingsFragment extends BaseFragment {
    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.iv_cart)
    ImageButton ivCart;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.problem)
    LinearLayout problem;
    @InjectView(R.id.statement)
    LinearLayout statement;
    @InjectView(R.id.pwd_change)
    LinearLayout pwdChange;
    @InjectView(R.id.app_down)
    LinearLayout appDown;
    @InjectView(R.id.about_app)
    LinearLayout aboutApp;
    @InjectView(R.id.btn_exit)
    Button btnExit;

    /**
     * Nothing needs fetching, so the page always reports success.
     */
    @Override
    public int load() {
        return LoadingPage.STATU_SUCCESS;
    }

    /**
     * Binding comes before the base call, so any base step that uses tvTitle or the other fields
     * finds them set.
     */
    @Override
    public View createSuccessView() {
        View rootView = UIUtils.inflate(R.layout.fragment_settings);
        ButterKnife.inject(this, rootView);
        super.createSuccessView();
        return rootView;
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        tvTitle.setText("系统设置");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * Each page is a fresh fragment instance passed to startFragment. An id without a case falls
     * through the switch and does nothing.
     */
    @OnClick({R.id.problem, R.id.statement, R.id.pwd_change, R.id.app_down, R.id.about_app, R.id.btn_exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.problem:
                startFragment(new ProblemFragment());
                break;
            case R.id.statement:
                startFragment(new StatementFragment());
                break;
            case R.id.pwd_change:
                startFragment(new ModifyFragment());
                break;
            case R.id.about_app:
                startFragment(new AboutFragment());
                break;
            case R.id.btn_exit:
                showExitDialog();
                break;
        }
    }

    /**
     * "No" only dismisses the dialog. "Yes" calls logout first, which only queues background work
     * and returns at once, so the dialog closes right away.
     */
    private void showExitDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle("确认退出吗？")
                .setNegativeButton("否", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("是", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        logout();
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * The logout request must go out while SP_KEY_SID still holds the session id. That is why the
     * stored values are cleared only afterwards, on the UI thread.
     */
    private void logout() {
        ThreadUtils.runOnBackThread(new Runnable() {
            @Override
            public void run() {
                HttpHelper httpHelper = new HttpHelper(Constants.URL_LOGOUT);
                httpHelper.postCookie("JSESSIONID=" + SpUtils.getString(Constants.SP_KEY_SID));
                // Screen changes must run on the UI thread. No result of postCookie is checked, so
                // this block runs after it returns, whatever the server replied.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                        // Finishes this screen, and the main activity through its static
                        // reference, before opening login.
                        MainActivity.activity.finish();
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        // Resets the login flag, token and session id, cancels requests tagged
                        // needCancel and clears cookies, so no later request carries the old
                        // session.
                        SpUtils.saveBoolean(Constants.SP_KEY_ISLOGIN, false);
                        SpUtils.saveString(Constants.SP_KEY_SUPPERTOKEN, "");
                        SpUtils.saveString(Constants.SP_KEY_SID, "");
                        BaseApplication.getClientInstance().cancel("needCancel");
                        BaseApplication.clearCookies();
                    }
                });
            }
        });
    }
}
