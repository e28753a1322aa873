package com.evrovan.inputmethod.account;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evrovan.inputmethod.sogou.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DictItem;
import unnamed.PersonCenterCache;

/**
 * The person centre's dictionaries: the names of the dictionaries that the last person-centre
 * answer gave, under the screen's title.
 */
public class PersonCenterDictActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.person_center_dict);
        List<String> names = new ArrayList<String>();
        PersonCenterCache.Answer answer = PersonCenterCache.read(this);
        if (answer != null && answer.dicts != null) {
            for (DictItem dict : answer.dicts.values()) {
                names.add(dict.getName());
            }
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        setContentView(list);
    }
}
