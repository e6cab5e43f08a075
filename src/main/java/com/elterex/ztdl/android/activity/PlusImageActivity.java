package com.elterex.ztdl.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.adapter.PhotoPagerAdapter;

import java.util.ArrayList;

/**
 * Swipeable preview of the pictures in "img_list", opened at "position", with a delete button.
 * Leaving it returns result code 11 with the list as it is now under "img_list".
 */
public class PlusImageActivity extends BaseActivity {

    /** The result code RepairActivity checks for the returned list. */
    private static final int RESULT_IMG_LIST = 11;

    private ViewPager viewPager;
    private TextView tvTitle;
    private PhotoPagerAdapter pagerAdapter;
    private ArrayList<String> imgList;

    @Override
    public String getLogTag() {
        return "PlusImageActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plus_image);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        viewPager = (ViewPager) findViewById(R.id.view_pager);

        imgList = getIntent().getStringArrayListExtra("img_list");
        int position = getIntent().getIntExtra("position", 0);
        Logger.t(getLogTag()).i("position = " + position + "; img_list = " + imgList);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_back:
                        back();
                        break;
                    case R.id.tv_delete:
                        deleteCurrent();
                        break;
                }
            }
        };
        findViewById(R.id.iv_back).setOnClickListener(listener);
        findViewById(R.id.tv_delete).setOnClickListener(listener);

        // The adapter shares imgList, so a deletion shows after notifyDataSetChanged.
        pagerAdapter = new PhotoPagerAdapter(this, imgList);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        viewPager.setCurrentItem(position);
        showIndex(viewPager.getCurrentItem());
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /** Shows "current/total" in the title. */
    private void showIndex(int position) {
        tvTitle.setText((position + 1) + "/" + imgList.size());
    }

    /** Removes the shown picture; with none left the list goes back at once. */
    private void deleteCurrent() {
        int current = viewPager.getCurrentItem();
        imgList.remove(current);
        if (imgList.isEmpty()) {
            back();
            return;
        }
        pagerAdapter.notifyDataSetChanged();
        showIndex(viewPager.getCurrentItem());
    }

    private void back() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("img_list", imgList);
        setResult(RESULT_IMG_LIST, intent);
        finish();
    }
}
