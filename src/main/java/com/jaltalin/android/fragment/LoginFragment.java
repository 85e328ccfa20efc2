/*
 * Collects an email and password, checks them locally and posts a login request through the shared
 * ServiceManager. On a result it stores the user's email, status flags and auth key in
 * preferences, swaps the content frame to BDMFragment and refreshes the navigation fragment. The
 * button click and the keyboard's Go action run the same checks in the same order: email format,
 * non-empty password, then network. Sign-up opens a web activity after an asynchronous
 * connectivity check. The host HomeActivity is held in a static field set in onAttach and used for
 * titles, fonts, the keyboard service and the fragment manager.
 */
package com.jaltalin.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrinix.ui.helper.AQPrefs;
import com.garrinix.ui.helper.ProgressHelper;
import com.jaltalin.android.activities.HomeActivity;
import com.jaltalin.android.activities.SignupWebActivity;
import com.jaltalin.android.apis.ErrorResponse;
import com.jaltalin.android.apis.LoginDTO;
import com.jaltalin.android.apis.PostLogin;
import com.jaltalin.android.apis.PostLoginResponse;
import com.jaltalin.android.helper.FontHelper;
import com.jaltalin.android.helper.NetworkUtilTask;
import com.jaltalin.android.helper.NotConnectedPopupHelper;
import com.jaltalin.android.helper.Utility;
import com.jaltalin.android.commons.MediocreConstants;
import com.ixvovel.framework.api.Response;
import com.ixvovel.framework.api.ServiceManager;
import com.tomanddan.mediocreapp.R;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginFragment extends Fragment
{
    private static HomeActivity mActivity;
    private static LoginFragment fragment;
    @BindView(R.id.edt_username) EditText edtUname;
    @BindView(R.id.edt_password) EditText edtPass;

    /**
     * Both inputs are trimmed first, so a password of only spaces counts as empty: "   " trims to
     * "" of length 0 and shows the empty-password popup. Each failed check shows one popup and
     * stops, so only input that passes all three checks reaches login.
     */
    @OnClick(R.id.ibtn_login) public void onLoginClick(View view){
        String username = edtUname.getText().toString().trim();
        String password = edtPass.getText().toString().trim();
        if (! Utility.isValidEmail(username))
        {
            NotConnectedPopupHelper.showGeneralPopup(getActivity(),
                    getString(R.string.error_header), getString(R.string.error_username));
        }
        else if (password.length() <= 0)
        {
            NotConnectedPopupHelper.showGeneralPopup(getActivity(),
                    getString(R.string.error_header), getString(R.string.error_password_empty));
        }
        else if (Utility.isNetworkAvailable(getActivity()))
        {
            // The keyboard is hidden only once all checks pass, using the clicked view's window
            // token, so it stays open while the user corrects an error.
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

            login(username, password, view);
        }
        else
        {
            NotConnectedPopupHelper.showGeneralPopup(getActivity(),
                    getString(R.string.conn_failed), getString(R.string.check_connection));
        }
    }

    @OnClick(R.id.ibtn_signup) public void onSignupClick(View view){
        // The connectivity check answers later through this callback, so the activity start or the
        // popup happens after this method has returned.
        new NetworkUtilTask(new NetworkUtilTask.CheckIsInternet() {
            @Override
            public void isInternet(boolean isInternet) {
                // The user may have left the screen before the check answers.
                if (!isAdded())
                    return;
                if (isInternet)
                {
                    startActivity(new Intent(mActivity, SignupWebActivity.class));
                }
                else
                {
                    NotConnectedPopupHelper.showGeneralPopup(getActivity(),
                            getString(R.string.conn_failed), getString(R.string.check_connection));
                }
            }
        }).execute();
        // Runs right away, before the connectivity check reports back, and is given the clicked
        // view rather than the whole layout.
        Utility.setupUI(view, mActivity);
    }

    /**
     * Returns one cached instance; the static field is set on the first call and is not cleared
     * anywhere in this class.
     */
    public static LoginFragment newInstance()
    {
        if (fragment == null)
            fragment = new LoginFragment();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    /**
     * Both fields are emptied whenever the fragment pauses, so the credentials are gone when the
     * user comes back to the screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        edtUname.setText("");
        edtPass.setText("");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        final View view = inflater.inflate(R.layout.fragment_login, null);
        mActivity.setTitleText(getString(R.string.str_title_bdm));
        ButterKnife.bind(this, view);
        FontHelper.applyFont(mActivity, view, FontHelper.FontType.FONT_BOLD);

        // Handles the keyboard action on the password field: the keyboard is hidden for every
        // action, but the checks and the login run only for Go.
        edtPass.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

                if (actionId == EditorInfo.IME_ACTION_GO) {
                    String username = edtUname.getText().toString().trim();
                    String password = edtPass.getText().toString().trim();
                    if (! Utility.isValidEmail(username))
                    {
                        NotConnectedPopupHelper.showGeneralPopup(getActivity(),
                                getString(R.string.error_header), getString(R.string.error_username));
                    }
                    else if (password.length() <= 0)
                    {
                        NotConnectedPopupHelper.showGeneralPopup(getActivity(),
                                getString(R.string.error_header), getString(R.string.error_password_empty));
                    }
                    else if (Utility.isNetworkAvailable(getActivity()))
                    {
                        login(username, password, view);
                    }
                    else
                    {
                        NotConnectedPopupHelper.showGeneralPopup(getActivity(),
                                getString(R.string.conn_failed), getString(R.string.check_connection));
                    }
                    // Returning true for Go marks the action as consumed. Any other action returns
                    // false and keeps the default editor behaviour.
                    return true;
                }
                return false;
            }
        });

        Utility.setupUI(view, mActivity);
        return view;
    }

    /**
     * Runs the request asynchronously. Both callbacks stop the progress indicator first, so it
     * does not stay on screen whatever the outcome. The password is used only to build the request
     * and is not stored.
     */
    private void login(final String email, String password, final View view)
    {
        final PostLogin post = new PostLogin();
        post.setUserEmail(email);
        post.setUserPassword(password);

        ProgressHelper.start(mActivity);
        ServiceManager.instance().enqueue(post, new ServiceManager.ServiceListener()
        {
            @Override
            public void onSuccess(Response response)
            {
                ProgressHelper.stop();
                PostLoginResponse loginResponse = (PostLoginResponse) response;
                LoginDTO loginDTO = loginResponse.getLoginDTO();

                // A response without a login DTO counts as a rejected login and shows the server's
                // error message instead.
                if (loginDTO != null)
                {
                    // email address
                    AQPrefs.putString(MediocreConstants.CURRENT_USER_EMAIL, email);

                    // user active and logged in
                    AQPrefs.putBoolean(MediocreConstants.IS_USER_ACTIVE, loginDTO.isUserActive());
                    AQPrefs.putBoolean(MediocreConstants.IS_USER_LOGGEDIN, loginDTO.isUserLoggedIn());

                    // The auth key is stored alongside the flags. The email stored above is the
                    // trimmed text the user typed, not a value taken from the response.
                    AQPrefs.putString(MediocreConstants.X_AUTH_KEY, loginDTO.getAuthkey());

                    // The answer may come after the app went to the background and saved its state.
                    mActivity.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame,
                            BDMFragment.newInstance()).commitAllowingStateLoss();

                    HomeNavFragment.newInstance().refreshNav();
                }
                else if (isAdded())
                {
                    NotConnectedPopupHelper.showGeneralPopup(getActivity(),
                            getString(R.string.error_header), loginResponse.getError().getMessage());
                }
            }

            @Override
            public void onError(Response response)
            {
                ProgressHelper.stop();
                // No popup once the user has left the screen.
                if (!isAdded())
                    return;
                try {
                    // The error body is expected to be JSON. If it does not parse, the exception
                    // is only logged and the user sees no popup.
                    JSONObject json = new JSONObject(response.getData());
                    ErrorResponse error = new ErrorResponse(json);
                    NotConnectedPopupHelper.showGeneralPopup(getActivity(),
                            getString(R.string.error_header), error.getMessage());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        mActivity = (HomeActivity) activity;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
    }
}
