// Stand-in for AppIntro (no registry serves it here): written from this app's calls, only the members it uses.
package com.github.appintro;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * An activity showing the added slides in a pager, with a bottom bar: Skip, the page number,
 * Next, and Done on the last slide. Skip and Done call onSkipPressed and onDonePressed with the
 * slide shown; by default they do nothing.
 */
public abstract class AppIntro extends AppCompatActivity {
    /** Fixed, so that slides restored after a configuration change find their pager again. */
    private static final int PAGER_ID = 0x00A1E001;
    private final List<Fragment> mSlides = new ArrayList<>();
    private ViewPager mPager;
    private FragmentPagerAdapter mAdapter;
    private Button mSkip, mNext, mDone;
    private TextView mPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        mPager = new ViewPager(this);
        mPager.setId(PAGER_ID);
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override public Fragment getItem(int position) { return mSlides.get(position); }
            @Override public int getCount() { return mSlides.size(); }
        };
        mPager.setAdapter(mAdapter);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override public void onPageSelected(int position) { updateBar(); }
        });
        root.addView(mPager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.DKGRAY);
        mSkip = button("Skip", v -> onSkipPressed(getCurrentSlide()));
        mPage = new TextView(this);
        mPage.setGravity(Gravity.CENTER);
        mPage.setTextColor(Color.WHITE);
        mNext = button("Next", v -> mPager.setCurrentItem(mPager.getCurrentItem() + 1));
        mDone = button("Done", v -> onDonePressed(getCurrentSlide()));
        bar.addView(mSkip);
        bar.addView(mPage, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(mNext);
        bar.addView(mDone);
        root.addView(bar);
        setContentView(root);
        updateBar();
    }

    private Button button(String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    private void updateBar() {
        int count = mSlides.size(), current = mPager.getCurrentItem();
        boolean last = count == 0 || current >= count - 1;
        mNext.setVisibility(last ? View.GONE : View.VISIBLE);
        mDone.setVisibility(last ? View.VISIBLE : View.GONE);
        mPage.setText(count == 0 ? "" : (current + 1) + " / " + count);
    }

    /** Adds a slide after the others. */
    protected void addSlide(Fragment fragment) {
        mSlides.add(fragment);
        mAdapter.notifyDataSetChanged();
        updateBar();
    }

    private Fragment getCurrentSlide() {
        return mSlides.isEmpty() ? null : mSlides.get(mPager.getCurrentItem());
    }

    protected void onSkipPressed(Fragment currentFragment) {
    }

    protected void onDonePressed(Fragment currentFragment) {
    }
}
