/*
 * Drives phone-number sign-up. The user first requests an SMS verification code, then submits
 * number, code and password. On success the returned token and user id are stored and the main
 * screen opens. Both requests go through NetWorkRequest with a numeric id, 0 for the code request
 * and 1 for registration, and the shared reply callback routes on that id through getDataJudge.
 * getData refreshes tel, testing and password at the start of each click handler. tel is read
 * again after registration succeeds, so the saved number is the one in the box at submit time.
 */
package com.dorrerix.golf.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrerix.golf.BaseStatisticsFragmentActivity;
import com.dorrerix.golf.MainActivity;
import com.dorrerix.golf.R;
import com.dorrerix.golf.bean.JsonAnalysis;
import com.dorrerix.golf.bean.register.Register;
import com.dorrerix.golf.bean.registerloginerror.RegisterLoginError;
import com.dorrerix.golf.connector.Connector;
import com.dorrerix.golf.net.NetWorkRequest;
import com.dorrerix.golf.net.NetWorkRequest.HttpsActivityCallBack;
import com.dorrerix.golf.utils.EncryptUtil;
import com.dorrerix.golf.utils.ErrorUtils;
import com.dorrerix.golf.utils.JudgeTelUtils;
import com.dorrerix.golf.utils.NetworkProberUtils;
import com.dorrerix.golf.utils.SpoSaveReadUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

@ContentView(R.layout.activity_register)
public class RegisterActivity extends BaseStatisticsFragmentActivity
        implements OnCheckedChangeListener, HttpsActivityCallBack
{

    @ViewInject(R.id.custom_title_left)
    private TextView custom_title_left;
    @ViewInject(R.id.coustom_title_centre)
    private TextView coustom_title_centre;
    @ViewInject(R.id.coustom_title_right)
    private TextView coustom_title_right;
    @ViewInject(R.id.register_tel)
    private EditText register_tel;
    @ViewInject(R.id.register_testing)
    private EditText register_testing;
    @ViewInject(R.id.register_acquiretesting)
    private TextView register_acquiretesting;
    @ViewInject(R.id.register_registerbtn)
    private TextView register_registerbtn;
    @ViewInject(R.id.register_agree)
    private ToggleButton register_agree;
    @ViewInject(R.id.register_password)
    private EditText register_password;
    @ViewInject(R.id.register_deal)
    private TextView register_deal;

    private String tel;
    private String testing;
    /**
     * Reused by both requests: each handler clears it before adding its own parameters, so the
     * code request and the registration request never carry each other's pairs.
     */
    private List<BasicNameValuePair> datas;
    private NetWorkRequest post;
    private Intent intent;
    private String password;
    private List<Register> registerList;
    private String token;
    private String userId;
    private List<RegisterLoginError> codeList;

    ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(new float[] { 0.33F, 0.33F, 0.33F, 0, 0, 0.33F, 0.33F,
            0.33F, 0, 0, 0.33F, 0.33F, 0.33F, 0, 0, 0, 0, 0, 1, 0 });

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The injection fills the @ViewInject fields and binds the @OnClick methods, so every view
        // access below must come after it.
        ViewUtils.inject(activity);
        custom_title_left.setText("返回");
        coustom_title_centre.setText("注册");
        coustom_title_right.setVisibility(View.INVISIBLE);

        datas = new ArrayList<BasicNameValuePair>();
        registerList = new ArrayList<Register>();

        register_agree.setOnCheckedChangeListener(this);
        // The button starts unclickable and grey. Only onCheckedChanged on the agreement toggle
        // enables it.
        register_registerbtn.setClickable(false);
        register_registerbtn.setBackgroundResource(R.color.custom_grey);
    }

    @OnClick(R.id.register_acquiretesting)
    public void onClickAcquire(View view)
    {
        // getData must run first, since the checks below read the fields it fills.
        getData();

        // The number is validated before the network check, so a bad number shows its message even
        // when offline.
        if (JudgeTelUtils.getJudge(tel))
        {
            if (NetworkProberUtils.isNetworkAvailable(activity))
            {

                // The button is disabled before posting so repeated taps cannot send duplicate
                // code requests. getDataJudge re-enables it only when the reply is the empty body
                // or carries an error.
                register_acquiretesting.setClickable(false);

                datas.clear();
                datas.add(new BasicNameValuePair("mobile", tel));

                // Id 0 marks this as the code request when the reply reaches getDataJudge.
                post = new NetWorkRequest(activity, datas, Connector.PATH_REGISTER_APPLY, 0);
                post.PostActivityAsyncTask();
            }
            else
            {
                Toast.makeText(activity, "请检查网络", Toast.LENGTH_SHORT).show();
            }

        }
        else
        {
            Toast.makeText(activity, "您输入手机号码有误，请检查", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.register_registerbtn)
    public void onClickRegister(View view)
    {
        getData();
        // Checks run in this order and stop at the first failure: number format, a code of exactly
        // 6 characters, a password of at most 16 and then at least 6 characters. For example, a
        // valid number, code "123456" and password "abc" (3 characters) passes the first three
        // checks and stops at the under-6 message.
        if (!JudgeTelUtils.getJudge(tel))
        {
            Toast.makeText(activity, "您输入手机号码有误，请检查", Toast.LENGTH_SHORT).show();
        }
        else if (testing.length() != 6)
        {
            Toast.makeText(activity, "验证码有误，请检查", Toast.LENGTH_SHORT).show();
        }
        else if (password.length() > 16)
        {
            Toast.makeText(activity, "您输入的密码不能超过16位", Toast.LENGTH_SHORT).show();
        }
        else if (password.length() < 6)
        {
            Toast.makeText(activity, "您输入的密码不能低于6位", Toast.LENGTH_SHORT).show();
        }
        else
        {
            if (NetworkProberUtils.isNetworkAvailable(activity))
            {
                // The password is Base64-encoded before it goes into the "pass" parameter. The
                // number and code are sent as typed.
                String pass = EncryptUtil.encryptBASE64(password);
                
                datas.clear();
                datas.add(new BasicNameValuePair("user", tel));
                datas.add(new BasicNameValuePair("pass", pass));
                datas.add(new BasicNameValuePair("verification_code", testing));
                // Id 1 routes the reply to the registration branch of getDataJudge.
                post = new NetWorkRequest(activity, datas, Connector.PATH_REGISTER, 1);
                post.PostActivityAsyncTask();
            }
            else
            {
                Toast.makeText(activity, "请检查网络", Toast.LENGTH_SHORT).show();
            }
        }

    }

    @OnClick(R.id.custom_title_left)
    public void onClick(View view)
    {
        finish();
    }

    @OnClick(R.id.register_deal)
    public void onClickDeal(View view)
    {
        // Opens the user agreement in WebviewActivity, passing the page address and title as the
        // "url" and "title" extras.
        intent = new Intent(this, WebviewActivity.class);
        intent.putExtra("url", Connector.PATH_USERDEAL);
        intent.putExtra("title", "用户协议");
        startActivity(intent);
    }

    /**
     * 获取手机号码、验证码和密码
     */
    public void getData()
    {
        // Snapshots the three input boxes into fields. The handlers and the save after
        // registration read these fields rather than the views.
        tel = register_tel.getText().toString();
        testing = register_testing.getText().toString();
        password = register_password.getText().toString();
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void getActivityHttpsString(String stringRequest, int id)
    {
        // A null or empty reply only shows a toast and reaches neither branch, so in that case the
        // code button keeps the disabled state set before posting.
        if (stringRequest != null && !stringRequest.equals(""))
        {
            Log.e("TAG", stringRequest);
            getDataJudge(stringRequest, id);
        }
        else
        {
            Toast.makeText(activity, "未能获取数据", Toast.LENGTH_SHORT).show();

        }

    }

    @SuppressLint("ResourceAsColor")
    private void getDataJudge(String stringRequest, int id)
    {
        if (id == 0)
        {
            // The exact body "[{}]" followed by CRLF counts as an empty result. The button becomes
            // clickable again with its white bordered background so the user can retry.
            if ("[{}]\r\n".equals(stringRequest))
            {
                register_acquiretesting.setClickable(true);
                Toast.makeText(activity, "获取数据失败", Toast.LENGTH_SHORT).show();
                register_acquiretesting.setClickable(true);
                register_acquiretesting.setBackgroundResource(R.drawable.text_view_bordervertical_white);

            }
            else
            {
                // A body containing "error" means the request was refused. The button is
                // relabelled for a new attempt and re-enabled, and the first parsed error is
                // handed to ErrorUtils to show.
                if (ErrorUtils.containsString(stringRequest, "error"))
                {
                    register_acquiretesting.setClickable(false);
                    register_acquiretesting.setText("重新获取验证码");

                    register_acquiretesting.setClickable(true);
                    register_acquiretesting.setBackgroundResource(R.drawable.text_view_bordervertical_white);

                    List<RegisterLoginError> list = new ArrayList<RegisterLoginError>();
                    list.clear();
                    list.addAll(JsonAnalysis.JSONRegisterLoginError(stringRequest));
                    ErrorUtils.LoginResgisterError(activity, list.get(0).getError().toString());
                }
                else
                {
                    // Any other reply counts as the code having been sent, so the button goes grey
                    // and stays unclickable.
                    register_acquiretesting.setBackgroundResource(R.color.custom_grey);
                    register_acquiretesting.setClickable(false);
                }
            }

        }
        // This is a separate check from id 0. The registration reply follows the same empty /
        // error / success split, and only success continues to getRegisater.
        if (id == 1)
        {
            if ("[{}]\r\n".equals(stringRequest))
            {
                Toast.makeText(activity, "注册失败", Toast.LENGTH_LONG).show();
            }
            else if (ErrorUtils.containsString(stringRequest, "error"))
            {
                ErrorUtils.LoginResgisterError(activity, JsonAnalysis.JSONRegisterLoginError(stringRequest).get(0).getError().toString());
            }
            else
            {
                registerList.clear();
                getRegisater(stringRequest);
            }
        }

    }

    private void getRegisater(String stringRequest)
    {

        // Token and user id come from the first parsed Register entry, so the parsed list must
        // hold at least one item.
        registerList = JsonAnalysis.JSONRegister(stringRequest);

        token = registerList.get(0).getToken().toString();
        userId = registerList.get(0).getUserId().toString();

        SpoSaveReadUtils sp = new SpoSaveReadUtils(activity);
        // Saves token, user id and the submitted number, with an empty string as the last
        // argument, before leaving the screen.
        sp.SaveAll(token, userId, tel, "");
        getIntentCenter();

    }
    
    
    private void getIntentCenter(){
        intent = new Intent(this, MainActivity.class);

        // MainActivity receives the phone number under the "name" extra.
        intent.putExtra("name", tel); // 把号码带到个人中心
        startActivity(intent);
        // finish() takes this screen off the back stack, so Back from the main screen does not
        // return to sign-up.
        finish();
    
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {

        // Checking the agreement enables the register button, swaps in the white bordered
        // background and clears any color filter on it. Unchecking restores the disabled grey
        // state set in onCreate.
        if (isChecked)
        {
            register_registerbtn.setClickable(true);
            register_registerbtn.setBackgroundResource(R.drawable.text_view_bordervertical_white);
            register_registerbtn.getBackground().clearColorFilter();
        }
        else
        {
            register_registerbtn.setClickable(false);
            register_registerbtn.setBackgroundResource(R.color.custom_grey);
        }

    }

}
