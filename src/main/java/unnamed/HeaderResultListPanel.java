/*
 * Builds and refreshes a list view whose first row is a header whose text depends on the list
 * mode. Below the header it shows ResultItem rows through HeaderResultListAdapter. buildView
 * inflates the container once, then copies the given entries into items. The adapter and its click
 * listeners read this panel's package fields: items, inflater, context, actionController,
 * anchorView and layoutMode. The panel must be wired up with setActionAndAnchor for the action
 * button to show anything. After recycle, the panel cannot be built again.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.evrovan.inputmethod.sogou.Environment;

import java.util.ArrayList;

/**
 * 带头标题的结果聚合列表视图的构建器
 */
public class HeaderResultListPanel {
	private View contentView;
	private android.widget.ListView listView;
	private HeaderResultListAdapter adapter;
	/**
	 * Screen density, read once in the constructor and used only to size the dividers.
	 */
	private float density;
	private android.widget.TextView headerText;
	
	Context context;
	LayoutInflater inflater;
	
	/** result list */
	ArrayList<ResultItem> items;
	
	/** parent bar for action */
	ActionPanel actionController;

	/** parent host for action */
	View anchorView;
	
	/** 弹出 Action 面板时的纵向偏移 */
	int layoutMode;
	
	public HeaderResultListPanel(Context ctx) {
		context = ctx;
		inflater = LayoutInflater.from(context);
		items = new ArrayList<ResultItem>();

		density = context.getResources().getDisplayMetrics().density;
	}
	
	
	/**
	 * @param listCurrent current result list 
	 * @param isFirstRequest 如果当前页面还有buildView的工作，也就是isFirstRequest为true，那么就不需要重复设置数据了
	 * @param listMode 决定列表头标题的文字
	 */
	public View buildView
	(
		java.util.ArrayList<ResultEntry> listCurrent, 
		boolean isFirstRequest,
		int orientation,
		int listMode
	) {
		// The orientation argument is stored as layoutMode, which HeaderItemActionListener adds to
		// the popup's y position.
		layoutMode = orientation;
		// 已经有一个View了, 或者并且是第一字加载，则所有的类成员都已经设置好了，就不需要重复设置了
		if(contentView != null && isFirstRequest) {
			// This early return also skips the header text and the item refresh, so listMode and
			// listCurrent have no effect on this path.
			return contentView;
		}
		
		View view = null;
		// Inflation, the adapter and the header row are created only on the first build, so the
		// header is added exactly once.
		if(contentView == null) {
			contentView = inflater.inflate(R.layout.result_list_container, null);
			listView = (android.widget.ListView) contentView.findViewById(R.id.result_list_view);
			adapter = new HeaderResultListAdapter(this);
			listView.setAdapter(adapter);
			listView.setDivider(null);
			// The divider height is 8 dp in pixels; at a density of 3 that is 24 pixels.
			listView.setDividerHeight((int)(8 * density));
			view = inflater.inflate(R.layout.win_sub_box_hotwords_list_item, null);
			headerText = (android.widget.TextView) view.findViewById(R.id.list_item_header_text_view);
			listView.addHeaderView(view);
			listView.setHeaderDividersEnabled(false);
		}
		
		// listMode 2 selects the recognized-header string, and every other value selects the
		// top-trend string.
		if(listMode == 2) {
			headerText.setText(R.string.hw_entrance_list_header_recognized);
		} else {
			headerText.setText(R.string.hw_entrance_list_header_top_trend);
		}
		
		// Items are replaced rather than appended, so a null listCurrent leaves the list empty.
		items.clear();
		if(listCurrent != null) {
			for (int i = 0; i < listCurrent.size(); ++i) {
				ResultEntry entry = listCurrent.get(i);
				// Every entry must actually be a ResultItem, otherwise this cast throws
				// ClassCastException.
				items.add((ResultItem)entry);	
			}	
		}
		adapter.notifyDataSetChanged();
		
		return contentView;
	}
	
	/** 回收所有的资源 */
	public void recycle() {
		// Only the currently attached child rows are visited, and each row's holder is recycled
		// before the row itself.
		if(listView != null) {
			for(int i = 0; i < listView.getChildCount(); ++i) {
				View v = listView.getChildAt(i);
				if(v.getTag() != null) {
					((HeaderItemViewHolder)v.getTag()).recycle();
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
		// Calls recycle on each item and then sets items to null, so getCount returns 0
		// afterwards. A later buildView that reaches items.clear would fail.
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


	/**
	 * These references are read at click time by HeaderItemActionListener, so they can be set
	 * before or after buildView.
	 */
	public void setActionAndAnchor(ActionPanel action, View anchor) {
		actionController = action;
		anchorView = anchor;
	}
}
