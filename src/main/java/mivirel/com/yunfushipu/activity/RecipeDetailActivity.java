/*
 * Shows one recipe passed in by the launching Intent: it reads the serialized Recipe, parses its
 * process text as a JSON array of Step objects, then fills the header views and a list with one
 * row per step. initView must run before setData, because setData writes into the views that
 * initView looks up. The step count is kept in stepLength so that each row of MyAdapter can label
 * itself as a fraction of the total. The two icon buttons open other screens with the same
 * left-slide animation used elsewhere.
 */
package mivirel.com.yunfushipu.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import mivirel.com.yunfushipu.R;
import mivirel.com.yunfushipu.base.BaseActivity;
import mivirel.com.yunfushipu.bean.Recipe;
import mivirel.com.yunfushipu.bean.Step;
import mivirel.com.yunfushipu.utils.LogUtil;
import mivirel.com.yunfushipu.view.MyListView;
import mivirel.com.yunfushipu.view.MyTextView;

public class RecipeDetailActivity extends BaseActivity {

	/**
	 * Must match the key RecipeListActivity uses when it puts the Recipe extra.
	 */
	static final String RECIPE = "RECIPE";
	// 加载图片
	SimpleDraweeView imageView;
	private TextView title;
	private TextView name;
	private TextView content;
	private TextView major;
	private TextView minor;
	private TextView peopleNum;
	private TextView cookingTime;
	MyListView listView;
	MyAdapter adapter;
	List<Step> steps;
	Recipe recipe;
	/**
	 * Stays 0 when the process text yields no steps, and is only read by the row labels.
	 */
	int stepLength;
	ImageView redpackageImg;
	ImageView moneyImg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recipe_detail);
		initView();
		// The Recipe is put under the RECIPE key by RecipeListActivity.onItemClick.
		recipe = (Recipe) getIntent().getSerializableExtra(RECIPE);
		JSONArray jsonArray = JSONArray.parseArray(recipe.getProcess());
		// A null parse result leaves steps null, and MyAdapter.getCount then reports 0 rows
		// instead of failing.
		steps = null == jsonArray ? null : jsonArray.toJavaList(Step.class);
		if (null != steps) {
			stepLength = steps.size();
		}
		LogUtil.e("" + steps);
		setData();
	}

	private void initView() {
		title = findViewById(R.id.title_name);
		imageView = findViewById(R.id.recipe_pic);
		name = findViewById(R.id.recipe_name);
		content = findViewById(R.id.recipe_content);
		major = findViewById(R.id.recipe_major);
		minor = findViewById(R.id.recipe_minor);
		peopleNum = findViewById(R.id.recipe_peoplenum);
		cookingTime = findViewById(R.id.recipe_cookingtime);

		listView = findViewById(R.id.mylistview);

		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		redpackageImg = findViewById(R.id.redpackage_img);
		redpackageImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(RecipeDetailActivity.this, RedPackageActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		moneyImg = findViewById(R.id.money_img);
		moneyImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RecipeDetailActivity.this, DonateActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});

	}

	private void setData() {
		if (recipe != null) {
			title.setText(recipe.getName());
			Uri uri = Uri.parse(recipe.getPic());

			imageView.setImageURI(uri);

			name.setText(recipe.getName());
			content.setText(Html.fromHtml(recipe.getContent()));
			major.setText(recipe.getMajor());
			minor.setText(recipe.getMinor());
			peopleNum.setText("适用人数:" + recipe.getPeoplenum());
			cookingTime.setText("烹调时间:" + recipe.getCookingtime());

			// The adapter holds the same steps list parsed in onCreate, so no copy is made here.
			adapter = new MyAdapter(steps);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Caches the three views of a step row so that a recycled row skips the findViewById lookups.
	 */
	class MyViewHolder {
		public MyTextView pcontent;
		public MyTextView stepNum;
		public SimpleDraweeView pic;
	}

	class MyAdapter extends BaseAdapter {
		List<Step> steps;

		public MyAdapter(List<Step> list) {
			steps = list;
		}

		@Override
		public int getCount() {
			// A null list counts as empty, so the list view shows nothing.
			return steps == null ? 0 : steps.size();
		}

		@Override
		public Object getItem(int position) {
			return steps == null ? 0 : steps.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MyViewHolder holder;
			if (convertView == null) {
				// attachToRoot is false because the ListView attaches the returned row itself.
				convertView = getLayoutInflater().inflate(R.layout.item_step, parent, false);
				holder = new MyViewHolder();
				holder.pcontent = convertView.findViewById(R.id.step_pcontent);
				holder.stepNum = convertView.findViewById(R.id.step_num);
				holder.pic = convertView.findViewById(R.id.step_pic);
				// The holder rides on the row's tag, and the else branch reads it back when the
				// row is recycled.
				convertView.setTag(holder);
			} else {
				holder = (MyViewHolder) convertView.getTag();
			}

			Step step = steps.get(position);
			// For example, position 0 with 5 steps gives "步骤1/5", since positions start at 0 and
			// labels at 1.
			holder.stepNum.setText("步骤" + (position + 1) + "/" + stepLength);
			holder.pcontent.setText(Html.fromHtml(step.getPcontent()));
			Uri uri = Uri.parse(step.getPic());
			holder.pic.setImageURI(uri);
			LogUtil.e("..." + step.getPic());
			return convertView;
		}
	}
}
