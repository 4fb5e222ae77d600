/*
 * Feeds one page of the emotion grid: 24 cells, where position 23 is the delete key and the others
 * show the page's emotion drawables in list order. Views are recycled through an EmotionViewHolder
 * stored in each view's tag. Each list entry keeps its drawable id under the key emotion.
 */
package com.ez08.hongmajia.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ez08.hongmajia.R;

import java.util.HashMap;
import java.util.List;

class EmotionAdapter extends BaseAdapter {
	final EmotionGridView grid;
	List<HashMap<String, Integer>> emotions;

	public EmotionAdapter(EmotionGridView grid, List paramList) {
		this.grid = grid;
		this.emotions = paramList;
	}

	/**
	 * Fixed at 24 whatever the list size: 23 emotion slots plus the delete key.
	 */
	public int getCount() {
		return 24;
	}

	public Object getItem(int paramInt) {
		// Positions 22 and 23 give null; lower positions return that list entry.
		return paramInt>21?null:emotions.get(paramInt);
	}

	public long getItemId(int paramInt) {
		return paramInt;
	}

	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		EmotionViewHolder localViewHolder = null;
		if (paramView == null) {
			paramView = LayoutInflater.from(this.grid.context).inflate(
					R.layout.im_emotion_layout_item, null);
			localViewHolder = new EmotionViewHolder(this);
			localViewHolder.image = (ImageView) paramView.findViewById(R.id.emo);
			paramView.setTag(localViewHolder);
		} else {
			localViewHolder = (EmotionViewHolder) paramView.getTag();
		}
		// Reset on each call, because a recycled view may have been hidden for an empty cell.
		localViewHolder.image.setVisibility(View.VISIBLE);

		if (paramInt == 23) {
			localViewHolder.image.setImageResource(R.drawable.im_selector_del);
		} else if (paramInt < emotions.size()) {
			// For example, with 20 emotions, positions 0 to 19 show them, 20 to 22 are hidden, and
			// 23 shows the delete selector.
			localViewHolder.image.setImageResource(emotions.get(paramInt).get(
					"emotion"));
		} else {
			// empty cells keep their size but stay invisible
			localViewHolder.image.setImageResource(emotions.get(0).get(
					"emotion"));
			localViewHolder.image.setVisibility(View.INVISIBLE);
		}
		return paramView;
	}
}
