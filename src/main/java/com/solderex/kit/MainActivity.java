/*
 * Hosts the main screen: a drawer menu plus a frame whose content setFragment swaps, starting with
 * the wallpaper grid. Clicks on the menu button and on every drawer row go to one onClick switch
 * keyed by view id. On launch, until the "ACCEPT" preference is true, the privacy screen is opened
 * on top of the already built main screen.
 */
package com.solderex.kit;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private DrawerLayout drawer;
    private Switch notify_switch;

    /**
     * Static and set again by every setFragment call to the manager of the activity passed in, so a
     * recreated activity commits to its own manager.
     */
    private static FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        drawer = findViewById(R.id.drawer);
        Button menu = findViewById(R.id.menu);
        menu.setOnClickListener(this);
        notify_switch = findViewById(R.id.notify_switch);
        LinearLayout notifications = findViewById(R.id.notifications);
        notifications.setOnClickListener(this);
        LinearLayout folder = findViewById(R.id.folder);
        folder.setOnClickListener(this);
        LinearLayout feedback = findViewById(R.id.feedback);
        feedback.setOnClickListener(this);
        LinearLayout rate_app = findViewById(R.id.rate_app);
        rate_app.setOnClickListener(this);
        LinearLayout privacy = findViewById(R.id.privacy);
        privacy.setOnClickListener(this);

        // The grid is not put on the back stack, so it is the base that later back-stack entries
        // pop back to.
        setFragment(this, new ListFragment(), false);

        // Checked on every creation: the privacy screen opens with no transition whenever the flag
        // is unset or false.
        if (!Prefs.getBoolean(this, "ACCEPT", false)) {
            startActivity(new Intent(this, PrivacyActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
        }
    }

    /**
     * Static so other screens can swap content through any AppCompatActivity; with addToBackStack
     * the entry is named by the fragment's simple class name, for example "ItemFragment".
     */
    public static void setFragment(AppCompatActivity act, Fragment fragment, boolean addToBackStack) {
        fragmentManager = act.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (addToBackStack) {
            transaction.addToBackStack(fragment.getClass().getSimpleName());
        }
        // replace removes whatever fragment sits in R.id.frame before adding the new one, and
        // commit schedules the change instead of running it at once.
        transaction.replace(R.id.frame, fragment);
        transaction.commit();
    }

    // close the drawer first, otherwise pop the fragment back stack
    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(Gravity.LEFT)) {
            drawer.closeDrawer(Gravity.LEFT);
        } else if (fragmentManager.getBackStackEntryCount() > 0) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu:
                if (drawer.isDrawerOpen(Gravity.LEFT)) {
                    drawer.closeDrawer(Gravity.LEFT);
                } else {
                    drawer.openDrawer(Gravity.LEFT);
                }
                break;

            case R.id.notifications:
                // Tapping anywhere on the row flips the switch.
                notify_switch.setChecked(!notify_switch.isChecked());
                break;

            case R.id.folder:
                break;

            case R.id.feedback:
                try {
                    // Any failure to start the mail intent, such as no mail app being installed,
                    // is printed and ignored.
                    startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:contact@mail.example")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.rate_app:
                try {
                    Intent market_intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                    startActivity(market_intent);
                } catch (ActivityNotFoundException e) {
                    Intent web_intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                    startActivity(web_intent);
                }
                break;

            case R.id.privacy:
                // Opened with the default animation here, unlike the launch check in onCreate.
                startActivity(new Intent(this, PrivacyActivity.class));
                break;
        }
    }
}
