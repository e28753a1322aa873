/*
 * Shows a user's personal center screen: a score bar built from local input statistics,
 * per-dictionary progress rows, a ranking bubble with rank and history lists, an hourly input
 * chart, a learned-word count and a share action. onCreate finds the views, paints the score bar
 * from local data at once, and then calls requestPersonData. That method either queues background
 * request 67 or reattaches to one already queued, and in both cases keeps a PersonCenterData as
 * personData. sendProgressMessage forwards progress to the PersonCenterHandler held in handler.
 * Outside classes reach private state and the bind and show methods through the static accessors
 * near the end of the class.
 */
package com.evrovan.inputmethod.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader.TileMode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.evrovan.inputmethod.engine.IMEInterface;
import com.evrovan.inputmethod.internet.BackgroundService;
import com.evrovan.inputmethod.settings.hotdict.AutoLineBreakView;
import com.evrovan.inputmethod.settings.hotdict.HotdictImageView;
import com.evrovan.inputmethod.settings.internet.StatisticsData;
import com.evrovan.inputmethod.sogou.Environment;
import com.evrovan.inputmethod.sogou.R;
import com.evrovan.util.CommonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import unnamed.AccountUtil;
import unnamed.CategoryItem;
import unnamed.DictItem;
import unnamed.DrawTitle;
import unnamed.PersonCenterImageCallback;
import unnamed.ImageLoader;
import unnamed.InputStatistics;
import unnamed.InternetRequest;
import unnamed.LoadingDialog;
import unnamed.PersonCenterData;
import unnamed.PersonCenterHandler;
import unnamed.RankEntry;
import unnamed.RankInfo;
import unnamed.RequestFactory;
import unnamed.ShareListener;
import unnamed.ShareThread;
import unnamed.SharePopup;
import unnamed.ShowAllClickListener;
import unnamed.StatisticsCache;
import unnamed.TitleEntry;

/**
 * Registers itself in onCreate as the click listener of seven views, and implements ShareListener
 * with share callbacks whose bodies are empty.
 */
public class PersonCenterShowActivity extends Activity implements View.OnClickListener, ShareListener {

	private ImageView backView;
	private ImageView avatarView;
	private TextView userNameView;

	private TextView scoreLabel;
	private TextView rankText;
	private LinearLayout starContainer;
	private View rankDivider;
	private View scoreRemainBar;
	private TextView dailyTipView;

	private TextView nameView;
	private TextView descView;

	private LinearLayout wordListContainer;
	private TextView titleView;
	private TextView levelView;
	private View rankBarTitle;
	private TextView totalView;

	private RelativeLayout statisticsLayout;
	private TextView titleNameView;
	private TextView titleDescView;
	
	private TextView wordCountView;
    
    private Button dictButton;

	private ScrollView contentScroll;
	private RelativeLayout loadingLayout;
	private RelativeLayout rankLayout;
	private TextView rankNameView;
	private TextView rankDescView;

	private LinearLayout loginPanel;
	private LinearLayout loginLayout;
	private TextView hintView;
	private TextView reloadText;
	private TextView settingsText;
	private Button shareButton;

	private RelativeLayout toggleLayout;
	private RelativeLayout expandLayout;
	private LinearLayout expandPanel;

	private TextView rankScoreView;
	private TextView dictScoreView;
	private LinearLayout rankContainer;
	private LinearLayout historyContainer;

	/**
	 * Each load call gets only the view and a callback, so the image key is always put into the
	 * view's tag just before the call; a non-null return is shown at once.
	 */
	private ImageLoader imageLoader = new ImageLoader(Environment.IMAGE_STORE_PATH);
	private final String imageSetKey = "KEY_SET_IMG";

	/**
	 * Written only through setAvatarDrawable; the rank and history rows for the current user copy
	 * it when they are built, so it must be set before bindPersonData for those rows to show an
	 * avatar.
	 */
	private Drawable avatarDrawable;
	/**
	 * Either created fresh in requestPersonData or taken from the handler of an already queued
	 * request; every bind method and getTopTitle dereference it, so none of them may run before
	 * requestPersonData.
	 */
	private PersonCenterData personData;

	/**
	 * The background request whose handler is personData; kept so a reattached request can be
	 * restarted with this activity as listener.
	 */
	private InternetRequest request;

	private LoadingDialog loadingDialog;
	private SharePopup sharePopup;
	/**
	 * Holds the fourth and later dictionary rows, which bindDictList hides; exposed through
	 * getHiddenItems so another class can reveal them.
	 */
	private ArrayList<View> hiddenItems = new ArrayList<View>();
	/**
	 * Reset in onCreate and changed only through setShareReady; a share click skips rebuilding the
	 * image only while this is true and the image file exists.
	 */
	private boolean shareReady = false;

	/**
	 * Set from outside through setShareBytes, handed to the popup only when a certain app package
	 * is installed, and dropped in onDestroy.
	 */
	private byte[] shareThumbBytes;
	private String shareThumbPath;

	private void logMessage(String message){
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The platform requires window features to be requested before setContentView, so this
		// order must stay.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.personcenter_show_activity);

		shareReady = false;
		shareThumbPath = Environment.IMAGE_STORE_PATH + "/personcenter_share_thumb.jpg";

		backView = (ImageView)findViewById(R.id.back);
		avatarView = (ImageView)findViewById(R.id.user_img);
		userNameView = (TextView)findViewById(R.id.username);

		scoreLabel = (TextView)findViewById(R.id.text_lable_label);
		rankText = (TextView)findViewById(R.id.text_rank_label);
		starContainer = (LinearLayout)findViewById(R.id.starlist);
		rankDivider = findViewById(R.id.divider_dark);
		scoreRemainBar = findViewById(R.id.divider_ligtht);
		dailyTipView = (TextView)findViewById(R.id.dailytain);

		nameView = (TextView)findViewById(R.id.nickname);
		descView = (TextView)findViewById(R.id.desp);

		loadingLayout = (RelativeLayout)findViewById(R.id.loading);
		loginPanel = (LinearLayout)findViewById(R.id.login_panel);
		loginLayout = (LinearLayout)findViewById(R.id.login_layout);
		reloadText = (TextView)findViewById(R.id.reload);
		settingsText = (TextView)findViewById(R.id.settings);

		wordListContainer = (LinearLayout)findViewById(R.id.vocab_list_container);
		titleView = (TextView)findViewById(R.id.vocab_title);
		levelView = (TextView)findViewById(R.id.vocabrank_vlabel);
		rankBarTitle = findViewById(R.id.vocabrank_bar);
		totalView = (TextView)findViewById(R.id.goldcion_value);

		titleNameView = (TextView)findViewById(R.id.imager_lable);
		titleDescView = (TextView)findViewById(R.id.text_degree_des);

		statisticsLayout = (RelativeLayout)findViewById(R.id.trend_bubble);
		wordCountView = (TextView)findViewById(R.id.vocabnum);
        
        dictButton = (Button)findViewById(R.id.dict);
        

		contentScroll = (ScrollView)findViewById(R.id.show_scroll);
		rankLayout = (RelativeLayout)findViewById(R.id.dict_rank_bubble);
		rankNameView = (TextView)findViewById(R.id.imager_lable_dict);
		rankDescView = (TextView)findViewById(R.id.text_degree_des_dict);
		shareButton = (Button)findViewById(R.id.share);
		// Stays hidden until bindPersonData shows it; showLoginFailed and showOfflineState hide it
		// again.
		shareButton.setVisibility(View.INVISIBLE);

		expandPanel = (LinearLayout)findViewById(R.id.vocabrank_show_more_panel);
		rankScoreView = (TextView)findViewById(R.id.dict_rank_label);
		dictScoreView = (TextView)findViewById(R.id.dict_des);
		rankContainer = (LinearLayout)findViewById(R.id.dict_rank_list);
		historyContainer = (LinearLayout)findViewById(R.id.degree_history_list);
		toggleLayout = (RelativeLayout)findViewById(R.id.top_show_more);
		expandLayout = (RelativeLayout)findViewById(R.id.vocabrank_show_more);

		hintView = (TextView)findViewById(R.id.desp_detail);

		hintView.setText(R.string.hint_loading);

		backView.setOnClickListener(this);
		dictButton.setOnClickListener(this);
		reloadText.setOnClickListener(this);
		settingsText.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		toggleLayout.setOnClickListener(this);
		expandLayout.setOnClickListener(this);

		// The locally stored user name appears at once, before any network reply, and loadUserInfo
		// is handed the handler together with the value 1.
		userNameView.setText(AccountUtil.getUserName(this));
		AccountUtil.loadUserInfo(this, handler, 1);

		// The loading layout covers the screen until bindPersonData swaps it for the scroll
		// content.
		loadingLayout.setVisibility(View.VISIBLE);
		contentScroll.setVisibility(View.GONE);

		// The score bar uses only local statistics, so it is filled now instead of waiting for the
		// request.
		updateScoreBar();
		requestPersonData();
	}

	/**
	 * Swaps the loading layout for the content and fills every section from personData. The
	 * ranking bubble and its layer are shown only when the login state is 1 and rank info exists;
	 * otherwise a green background is used and both are hidden.
	 */
	private void bindPersonData(){
		shareButton.setVisibility(View.VISIBLE);

		loadingLayout.setVisibility(View.GONE);
		contentScroll.setVisibility(View.VISIBLE);
		findViewById(R.id.vocab_layout).setVisibility(View.VISIBLE);
		findViewById(R.id.rank_show_more).setVisibility(View.VISIBLE);

		bindScoreSection();

		bindDictList();

		View backScreen, rankLayer;

		backScreen = findViewById(R.id.ranktop_bg);
		rankLayer = findViewById(R.id.ranktoprank_bg);

		if(AccountUtil.getLoginState(this) == 1 
			&& personData.getRankInfo() != null){
			BitmapDrawable b = new BitmapDrawable(BitmapFactory.decodeResource(getResources(),
				R.drawable.blue_bg));
			// Repeating along X lets a narrow bitmap fill the full width of the view; the same
			// pattern is used for every section background.
			b.setTileModeX(TileMode.REPEAT);
			backScreen.setBackgroundDrawable(b);

			rankLayout.setVisibility(View.VISIBLE);
			rankLayer.setVisibility(View.VISIBLE);

			bindRankSection();

			b = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.red_bg));
			b.setTileModeX(TileMode.REPEAT);
			rankLayer.setBackgroundDrawable(b);
		}else{
			BitmapDrawable b = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.green_bg));
			b.setTileModeX(TileMode.REPEAT);
			backScreen.setBackgroundDrawable(b);

			rankLayout.setVisibility(View.GONE);
			rankLayer.setVisibility(View.GONE);
		}

		bindStatistics();

		bindWordCount();

		// These two run on both branches above; each checks rankInfo itself and adds nothing when
		// it is null.
		bindRankList();

		bindHistoryList();
	}

	private void bindScoreSection(){
		View vocabLayout = findViewById(R.id.vocab_title_bar);
		BitmapDrawable b;

		b = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.orange_bg));
		b.setTileModeX(TileMode.REPEAT);
		vocabLayout.setBackgroundDrawable(b);

		// A flag of exactly "1" gives gray name text; any other value, null included, gives
		// orange.
		if("1".equals(personData.getFlag())){
			nameView.setTextColor(Color.parseColor("#4d4d4d"));
		}else{
			nameView.setTextColor(Color.parseColor("#f86f25"));
		}
		nameView.setText(personData.getUserName());
		descView.setText(personData.getDesc());
	}

	private void bindDictList(){
		// Rebuilt on each call, so rows from an earlier bind are dropped from the hidden list
		// before new ones are added.
		hiddenItems.clear();

		View vocabLayout = findViewById(R.id.vocab_layout_bottom);
		BitmapDrawable b = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.yellow_bg));
		b.setTileModeX(TileMode.REPEAT);
		vocabLayout.setBackgroundDrawable(b);

		Map<String, CategoryItem> categoryItems = personData.getCategories();
		Map<String, DictItem> dictItems = personData.getDictItems();

		findViewById(R.id.vocab_show_more).setOnClickListener(new ShowAllClickListener(this));

		if(categoryItems != null){
			titleView.setText(personData.getTitle());

			View v;
			int index=0;
			Iterator<String> it = categoryItems.keySet().iterator();

			String dictId;
			CategoryItem category;
			DictItem dict;
			HotdictImageView imageView;
			TextView label, label2, scoreText;
			LinearLayout progressBar;

			while(it.hasNext()){
				// The counter rises before the null check below, so a key that is skipped still
				// uses up one of the first three visible places.
				index++;

				dictId = it.next();
				category = categoryItems.get(dictId);
				dict = dictItems.get(dictId);

				// A category key with no matching dictionary item, or the reverse, adds no row.
				if(category != null && dict != null){
					v = LayoutInflater.from(this).inflate(R.layout.vocab_list_item, null);
					label = (TextView)v.findViewById(R.id.imager_lable_word);
					label2 = (TextView)v.findViewById(R.id.vocab_degree_lable);
					scoreText = (TextView)v.findViewById(R.id.vocabrank_vlabel_word);
					progressBar = (LinearLayout)v.findViewById(R.id.vocabrank_bar_word);

					label.setText(dict.getName());
					label2.setText(category.getLabel());

					if(dict.hasProgress()){
						View dark = v.findViewById(R.id.divider_dark);
						View light = v.findViewById(R.id.divider_ligtht);

						LinearLayout.LayoutParams darkLp = (LinearLayout.LayoutParams)dark.getLayoutParams();
						LinearLayout.LayoutParams lightLp = (LinearLayout.LayoutParams)light.getLayoutParams();
						int total = CommonUtil.parseInt(dict.getCurrent(), 0);

						String level = category.getValue();
						// A level ending in "+" fills the whole bar: level "100+" with current
						// "100" gives rank 100 and light weight 0. A plain level "30" with current
						// "100" gives dark weight 30 and light weight 70.
						int rank = (level == null || !level.endsWith("+")) ? CommonUtil.parseInt(level, 0) : total;
						darkLp.weight = rank;
						// Clamped at 0 so that a level above the total never gives a negative
						// weight.
						lightLp.weight = (total > rank) ? (total - rank) : 0;

						// With the example above and suffix "x", this reads "30/100x"; an empty or
						// null suffix adds nothing.
						scoreText.setText(level + "/" + total + (TextUtils.isEmpty(dict.getSuffix()) ? "" : dict.getSuffix()));
					}else{
						scoreText.setVisibility(View.GONE);
						progressBar.setVisibility(View.GONE);
					}

					imageView = (HotdictImageView)v.findViewById(R.id.imager_type);
					imageView.setRoundCornered(false);
					imageView.setTag(dict.getImageKey());

					Bitmap bmp = imageLoader.load(imageView, new PersonCenterImageCallback(this));
					if(bmp != null){
						imageView.setImageDrawable(new BitmapDrawable(bmp));
					}

					wordListContainer.addView(v);

					// Rows four and later, counted in the map's key order, are built and added but
					// hidden until something reveals the list.
					if(index > 3){
						v.setVisibility(View.GONE);
						hiddenItems.add(v);
					}
				}
			}
		}
	}

	private void bindRankSection(){
		RankInfo rankInfo = personData.getRankInfo();
		if(rankInfo != null){
			rankNameView.setText(rankInfo.getName());
			rankDescView.setText(rankInfo.getDesc());
		}
	}

	private void bindRankList(){
		RankInfo rankInfo = personData.getRankInfo();

		if(rankInfo != null){
			ArrayList<RankEntry> entries = rankInfo.getEntries();
			if(entries != null){
				// Header text is the rank name and total joined by "/", and is set only when an
				// entry list exists.
				rankScoreView.setText(rankInfo.getName() + "/" + rankInfo.getTotal());

				int len = entries.size();
				RankEntry entry;
				boolean isMe;
				View v;
				TextView rankTitle, rankName, rankScore;
				View verifySign;
				HotdictImageView imageView;

				int highlightTitleColor = Color.parseColor("#f25b5c");
				Bitmap bmp;

				for(int i=0; i<len; i++){
					entry = entries.get(i);
					isMe = entry.isMe();
					v = LayoutInflater.from(this).inflate(R.layout.rank_list_item, null);
					rankTitle = (TextView)v.findViewById(R.id.number);
					rankName = (TextView)v.findViewById(R.id.username);
					rankScore = (TextView)v.findViewById(R.id.number_cion);
					verifySign = v.findViewById(R.id.vocab_verified_sign);

					rankTitle.setText(entry.getTitle());
					// The current user's row shows the local account name instead of the server
					// value.
					rankName.setText((isMe) ? AccountUtil.getUserName(this) : entry.getValue());
					// A score text that does not parse becomes 0 in the formatted string.
					rankScore.setText(getResources().getString(R.string.score_text, CommonUtil.parseInt(entry.getScoreText(), 0)));

					// A title that does not parse maps to Integer.MAX_VALUE, so only numeric
					// titles 1 to 3 (or less) are highlighted; every other row hides its verified
					// sign.
					if(CommonUtil.parseInt(entry.getTitle(), Integer.MAX_VALUE) < 4){
						rankTitle.setTextColor(highlightTitleColor);
					}else{
						verifySign.setVisibility(View.INVISIBLE);
					}

					if(isMe){
						if(avatarDrawable != null){
							((HotdictImageView)v.findViewById(R.id.rank_user_img)).setImageDrawable(avatarDrawable);
						}
					}else{
						imageView = (HotdictImageView)v.findViewById(R.id.rank_user_img);
						imageView.setRoundCornered(false);
						imageView.setTag(entry.getImageKey());
						bmp = imageLoader.load(imageView, new PersonCenterImageCallback(this));
						if(bmp != null){
							imageView.setImageDrawable(new BitmapDrawable(bmp));
						}
					}

					rankContainer.addView(v);

					// Only the last row's separator line is painted white.
					if(i == len-1){
						v.findViewById(R.id.history_show_more_line).setBackgroundColor(Color.WHITE);
					}
				}
			}
		}
	}

	private void bindHistoryList(){
		RankInfo rankInfo = personData.getRankInfo();

		if(rankInfo != null){
			ArrayList<TitleEntry> entries = rankInfo.getTitles();
			if(entries != null){
				// Header uses the description, not the name, before the total.
				dictScoreView.setText(rankInfo.getDesc() + "/" + rankInfo.getTotal());

				int len = entries.size();
				TitleEntry entry;
				boolean isMe;
				View v;
				TextView rankTitle, rankName;
				View verifySign;
				HotdictImageView imageView;

				int highlightTitleColor = Color.parseColor("#f25b5c");

				for(int i=0; i<len; i++){
					entry = entries.get(i);
					isMe = entry.isMe();
					v = LayoutInflater.from(this).inflate(R.layout.history_list_item, null);
					rankTitle = (TextView)v.findViewById(R.id.number);
					rankName = (TextView)v.findViewById(R.id.username);
					verifySign = v.findViewById(R.id.vocab_verified_sign);

					rankTitle.setText(entry.getTitle());
					rankName.setText((isMe) ? AccountUtil.getUserName(this) : entry.getValue());

					// Same rule as the rank list: titles below 4 are highlighted, and non-numeric
					// titles hide the sign.
					if(CommonUtil.parseInt(entry.getTitle(), Integer.MAX_VALUE) < 4){
						rankTitle.setTextColor(highlightTitleColor);
					}else{
						verifySign.setVisibility(View.INVISIBLE);
					}

					if(isMe){
						if(avatarDrawable != null){
							((HotdictImageView)v.findViewById(R.id.rank_user_img)).setImageDrawable(avatarDrawable);
						}
					}else{
						imageView = (HotdictImageView)v.findViewById(R.id.rank_user_img);
						imageView.setRoundCornered(false);
						imageView.setTag(entry.getImageKey());
						Bitmap bmp = imageLoader.load(imageView, new PersonCenterImageCallback(this));
						if(bmp != null){
							imageView.setImageDrawable(new BitmapDrawable(bmp));
						}
					}

					AutoLineBreakView subLayout = (AutoLineBreakView)v.findViewById(R.id.degree_lable_list);

					String[] subKeys = entry.getSubKeys();
					if(subKeys != null && subKeys.length > 0){
						// 40 density-independent pixels; at density 2.0 that is 80 pixels per
						// side.
						final int iconSize = (int)(40 * getResources().getDisplayMetrics().density);

						DictItem dict;
						for(String sub : subKeys){
							imageView = (HotdictImageView)LayoutInflater.from(this).inflate(R.layout.sub_dict_img, null);
							imageView.setLayoutParams(new ViewGroup.LayoutParams(iconSize, iconSize));
							imageView.setRoundCornered(false);

							// Sub-keys with no matching dictionary item are skipped and add no
							// icon.
							dict = personData.getDictItems().get(sub);
							if(dict != null){
								imageView.setTag(dict.getImageKey());
								Bitmap bmp = imageLoader.load(imageView, new PersonCenterImageCallback(this));
								if(bmp != null){
									imageView.setImageDrawable(new BitmapDrawable(bmp));
								}

								subLayout.addView(imageView);
							}
						}
					}

					historyContainer.addView(v);

					if(i == len-1){
						v.findViewById(R.id.history_show_more_line).setBackgroundColor(Color.WHITE);
					}
				}
			}
		}
	}

	private void bindStatistics(){
		totalView.setText(personData.getTotal());

		// Twelve two-hour sums; the chart and its title appear only when at least one is non-zero.
		int[] values = getHourlyStatistics();
		int total = 0;
		for(int v : values){
			total += v;
		}

		DrawTitle drawTitle = getTopTitle();

		// A null top title also hides the chart, which happens when every title's hours sum to
		// zero.
		if(total != 0 && drawTitle != null){
			statisticsLayout.setVisibility(View.VISIBLE);

			View titleLayout = findViewById(R.id.imager_lable_trend);
			BitmapDrawable b = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.dkgreen_bg));
			b.setTileModeX(TileMode.REPEAT);
			titleLayout.setBackgroundDrawable(b);

			titleNameView.setText(drawTitle.getTitle());
			titleDescView.setText(drawTitle.getDesc());

			InputStatisticsView isv = (InputStatisticsView)findViewById(R.id.chart_view);
			// Thirteen boundary labels frame the twelve two-hour buckets.
			String[] horLabels = new String[]{"00", "02", "04", "06", "08", "10", "12", "14", "16", "18", "20", "22", "24"};
			int max = getMaxValue(values);
			// For a peak of 137 the step is 50, so the vertical labels run 0, 50, 100, 150, 200,
			// 250.
			int scale = computeScale(max);
			String[] verLabels = new String[]{scale*0+"", scale*1+"", scale*2+"", scale*3+"", scale*4+"", scale*5+""};

			isv.setData(horLabels, verLabels, values);

			HotdictImageView trendImage = (HotdictImageView)findViewById(R.id.imager_type_trend);
			trendImage.setRoundCornered(false);
			trendImage.setTag(drawTitle.getImageKey());
			Bitmap bmp = imageLoader.load(trendImage, new PersonCenterImageCallback(this));
			if(bmp != null){
				trendImage.setImageDrawable(new BitmapDrawable(bmp));
			}
		}else{
			statisticsLayout.setVisibility(View.GONE);
		}
	}

	private void bindWordCount(){
		View wordLayout = findViewById(R.id.num_vocab_layout);
		BitmapDrawable b = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.skyblue_bg));
		b.setTileModeX(TileMode.REPEAT);
		wordLayout.setBackgroundDrawable(b);
		// The learned-word count is cut to int before it is shown.
		wordCountView.setText(((int)IMEInterface.getInstance(this).getTotalWordLearnNum()) + "");
	}

	private void updateScoreBar(){
		int score = 0;
		int level = 0;
		int code = 1;
		int remain = 1;
		String tipText = null;
		boolean valid = false;

		// The bar is shown only when keys "a", "b" and "c" are all present; "d" is an optional
		// tip.
		Map<String, String> statistics = InputStatistics.getStatisticsMap(this);
		if(statistics != null
				&& statistics.containsKey("a")
				&& statistics.containsKey("b")
				&& statistics.containsKey("c")){
			valid = true;

			score = CommonUtil.parseInt(statistics.get("a"), 0);
			code = CommonUtil.parseInt(statistics.get("b"), 0);
			// An unparseable "c" falls back to 1, while "a" and "b" fall back to 0.
			remain = CommonUtil.parseInt(statistics.get("c"), 1);
			tipText = statistics.get("d");
		}

		if(valid){
			scoreLabel.setVisibility(View.VISIBLE);
			rankText.setVisibility(View.VISIBLE);
			rankDivider.setVisibility(View.VISIBLE);
			scoreRemainBar.setVisibility(View.VISIBLE);
			dailyTipView.setVisibility(View.VISIBLE);
			starContainer.setVisibility(View.VISIBLE);

			scoreLabel.setText(R.string.imelab);
			rankText.setText(getString(R.string.score_text, score));

			LinearLayout.LayoutParams dpDark = (LinearLayout.LayoutParams)rankDivider.getLayoutParams();
			LinearLayout.LayoutParams dpLight = (LinearLayout.LayoutParams)scoreRemainBar.getLayoutParams();
			// With b = 40 and c = 100, the filled part weighs 40 and the remainder 60; the
			// remainder is clamped at 0.
			dpDark.weight = code;
			dpLight.weight = (remain > code) ? (remain-code) : 0;
			GradientDrawable g = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, 
				new int[]{Color.parseColor("#70ac08"), Color.parseColor("#90db26")});
			rankDivider.setBackgroundDrawable(g);

			// Without a tip text the default string is given the remainder, here "60".
			String tip = TextUtils.isEmpty(tipText) ? (getString(R.string.tip0, ((remain - code) + ""))) : tipText;

			dailyTipView.setText(tip);

			// refreshScoreBar can call this again, so old stars are removed before new ones are
			// added.
			starContainer.removeAllViews();
			// Entry i of the returned array is how many stars of tier i to add, each using that
			// tier's image and square size.
			int[] starCount = InputStatistics.getBarCounts(score);
			int size = starCount.length;
			ImageView star;

			for(int i=0; i<size; i++){
				for(int j=0; j<starCount[i]; j++){
					star = (ImageView)LayoutInflater.from(this).inflate(R.layout.star_item, null);
					star.setImageResource(InputStatistics.getStarResource(i));
					int s = InputStatistics.getStarSize(i);
					star.setLayoutParams(new ViewGroup.LayoutParams(s, s));
					starContainer.addView(star);
				}
			}
		}else{
			scoreLabel.setVisibility(View.INVISIBLE);
			rankText.setVisibility(View.INVISIBLE);
			rankDivider.setVisibility(View.INVISIBLE);
			scoreRemainBar.setVisibility(View.INVISIBLE);
			dailyTipView.setVisibility(View.INVISIBLE);
			starContainer.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Hides reload and settings, so the failed state offers no retry from this screen.
	 */
	private void showLoginFailed(){
		loginPanel.setVisibility(View.GONE);
		loginLayout.setVisibility(View.VISIBLE);
		reloadText.setVisibility(View.GONE);
		settingsText.setVisibility(View.GONE);
		shareButton.setVisibility(View.INVISIBLE);
		hintView.setText(R.string.hint_login_failed);
	}

	/**
	 * Reload is always offered; the settings link appears only when no network is available.
	 */
	private void showOfflineState(){
		loginPanel.setVisibility(View.GONE);
		loginLayout.setVisibility(View.VISIBLE);
		reloadText.setVisibility(View.VISIBLE);
		if(Environment.isNetworkAvailable(this)){
			settingsText.setVisibility(View.GONE);
		}else{
			settingsText.setVisibility(View.VISIBLE);
		}
		shareButton.setVisibility(View.INVISIBLE);
	}

	private void requestPersonData(){
		// A result of -1 means no request 67 is queued yet, so a new handler and request are built
		// and queued. Otherwise the queued one is reused, which avoids a second request when the
		// screen is reopened.
		if(BackgroundService.getInstance(this).findRequest(67) == -1){
			personData = new PersonCenterData(this, 2);
			personData.setForegroundWindow(this);

			// The handler is bound to the request after creation, so each side can reach the
			// other.
			request = RequestFactory.createRequest(67, null, null, null, personData, false);
			personData.bindRequest(request);
			BackgroundService.getInstance(this).addRequest(request);
		}else{
			request = BackgroundService.getInstance(this).getRequest(67);
			logMessage("find the request UPLOAD_PERSONCENTER_DATA " + request);
			if(request != null){
				// The existing request's handler becomes personData, and this activity becomes the
				// listener before start is called.
				personData = (PersonCenterData)request.getRequestHandler();
				request.setListener(this);
				request.start();
			}
		}
	}

	private int[] getHourlyStatistics(){
		int[] ret = new int[12];
		int index;
		Map<String, Integer> counts = StatisticsCache.getInstance(getApplicationContext()).datas;

		// Bucket i sums hours 2i and 2i+1: bucket 0 reads "00" and "01", bucket 4 reads "08" and
		// "09", and bucket 11 reads "22" and "23". Missing keys count as 0.
		for(int i=0; i<12; i++){
			// Only indexes 0 to 9 need a leading zero, which covers buckets 0 to 4.
			if(i < 5){
				index = i * 2;
				Integer c1 = counts.get("0" + index);
				Integer c2 = counts.get("0" + (index + 1));
				int v1 = (c1 != null) ? c1.intValue() : 0;
				int v2 = (c2 != null) ? c2.intValue() : 0;

				ret[i] = v1 + v2;
			}else{
				index = i * 2;
				Integer c1 = counts.get("" + index);
				Integer c2 = counts.get("" + (index + 1));
				int v1 = (c1 != null) ? c1.intValue() : 0;
				int v2 = (c2 != null) ? c2.intValue() : 0;

				ret[i] = v1 + v2;
			}
		}
		return ret;
	}

	private DrawTitle getTopTitle(){
		DrawTitle top = null;
		int maxCount = 0;
		String[] hours;
		int count;
		ArrayList<DrawTitle> titles = personData.getDrawTitles();

		if(titles != null){
			for(DrawTitle block : titles){
				// Hours are semicolon-separated keys looked up in the same statistics cache, so
				// they must match its key format, such as "08".
				hours = block.getHours().split(";");
				if(hours != null && hours.length != 0){
					count = 0;
					for(String hour : hours){
						Integer v = StatisticsCache.getInstance(getApplicationContext()).datas.get(hour);
						if(v != null){
							count += v;
						}
					}

					// The comparison is strict, so on a tie the earlier title wins, and titles
					// that sum to 0 are never picked.
					if(count > maxCount){
						maxCount = count;
						top = block;
					}
				}
			}

			logMessage(" getMyDrawTitle === " + top);
		}

		return top;
	}


	@Override
	public void sendProgressMessage(int percent) {
		Message msg = handler.obtainMessage();
		msg.what = 2;
		msg.arg1 = percent;

		// While personData reports status 1, the given percent is replaced by 79 before the
		// message is sent.
		if(personData.getStatus() == 1){
			msg.arg1 = 79;
		}

		handler.sendMessage(msg);
	}

	private void releaseSharePopup(){
		if(sharePopup != null){
			sharePopup.dismiss();
			sharePopup.release();
		}
	}

	private void showSharePopup(String shareImage){
		// A null image path means there is nothing to share, so only a failure toast is shown.
		if(shareImage == null){
			Toast.makeText(this, R.string.share_failed, Toast.LENGTH_LONG).show();
			return;
		}

		// Any earlier popup is dismissed and released before a new one replaces it.
		releaseSharePopup();

		sharePopup = new SharePopup(this, personData.getShareContent(), shareImage);
		if(Environment.isAppInstalled(this, "com.tencent.mm")){
			sharePopup.setThumb(shareThumbBytes);
		}
		// Anchored to the main layout at its top-left corner with zero offsets.
		sharePopup.getPopupWindow().showAtLocation((View) findViewById(R.id.main_layout), Gravity.TOP|Gravity.LEFT, 0, 0);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.back){
			finish();
		}else if(v.getId() == R.id.reload){
			loginPanel.setVisibility(View.VISIBLE);
			loginLayout.setVisibility(View.GONE);
			requestPersonData();
		}else if(v.getId() == R.id.settings){
			Intent intent = new Intent("android.settings.SETTINGS");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}else if(v.getId() == R.id.share){
			// The counter rises on every share click, whether or not the image must be rebuilt.
			StatisticsData.getInstance(this).personCenterShareCount ++;

			String shareImage = Environment.IMAGE_STORE_PATH + "/personcenter_share.jpg";

			// The stored image is reused only when shareReady is set and the file is present;
			// otherwise a loading dialog is shown and a ShareThread is started with the same path.
			if(shareReady && new File(shareImage).exists()){
				showSharePopup(shareImage);
			}else{
				showLoadingDialog();
				new ShareThread(this, shareImage).start();
			}
		}else if(v.getId() == R.id.vocabrank_show_more){
			// Toggles the panel; the arrow and label flip with it, and the counter rises only when
			// the panel expands.
			if(expandPanel.getVisibility() == View.GONE){
				findViewById(R.id.expand_indicator).setBackgroundResource(R.drawable.uparrow);
				((TextView)findViewById(R.id.expand_label)).setText(R.string.vocabrank_show_less);
				expandPanel.setVisibility(View.VISIBLE);
				StatisticsData.getInstance(this).personCenterShowMoreCount ++;
			}else{
				findViewById(R.id.expand_indicator).setBackgroundResource(R.drawable.downarrow);
				((TextView)findViewById(R.id.expand_label)).setText(R.string.vocabrank_show_more);
				expandPanel.setVisibility(View.GONE);
			}
            
		}else if(v.getId() == R.id.top_show_more){
			// Always collapses the panel, whatever its current state.
			findViewById(R.id.expand_indicator).setBackgroundResource(R.drawable.downarrow);
			((TextView)findViewById(R.id.expand_label)).setText(R.string.vocabrank_show_more);
			expandPanel.setVisibility(View.GONE);
		}else if(v.getId() == R.id.dict){
            Intent intent = new Intent();
            // CLEAR_TOP together with startFrom 1 opens the dictionary screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("startFrom", 1);
            intent.setClass(PersonCenterShowActivity.this, PersonCenterDictActivity.class);
            startActivity(intent);

            StatisticsData.getInstance(this).personCenterDictCount ++;
                
        }
	}

	// Public: ShareListener names onResume, onPause and onDestroy too (the search panel's window life).
	@Override
	public void onResume() {
		super.onResume();
		// Coming back to this screen closes any share popup left open.
		releaseSharePopup();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
        
        // Drops the thumbnail bytes and releases the popup and the image loader before the garbage
        // collection call.
        shareThumbBytes = null;

		if(sharePopup != null){
			sharePopup.release();
		}
		if(imageLoader != null){
			imageLoader.release();
		}

		Environment.collectGarbageLegacy();
	}

	@Override
	public void onShareStart() {
	}

	@Override
	public void onShareDone() {
	}

	@Override
	public void onShareFailed() {
	}

	@Override
	public void onShareSuccess() {
	}

	@Override
	public void onShareCancel() {
	}

	private void showLoadingDialog(){
		// The dialog is created once and reset on each use, so repeated share clicks reuse it.
		if(loadingDialog == null){
			loadingDialog = new LoadingDialog(this, true, false);
		}
		loadingDialog.setMessage(R.string.hint_prepare_share);
		loadingDialog.setCancelable(false);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.reset();
		loadingDialog.show();
	}

	/**
	 * Field initializers run when the object is constructed, before onCreate, so handler already
	 * exists when onCreate passes it to loadUserInfo despite being declared this late.
	 */
	private Handler handler = new PersonCenterHandler(this);

	/**
	 * These static accessors give outside classes that hold an instance access to its private
	 * fields and methods.
	 */
	public static Drawable getAvatarDrawable(PersonCenterShowActivity activity){
		return activity.avatarDrawable;
	}

	public static Drawable setAvatarDrawable(PersonCenterShowActivity activity, Drawable drawable){
		activity.avatarDrawable = drawable;
		return activity.avatarDrawable;
	}

	public static Handler getHandler(PersonCenterShowActivity activity){
		return activity.handler;
	}

	/**
	 * Returns rankBarTitle, the view found by the vocabrank_bar id, not rankDivider.
	 */
	public static View getRankDivider(PersonCenterShowActivity activity) {
		return activity.rankBarTitle;
	}

	public static ImageView getAvatarView(PersonCenterShowActivity activity) {
		return activity.avatarView;
	}

	public static ScrollView getContentScroll(PersonCenterShowActivity activity) {
		return activity.contentScroll;
	}

	public static TextView getLevelView(PersonCenterShowActivity activity) {
		return activity.levelView;
	}

	public static LoadingDialog getLoadingDialog(PersonCenterShowActivity activity) {
		return activity.loadingDialog;
	}

	/**
	 * Returned as a raw ArrayList; its elements are the hidden row Views.
	 */
	public static ArrayList getHiddenItems(PersonCenterShowActivity activity) {
		return activity.hiddenItems;
	}

	public static void refreshScoreBar(PersonCenterShowActivity activity) {
		activity.updateScoreBar();
	}

	public static void invokeBindPersonData(PersonCenterShowActivity activity) {
		activity.bindPersonData();
	}

	public static void invokeShowLoginFailed(PersonCenterShowActivity activity) {
		activity.showLoginFailed();
	}

	public static void invokeShowOfflineState(PersonCenterShowActivity activity) {
		activity.showOfflineState();
	}

	public static void showSharePopupFor(PersonCenterShowActivity activity, String image) {
		activity.showSharePopup(image);
	}

	public static boolean setShareReady(PersonCenterShowActivity activity, boolean isReady) {
		activity.shareReady = isReady;
		return activity.shareReady;
	}

	public static byte[] setShareBytes(PersonCenterShowActivity activity, byte[] bytes) {
		activity.shareThumbBytes = bytes;
		return activity.shareThumbBytes;
	}

	private final int maxImageSize = 480;

	/**
	 * Picks the step between the six vertical labels so that five steps cover the peak: up to 50
	 * gives 10, up to 100 gives 20, up to 250 gives 50, and up to 500 gives 100.
	 */
	private int computeScale(int total){
		int ret = 50;
		if(total <= 50){
			ret = 10;
		}else if(total <= 100){
			ret = 20;
		}else if(total <= 250){
			// keeps the default step of 50
		}else if(total <= 500){
			ret = 100;
		}else{
			// Above 500, an exact multiple of 500 is split into five equal steps: 1000 gives 200.
			if(total % 500 == 0){
				ret = total / 5;
			}else{
				// Otherwise a fifth of the peak is rounded up to the next hundred: 730 gives 146,
				// then 1, then 2, so the step is 200 and the top label is 1000.
				ret = (total / 5/ 100 + 1) * 100;
			}
		}
		return ret;
	}

	private int getMaxValue(int[] values){
		// A null array returns Integer.MAX_VALUE, which computeScale turns into a very large step.
		if(values == null){
			return Integer.MAX_VALUE;
		}

		// Starting at 0 means an all-zero or empty array returns 0, which gives a step of 10.
		int ret = 0;
		for(int i : values){
			if(i > ret){
				ret = i;
			}
		}

		return ret;
	}
}
