/*
 * Builds a list of ResultItem rows inside a container view and holds the state that
 * ResultListAdapter and its click listeners read. That state is the items, the inflater, the
 * orientation, statTag, sourcePackage and the ActionPanel with its anchor. setResults reads the
 * current orientation and refills items, and getContentView inflates the container the first time
 * it is called. Calling setResults first lets the orientation decide the padding and the row
 * layouts. release frees the views and items, and afterwards setResults returns immediately.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;

import com.evrovan.inputmethod.sogou.Environment;

import java.util.ArrayList;
import java.util.List;

/**
 * 结果列表视图的构建器 
 */
public class ResultListPanel {
	private View contentView;
	private android.widget.ListView listView;
	private ResultListAdapter adapter;
		
	Context context;
	LayoutInflater inflater;
		
	/** result list */
	ArrayList<ResultItem> items;
	
	/** 当前的屏幕方向 */
	int orientation;
	/** 统计打点用 */
	String statTag;	
	
	/** parent bar for action */
	ActionPanel actionController;
	
	/** parent host for action */
	View anchorView;
	
	/** 用于判断 actionController 是打开m qq还是mm */
	String sourcePackage;
	
	public ResultListPanel(Context ctx) {
		context = ctx;
		inflater = LayoutInflater.from(context);
		items = new ArrayList<ResultItem>();
	}
	
	public void setResults(List<ResultEntry> entryList) {
		// The orientation is read before the null check, so it is updated even after release.
		orientation = context.getResources().getConfiguration().orientation;

		// The items list is null only after release, and in that case results are ignored.
		if(items == null) {
			return;
		}
		items.clear();
		// A null or empty list clears the items and returns here, without reaching
		// notifyDataSetChanged.
		if(entryList == null || entryList.size() <= 0) {
			return;
		}
		for (int i = 0; i < entryList.size(); ++i) {
			ResultEntry entry = entryList.get(i);
			// Every entry must be a ResultItem, otherwise this cast throws ClassCastException.
			items.add((ResultItem)entry);
		}
		// The adapter exists only after getContentView has run, so results set earlier are picked
		// up when the list first binds.
		if(adapter != null) {
			adapter.notifyDataSetChanged();
		}	
	}
	
	public void setSourcePackage(String packageName) {
		sourcePackage = packageName;
	}

	/**
	 * 某些选中的结果需要能打开Action面板, actionController 是控制Action面板的开关的
	 */
	public void setActionAndAnchor(ActionPanel action, View anchor) {
		actionController = action;
		anchorView = anchor;
	}
	
	/**
	 * The container is built once. Its padding uses the orientation known at that first call.
	 */
	public View getContentView() {
		if(contentView == null) {
			contentView = inflater.inflate(R.layout.result_list_container, null);
			listView = (android.widget.ListView) contentView.findViewById(R.id.result_list_view);
			adapter = new ResultListAdapter(this);
			listView.setAdapter(adapter);
			listView.setDivider(null);
			
			// The top padding is 5 dp in portrait and 2 dp in landscape; at a density of 2 that is
			// 10 or 4 pixels.
			final float d = context.getResources().getDisplayMetrics().density;
			if(orientation == Configuration.ORIENTATION_PORTRAIT) {
				listView.setPadding(0, (int) (5 * d), 0, 0);
			} else {
				listView.setPadding(0, (int) (2 * d), 0, 0);
			}
			listView.setDividerHeight(0);
		}
		// The skin-adjusted background is applied again on every call, not only when the view is
		// first built.
		contentView.setBackgroundColor(SkinColorUtils.applyToColor(0xfffafafa));
		return contentView;
	}
	
	/** 回收所有的资源 */
	public void release() {
		// Only the attached child rows are visited. Each row's holder is recycled and then the row
		// itself.
		if(listView != null) {
			for(int i = 0; i < listView.getChildCount(); ++i) {
				View v = listView.getChildAt(i);
				if(v.getTag() != null) {
					((ResultItemViewHolder)v.getTag()).recycle();
				}
				Environment.unbindDrawablesAndRecyle(v);
			}
			listView.setAdapter(null);
			listView = null;
		}
		if(contentView != null) {
			Environment.unbindDrawablesAndRecyle(contentView);
			contentView = null;
		}
		// Each item's recycle is called, and then items is nulled, so getCount returns 0 and
		// setResults returns early.
		if(items != null) {
			for (int i = 0; i < items.size(); ++i) {
				items.get(i).recycle();
			}
			items = null;
		}
		inflater = null;
		actionController = null;
		anchorView = null;
	}
	
	public void setStatTag(String tag) {
		statTag = tag;
	}
}
