/*
 * Shows the skin categories as a vertical list. onCreate hides the title bar, inflates the layout
 * and creates the SkinManager, then calls initViews. initViews sets the header title, wires the
 * back button and gives SkinManager's categories to a SkinCategoryAdapter.
 */
package com.evrovan.zhuyininput.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Window;
import android.widget.TextView;

import com.evrovan.zhuyininput.R;

import java.util.List;

import unnamed.SkinCategory;
import unnamed.SkinCategoryAdapter;
import unnamed.SkinCategoryBackListener;
import unnamed.SkinManager;

public class SkinCategoryActivity extends Activity{
    private RecyclerView recyclerView;
    private List<SkinCategory> categories;
    private SkinCategoryAdapter adapter;
    private SkinManager skinManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, because Android throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.skin_category_layout);
        // This is created before initViews because initViews reads the categories from it.
        skinManager = new SkinManager(this);
        initViews();
    }

    private void initViews(){
        ((TextView)findViewById(R.id.top_title)).setText(getString(R.string.v7_skin_categroy));
        findViewById(R.id.top_back).setOnClickListener(new SkinCategoryBackListener(this));
        recyclerView = (RecyclerView)findViewById(R.id.skin_category_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        categories = skinManager.getCategories();
        adapter = new SkinCategoryAdapter(this,categories);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The categories are loaded only in onCreate, so coming back to this screen does not reload
     * them.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
