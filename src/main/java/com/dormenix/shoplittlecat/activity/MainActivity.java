/*
 * Hosts a bottom tab bar and swaps SubFragment tab pages inside one container. init builds a
 * config for each tab in configPage and styles the buttons. It then checks the first button, so
 * the change listener runs changePage, which hides every created tab and shows or lazily adds the
 * chosen one. curIndex, set there, lets the back key reach the visible tab while registerBack is
 * on; otherwise back presses go through GeneralUtils.twiceClickExit. Other methods open screens
 * for a result under MAIN_TURN, passing a Parcelable in a Bundle.
 */
package com.dormenix.shoplittlecat.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.GsonUtils;
import com.dormenix.shoplittlecat.R;
import com.dormenix.shoplittlecat.constant.Constants;
import com.dormenix.shoplittlecat.event.InitViewEvent;
import com.dormenix.shoplittlecat.fragment.SubFragment;
import com.dormenix.shoplittlecat.utils.GeneralUtils;
import com.dormenix.shoplittlecat.videoModule.DataEvent;
import com.dormenix.shoplittlecat.videoModule.RealTimeVideoActivity;

public class MainActivity extends BaseActivity {

    /**
     * Time carried between back presses: it is passed to GeneralUtils.twiceClickExit and replaced
     * by the return value, so each press can be compared with the one before.
     */
    private long exitTime;

    /**
     * Tab indices that follow the order of radioList, so index i found there is menu i here.
     */
    private static final int MENU_ONE = 0;
    private static final int MENU_TWO = 1;
    private static final int MENU_THREE = 2;
    private static final int MENU_FOUR = 3;
    /**
     * Request code for every screen this activity opens for a result; onActivityResult compares
     * against it.
     */
    private static final int MAIN_TURN = 1;

    private FragmentManager fragmentManager;

    /**
     * Each tab fragment stays null until its tab is first chosen. After that it is kept and only
     * hidden or shown, so its page is not rebuilt on each switch.
     */
    private SubFragment receptionFragment;
    private SubFragment workbenchFragment;
    private SubFragment mineFragment;

    /**
     * Per-tab settings handed to SubFragment.newInstance. They must exist before the first
     * changePage, which init ensures by calling configPage first.
     */
    private InitViewEvent configReception;
    private InitViewEvent configWorkbench;
    private InitViewEvent configMine;

    @BindView(R.id.main_menu)
    RadioGroup mainMenu;
    @BindView(R.id.reception_btn)
    RadioButton receptionBtn;
    @BindView(R.id.school_btn)
    RadioButton schoolBtn;
    @BindView(R.id.kq_btn)
    RadioButton kqBtn;
    @BindView(R.id.mine_btn)
    RadioButton mineBtn;

    private Unbinder unbinder;

    /**
     * Button ids in tab order; changePage turns a checked id into an index by searching this
     * array.
     */
    private int[] radioList = new int[]{R.id.reception_btn, R.id.school_btn, R.id.kq_btn, R.id.mine_btn};
    /**
     * Index of the tab last chosen; onKeyDown reads it to pick which fragment receives a
     * registered back press.
     */
    private int curIndex = 0;

    /**
     * While true, back presses go to the current tab's fragment instead of
     * GeneralUtils.twiceClickExit.
     */
    private boolean registerBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Saved tab fragments are not restored: init creates the tabs again, and restored ones
        // would stay behind them, never hidden.
        super.onCreate(null);
        setContentView(R.layout.activity_main);
        // Keeps the binder so onDestroy can clear the five bound views.
        unbinder = ButterKnife.bind(this);

        // Runs after binding because init reads the bound buttons and radio group.
        init();
    }

    /**
     * The three tabs load pages under Constants.HOST_URL: the base, "/workbench" and "/my". Only
     * the reception tab sets the pull-down and local flags.
     */
    public void configPage() {
        configReception = new InitViewEvent();
        configReception.setNavType("1");
        configReception.setTitle(getString(R.string.reception_text));
        configReception.setUrl(Constants.HOST_URL);
        configReception.setPullDown(true);
        configReception.setLocal(false);

        configWorkbench = new InitViewEvent();
        configWorkbench.setNavType("1");
        configWorkbench.setTitle(getString(R.string.workbench));
        configWorkbench.setUrl(Constants.HOST_URL + "/workbench");

        configMine = new InitViewEvent();
        configMine.setNavType("3");
        configMine.setTitle(getString(R.string.mine_text));
        configMine.setUrl(Constants.HOST_URL + "/my");
    }

    /**
     * An id not in radioList matches nothing, so no transaction is begun. Example: checking
     * R.id.school_btn gives i = 1. Every existing fragment is hidden, and the workbench fragment
     * is added on first use or shown on later visits, all in one transaction.
     */
    public void changePage(int checkId) {
        for (int i = 0; i < radioList.length; i++) {
            if (radioList[i] == checkId) {
                curIndex = i;
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // Each tab's pull states are ended before it is hidden, so no tab is left mid-pull
                // while out of sight.
                if (receptionFragment != null) {
                    receptionFragment.endPullDown();
                    receptionFragment.endPullUp();
                    fragmentTransaction.hide(receptionFragment);
                }
                if (workbenchFragment != null) {
                    workbenchFragment.endPullDown();
                    workbenchFragment.endPullUp();
                    fragmentTransaction.hide(workbenchFragment);
                }
                if (mineFragment != null) {
                    mineFragment.endPullDown();
                    mineFragment.endPullUp();
                    fragmentTransaction.hide(mineFragment);
                }
                switch (i) {
                    case MENU_ONE:
                        changeTextColor(MENU_ONE);
                        if (receptionFragment == null) {
                            receptionFragment = SubFragment.newInstance(configReception);
                            fragmentTransaction.add(R.id.content_view, receptionFragment);
                        } else {
                            fragmentTransaction.show(receptionFragment);
                        }
                        break;
                    case MENU_TWO:
                        changeTextColor(MENU_TWO);
                        if (workbenchFragment == null) {
                            workbenchFragment = SubFragment.newInstance(configWorkbench);
                            fragmentTransaction.add(R.id.content_view, workbenchFragment);
                        } else {
                            fragmentTransaction.show(workbenchFragment);
                        }
                        break;
                    case MENU_THREE:
                        break;
                    case MENU_FOUR:
                        changeTextColor(MENU_FOUR);
                        if (mineFragment == null) {
                            mineFragment = SubFragment.newInstance(configMine);
                            fragmentTransaction.add(R.id.content_view, mineFragment);
                        } else {
                            fragmentTransaction.show(mineFragment);
                        }
                        break;
                    default:
                        break;
                }
                // Allowing state loss keeps the commit from throwing if the tab changes after the
                // activity state was saved.
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Sets the flag read by onKeyDown; releaseBack below clears it.
     */
    public void registerBack(){
        registerBack = true;
    }

    public void releaseBack(){
        registerBack = false;
    }

    /**
     * The config travels under the key "config". isBarLoading picks ProgressSubActivity or
     * SubActivity, and both are opened with MAIN_TURN.
     */
    public void turnPage(InitViewEvent event) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("config", event);
        if (event.isBarLoading()) {
            turnForResult(ProgressSubActivity.class, MAIN_TURN, bundle);
        } else {
            turnForResult(SubActivity.class, MAIN_TURN, bundle);
        }
    }

    /**
     * Swaps the mine tab's top icon between the unread and plain drawable, and also resets its
     * text and visibility; the top slot is the second argument of
     * setCompoundDrawablesWithIntrinsicBounds.
     */
    public void changeTab(boolean noRead) {
        if (noRead) {
            mineBtn.setVisibility(View.VISIBLE);
            Drawable drawable = getResources().getDrawable(R.drawable.mine_icon_noread);
            mineBtn.setText(getString(R.string.mine_text));
            mineBtn.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        } else {
            mineBtn.setVisibility(View.VISIBLE);
            Drawable drawable = getResources().getDrawable(R.drawable.mine_icon);
            mineBtn.setText(getString(R.string.mine_text));
            mineBtn.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }
    }

    /**
     * The JSON string is parsed with Gson into a DataEvent, which is passed under "dataEvent".
     */
    public void turnToRealTimeActivity(String dataString) {
        DataEvent dataEvent = GsonUtils.fromJson(dataString, DataEvent.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("dataEvent", dataEvent);
        turnForResult(RealTimeVideoActivity.class, MAIN_TURN, bundle);
    }

    private void init() {
        fragmentManager = getFragmentManager();
        configPage();

        initMainMenu();

        // The listener is set before the first button is checked, so that check fires changePage
        // and the first tab appears; in the other order the screen would start with no page.
        mainMenu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                changePage(checkedId);
            }
        });
        // Relies on the group's first child being the reception button.
        RadioButton button = (RadioButton) mainMenu.getChildAt(MENU_ONE);
        button.setChecked(true);
    }

    private void initMainMenu() {

        receptionBtn.setVisibility(View.VISIBLE);
        Drawable drawableReception = getResources().getDrawable(R.drawable.reception_icon);
        receptionBtn.setText(getString(R.string.reception_text));
        receptionBtn.setCompoundDrawablesWithIntrinsicBounds(null, drawableReception, null, null);

        schoolBtn.setVisibility(View.VISIBLE);
        Drawable drawableSchool = getResources().getDrawable(R.drawable.school_icon);
        schoolBtn.setText(getString(R.string.workbench));
        schoolBtn.setCompoundDrawablesWithIntrinsicBounds(null, drawableSchool, null, null);

        // Only three buttons stay visible; kq takes no space in the bar.
        kqBtn.setVisibility(View.GONE);

        mineBtn.setVisibility(View.VISIBLE);
        Drawable drawableMine = getResources().getDrawable(R.drawable.mine_icon);
        mineBtn.setText(getString(R.string.mine_text));
        mineBtn.setCompoundDrawablesWithIntrinsicBounds(null, drawableMine, null, null);
    }

    /**
     * Exactly one button ends black and the rest grey. Example: page MENU_FOUR sets only mine, so
     * mineBtn gets #000000 and the other three get #CCCCCC.
     */
    private void changeTextColor(int page) {
        boolean reception = false;
        boolean school = false;
        boolean kq = false;
        boolean mine = false;
        switch (page) {
            case MENU_ONE:
                reception = true;
                break;
            case MENU_TWO:
                school = true;
                break;
            case MENU_THREE:
                kq = true;
                break;
            case MENU_FOUR:
                mine = true;
                break;
            default:
                break;
        }
        if (reception) {
            receptionBtn.setTextColor(Color.parseColor("#000000"));
        } else {
            receptionBtn.setTextColor(Color.parseColor("#CCCCCC"));
        }
        if (school) {
            schoolBtn.setTextColor(Color.parseColor("#000000"));
        } else {
            schoolBtn.setTextColor(Color.parseColor("#CCCCCC"));
        }
        if (kq) {
            kqBtn.setTextColor(Color.parseColor("#000000"));
        } else {
            kqBtn.setTextColor(Color.parseColor("#CCCCCC"));
        }
        if (mine) {
            mineBtn.setTextColor(Color.parseColor("#000000"));
        } else {
            mineBtn.setTextColor(Color.parseColor("#CCCCCC"));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // A back key-down is always consumed by returning true, so it never reaches the default
        // back handling; other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            if (!registerBack) {
                exitTime = GeneralUtils.twiceClickExit(exitTime);
            } else {
                // A tab whose fragment is still null is skipped, and a curIndex with no case falls
                // to default, which does nothing.
                switch (curIndex) {
                    case MENU_ONE:
                        if (receptionFragment != null) {
                            receptionFragment.callRegisterBack();
                        }
                        break;
                    case MENU_TWO:
                        if (workbenchFragment != null) {
                            workbenchFragment.callRegisterBack();
                        }
                        break;
                    case MENU_FOUR:
                        if (mineFragment != null) {
                            mineFragment.callRegisterBack();
                        }
                        break;
                    default:
                        break;
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == MAIN_TURN && resultCode == RESULT_OK) {
            switch (curIndex) {
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the bound views; a second unbind would throw, as the binding class
        // shows.
        unbinder.unbind();
    }
}
