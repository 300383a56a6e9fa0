/*
 * Hosts three fragments in one container and switches between them by show and hide, driven by a
 * RadioGroup. selectTab is the entry for both the launching intent and later intents. It either
 * checks the tab's radio button, whose listener then calls showTab, or calls showTab directly when
 * that button is already checked. An intent with exit set finishes the activity. The static
 * hasCreated flag says whether an instance is currently alive.
 */
package goods.yuzhong.cn.yuzhong.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import goods.yuzhong.cn.yuzhong.Fragment.FahuoFragment;
import goods.yuzhong.cn.yuzhong.Fragment.HomeFragment;
import goods.yuzhong.cn.yuzhong.Fragment.MeFragment;
import goods.yuzhong.cn.yuzhong.R;

import liufan.dev.view.actbase.BaseActivity;

/**
 * Hosts the three main tabs. The fragments are added once and switched with show/hide, so they
 * react in onHiddenChanged.
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Set in onCreate, even for an exit intent, and cleared in onDestroy.
     */
    public static boolean hasCreated = false;
    /**
     * The tags let the fragment manager find fragments it restored, so a recreated activity reuses
     * them instead of adding new copies.
     */
    private static final String[] TAGS = {"home", "fahuo", "me"};
    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_fahuo, R.id.tab_me};
    private Fragment[] fragments = new Fragment[3];
    private RadioGroup mainTabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hasCreated = true;
        // An exit intent closes the screen before any layout is set.
        if (getIntent().getBooleanExtra("exit", false)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        mainTabs = (RadioGroup) findViewById(R.id.main_tabs);
        initFragments();
        mainTabs.setOnCheckedChangeListener(this);
        selectTab(getIntent().getIntExtra("position", 0));
    }

    private void initFragments() {
        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < TAGS.length; i++) {
            // After recreation, the manager has already restored these fragments under their tags.
            fragments[i] = fm.findFragmentByTag(TAGS[i]);
        }
        // New fragments are made only when a tagged one is missing. All three are then added, and
        // only the one at the intent's position stays visible.
        if (fragments[0] == null || fragments[1] == null || fragments[2] == null) {
            fragments = new Fragment[]{new HomeFragment(), new FahuoFragment(), new MeFragment()};
            FragmentTransaction ft = fm.beginTransaction();
            int position = getIntent().getIntExtra("position", 0);
            for (int i = 0; i < fragments.length; i++) {
                ft.add(R.id.main_content, fragments[i], TAGS[i]);
                if (i != position) {
                    ft.hide(fragments[i]);
                }
            }
            ft.commit();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps later getIntent reads current.
        setIntent(intent);
        if (intent.getBooleanExtra("exit", false)) {
            finish();
            return;
        }
        // Without a position extra, the current tab stays as it is.
        if (intent.hasExtra("position")) {
            selectTab(intent.getIntExtra("position", 0));
        }
    }

    private void selectTab(int position) {
        // Out-of-range positions fall back to the first tab. For example, 5 or -1 gives 0.
        if (position < 0 || position >= TAB_IDS.length) {
            position = 0;
        }
        // RadioGroup.check on the id that is already checked does not call the listener, so
        // showTab is called directly here.
        if (mainTabs.getCheckedRadioButtonId() == TAB_IDS[position]) {
            showTab(position);
        } else {
            mainTabs.check(TAB_IDS[position]);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == checkedId) {
                showTab(i);
            }
        }
    }

    /**
     * Shows one fragment, hides the other two and colours the chosen tab's text with top_header
     * and the others with black_text.
     */
    private void showTab(int position) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == position) {
                ft.show(fragments[i]);
            } else {
                ft.hide(fragments[i]);
            }
            ((RadioButton) findViewById(TAB_IDS[i])).setTextColor(ContextCompat.getColor(this,
                    i == position ? R.color.top_header : R.color.black_text));
        }
        // commitAllowingStateLoss lets a switch from onNewIntent go through even after the state
        // has been saved, without throwing.
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hasCreated = false;
    }
}
