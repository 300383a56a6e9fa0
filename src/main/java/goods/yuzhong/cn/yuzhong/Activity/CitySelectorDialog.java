/*
 * Lets the user drill down through a tree of areas read from assets/area.json, in one list, and
 * returns the joined names to the caller that started it through show. The only state is path: a
 * tap on an area with children pushes it, back pops it, and showLevel redraws the title and rows
 * from path alone. A tap on an area with no children ends the pick in returnArea. If the asset
 * cannot be read, the tree is empty and no rows are shown.
 */
package goods.yuzhong.cn.yuzhong.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import goods.yuzhong.cn.yuzhong.R;
import goods.yuzhong.cn.yuzhong.helper.TitleBarHelper;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import liufan.dev.view.actbase.BaseActivity;
import liufan.dev.view.annotation.InjectLayout;

/**
 * 省市区选择：逐级选择省、市、区，返回 data（完整地区名）和 data_id（区的编码）
 */
@InjectLayout(R.layout.activity_city_selector)
public class CitySelectorDialog extends BaseActivity {

    private List<Area> provinces = new ArrayList<>();
    /** The areas picked so far, province first. */
    private final List<Area> path = new ArrayList<>();
    private ArrayAdapter<Area> adapter;
    private TextView headerText;

    /**
     * The caller gets the result in onActivityResult under its requestCode. RESULT_OK carries the
     * extras data and data_id.
     */
    public static void show(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CitySelectorDialog.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBarHelper.buildTitle(this, "选择地区", true);
        findViewById(R.id.header_right_text1).setVisibility(View.GONE);
        findViewById(R.id.header_left_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        headerText = (TextView) findViewById(R.id.header_text);
        // try-with-resources closes the reader. An IOException leaves an empty province list, so
        // the screen opens with no rows instead of failing.
        try (Reader reader = new InputStreamReader(getAssets().open("area.json"), "UTF-8")) {
            provinces = new Gson().fromJson(reader, new TypeToken<List<Area>>() {}.getType());
        } catch (IOException e) {
            provinces = new ArrayList<>();
        }
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = (ListView) findViewById(R.id.city_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Area area = adapter.getItem(position);
                // A leaf is an area whose children list is null or empty, so the data sets the
                // depth. For example, a province with no children returns at once.
                if (area.children == null || area.children.isEmpty()) {
                    returnArea(area);
                } else {
                    path.add(area);
                    showLevel();
                }
            }
        });
        showLevel();
    }

    private void showLevel() {
        StringBuilder title = new StringBuilder();
        for (Area a : path) {
            title.append(a.name);
        }
        // The picked names are joined with no separator. For example, picking A and then B gives
        // the title AB.
        headerText.setText(path.isEmpty() ? "选择地区" : title.toString());
        adapter.clear();
        // The rows are the children of the last picked area, or the provinces when nothing is
        // picked yet.
        adapter.addAll(path.isEmpty() ? provinces : path.get(path.size() - 1).children);
    }

    private void returnArea(Area area) {
        StringBuilder name = new StringBuilder();
        for (Area a : path) {
            name.append(a.name);
        }
        // The name is every name on the path plus the leaf's. data_id is only the leaf's own id.
        name.append(area.name);
        Intent data = new Intent();
        data.putExtra("data", name.toString());
        data.putExtra("data_id", area.id);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Back steps up one level; at the province level it closes without a result.
     */
    @Override
    public void onBackPressed() {
        if (path.isEmpty()) {
            super.onBackPressed();
        } else {
            // Popping the last picked area and redrawing returns to the level where that area was
            // chosen.
            path.remove(path.size() - 1);
            showLevel();
        }
    }

    /** One entry of assets/area.json: GB/T 2260 code, name and the areas under it. */
    static class Area {
        String id;
        String name;
        List<Area> children;

        @Override
        public String toString() {
            // ArrayAdapter shows each row through toString, so the row text is the area name.
            return name;
        }
    }
}
