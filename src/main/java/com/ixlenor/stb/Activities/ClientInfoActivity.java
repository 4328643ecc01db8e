package com.ixlenor.stb.Activities;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.ixlenor.stb.Adapters.CustomPagerAdapter;
import com.ixlenor.stb.R;

/**
 * Account screen: a pager with the client details (page 0) and the package details (page 1).
 * Opens on the page given by the String extra "pos".
 */
public class ClientInfoActivity extends AppCompatActivity {

    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_info);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        viewPager = findViewById(R.id.clientInfoPager);
        viewPager.setAdapter(new CustomPagerAdapter(this));

        int pos = 0;
        try {
            pos = Integer.parseInt(getIntent().getStringExtra("pos"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        viewPager.setCurrentItem(pos);
    }
}
