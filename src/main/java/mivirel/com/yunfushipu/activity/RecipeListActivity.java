/*
 * Lists the recipes of one category, whose id arrives as the "classid" Intent extra. getData posts
 * that id on a worker thread, converts the JSON array reply into Recipe objects and passes the
 * list to the main thread through handler as a message with what 1. The handler then either shows
 * the list or shows a toast. Tapping a row opens the ad link in an outside viewer for entries
 * whose ad field is "1", and otherwise starts RecipeDetailActivity with the Recipe as a
 * serializable extra. The retry text reruns getData with the stored classId.
 */
package mivirel.com.yunfushipu.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mivirel.com.yunfushipu.R;
import mivirel.com.yunfushipu.base.BaseActivity;
import mivirel.com.yunfushipu.bean.Recipe;
import mivirel.com.yunfushipu.utils.HttpUtils;
import mivirel.com.yunfushipu.utils.LogUtil;
import mivirel.com.yunfushipu.utils.ToastUtil;

public class RecipeListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ListView listView;
    MyAdapter adapter;
    ImageView redpackageImg;
    ImageView moneyImg;
    String classId;
    LinearLayout noNetworkLayout;
    private TextView retryView;

    /**
     * Must equal RecipeDetailActivity.RECIPE, because the detail screen reads the Recipe back
     * under this key.
     */
    private static final String RECIPE = "RECIPE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipe_list);

        initView();
        // Kept in a field so that the retry button can repeat the same request.
        classId = getIntent().getStringExtra("classid");
        getData(classId);
    }

    private void getData(final String classId) {
        // Dismissed in the handler once a message with what 1 arrives, or when the request fails.
        progressDialog.show();
        // The request runs off the main thread because Android refuses network calls on the UI
        // thread, so results come back through the handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("classid", classId);
                String json = HttpUtils.doPost("https://recipes.example/menu/getMenu", map);
                JSONArray jsonArray = JSONArray.parseArray(json);

                // When no array is parsed, the request ends here: the dialog is closed, a toast is
                // shown, and the handler is never messaged.
                if (null == jsonArray) {
                    progressDialog.dismiss();
                    Dialog.getDialog().showUIToast(RecipeListActivity.this);
                    Log.e("wwww", "qqqq");
                    return;
                }

                ArrayList<Recipe> list = new ArrayList<Recipe>();
                // Each array element is mapped field by field onto a Recipe, keeping the server's
                // order.
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject jo = jsonArray.getJSONObject(i);
                    Recipe recipe = jo.toJavaObject(Recipe.class);
                    list.add(recipe);
                }

                // Message.obtain takes a message from the shared pool, and what 1 is the only code
                // the handler acts on.
                Message msg = Message.obtain();
                msg.obj = list;
                msg.what = 1;
                handler.sendMessage(msg);
            }
        }).start();
    }

    private void initView() {
        noNetworkLayout = findViewById(R.id.nonetwork_layout);
        retryView = findViewById(R.id.retry_view);
        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData(classId);
            }
        });

        ImageView backView = findViewById(R.id.back);
        backView.setImageResource(R.drawable.back);
        backView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView = findViewById(R.id.mylistview);
        listView.setOnItemClickListener(this);

        redpackageImg = findViewById(R.id.redpackage_img);
        redpackageImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RecipeListActivity.this, RedPackageActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        moneyImg = findViewById(R.id.money_img);
        moneyImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RecipeListActivity.this, DonateActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
    }

    /**
     * Created on the main thread, so handleMessage runs there and may touch the views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    ArrayList<Recipe> list = (ArrayList<Recipe>) msg.obj;

                    // A non-empty list shows the list and hides the no-network layout, so a
                    // successful retry clears the error screen.
                    if (null != list && list.size() > 0) {
                        listView.setVisibility(View.VISIBLE);
                        noNetworkLayout.setVisibility(View.GONE);
                        progressDialog.dismiss();
                        // A fresh adapter is built each time, so a retry replaces the old rows
                        // instead of adding to them.
                        adapter = new MyAdapter(list);
                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showToast(RecipeListActivity.this, "暂无该分类食谱");
                        progressDialog.dismiss();
                    }
                    break;
            }
        }
    };

    class MyAdapter extends BaseAdapter {
        List<Recipe> recipes;

        public MyAdapter(List<Recipe> list) {
            recipes = list;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the list view shows no rows.
            return null == recipes ? 0 : recipes.size();
        }

        @Override
        public Object getItem(int position) {
            return null == recipes ? 0 : recipes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyViewHolder holder;
            if (null == convertView) {
                convertView = getLayoutInflater().inflate(R.layout.item_recipe, parent, false);
                holder = new MyViewHolder();
                holder.name = convertView.findViewById(R.id.recipe_name);
                holder.tag = convertView.findViewById(R.id.recipe_tag);
                holder.pic = convertView.findViewById(R.id.recipe_pic);
                convertView.setTag(holder);
            } else {
                holder = (MyViewHolder) convertView.getTag();
            }

            // Positions come from the list view and lie between 0 and getCount()-1, so they index
            // the list directly.
            Recipe recipe = recipes.get(position);
            holder.name.setText(recipe.getName());
            holder.tag.setText(recipe.getTag());
            Uri uri = Uri.parse(recipe.getPic());
            holder.pic.setImageURI(uri);
            LogUtil.e("..." + recipe.getPic());

            return convertView;
        }
    }

    /**
     * Caches the name, tag and picture views of a recipe row, and is stored on the row's tag.
     */
    class MyViewHolder {
        public TextView name;
        public TextView tag;
        public SimpleDraweeView pic;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes back through the adapter, so the position maps straight onto the recipe
        // list built in handleMessage.
        Recipe recipe = (Recipe) parent.getAdapter().getItem(position);
        if (null != recipe) {
            // The ad flag is compared as the string "1", so a null or other value takes the detail
            // path.
            if ("1".equals(recipe.getAd())) {
                // ACTION_VIEW hands the ad URL to whichever app on the device handles that link.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(recipe.getAdurl()));
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            } else {
                Intent intent = new Intent(this, RecipeDetailActivity.class);
                // The Recipe travels as a Serializable extra, and RecipeDetailActivity reads it
                // back with getSerializableExtra.
                intent.putExtra(RECIPE, recipe);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        }
    }
}
