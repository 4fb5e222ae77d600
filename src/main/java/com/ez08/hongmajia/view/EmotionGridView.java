/*
 * A page of the emotion picker: the caller sets pageIndex, then calls setEmotionRange, which fills
 * emotionList with drawable ids, registers their names in EmotionTable.emotionMap and installs the
 * adapter and click listener. insertEmotion edits the bound EditText, appending a bracketed name
 * or deleting backwards, then re-renders the whole text through EmotionTable.toSpannable. It
 * relies on setInputEditText having run first and on the id range matching the page's names.
 */
package com.ez08.hongmajia.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.GridView;

import com.ez08.hongmajia.util.EmotionTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 表情显示的GridView
 * 
 */
public class EmotionGridView extends GridView {

	private int firstEmotionId;

	// GridView所在的页序号
	int pageIndex = 0;

	/**
	 * Kept from the constructor and used to build the image spans.
	 */
	Context context;
	EditText inputEditText;

	/**
	 * Each entry maps "emotion" to one drawable id; this list is the adapter's data.
	 */
	List<HashMap<String, Integer>> emotionList = new ArrayList<HashMap<String, Integer>>();

	public EmotionGridView(Context context) {
		super(context);
		this.context = context;
	}

	public EmotionGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * Adds up to 23 ids counting up from first and stops before last. pageIndex must be set
	 * before this runs, because it picks the names.
	 */
	private void populateEmotions(int first, int last) {
		// 循环放入表情,判断当前是该页的第几项，并添加到列表中
		for (int i = 0; i < 23; i++) {  // 每页23个表情
			// 表情到此结束
			if ((first + i) >= last) {
				// last is exclusive: first 100 and last 110 yield ten entries, ids 100 to 109.
				break;
			}
			HashMap<String, Integer> map = new HashMap<String, Integer>();
			// 添加表情资源ID
			map.put("emotion", first + i);
			emotionList.add(map);
			// The name index is global across pages. For example, page 2 with i=5 gives 23*2+5=51.
			int index = 23 * pageIndex + i;
			
			// 添加到表情Map
			EmotionTable.emotionMap.put("[" + EmotionTable.emotionNames[index]+ "]", first + i);
		}

		// emotionList is never cleared, so each call adds to the entries already in it.
		setAdapter(new EmotionAdapter(this,emotionList));
		
		// Clicks are handled by EmotionItemClickListener, which is given this view.
		setOnItemClickListener(new EmotionItemClickListener(this));
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}
	
	public void setEmotionRange(int firstId,int lastId){
		this.firstEmotionId = firstId;
		populateEmotions(firstId, lastId);
	}

	public void setInputEditText(EditText inputEditText) {
		this.inputEditText = inputEditText;
	}

	/**
	 * 插入表情的信息
	 * @param pos
	 */
	public void insertEmotion(int pos,int Key) {
		
		String content = ""; //输入框的文本信息
		// setInputEditText must have been called first, or this line throws.
		if (inputEditText.getText() == null) {
			// A null text becomes a single space before any edit.
			inputEditText.setText(" ");
		}
		
		// Key -1 deletes either the last character or a whole trailing [name].
		if (Key == -1) { // 删除
            CharSequence text = inputEditText.getText().toString();  
            // Delete on an empty field changes nothing.
            if (TextUtils.isEmpty(text)) {  
                 return;  
            }  
              
            String editStr = text.toString();//先获取输入工具条的文本内容  
              
            int lastLen = editStr.length();//最后的长度  
              
            //判断最后一位字符，如果是"]"的话，则先寻找"["，然后将[]中的内容也一并删除掉  
            final String tail = "]";  
            // The final character decides whether a whole emotion may go.
            String  charAtLen = editStr.substring(lastLen - 1);  
            if (charAtLen.equals(tail)) {//如果是"]"的话，则先寻找"["  
                 final int index = editStr.lastIndexOf("[");  
                 // offset is the distance from '[' to the final ']'. For "ab[smile]": length 9,
                 // index 2, offset 6, and since 6 is under 8, only "ab" is kept. This means at
                 // most 6 characters can sit between the brackets.
                 int offset = lastLen - 1 - index;  
                    
                 if (index >= 0 && (offset)<8) {//判断是否是表情文字，如果是表情文字，则将[]中的内容也一并删除掉  
                      content = editStr.substring(0, index);  
                 }else{  
                      // A "]" with no "[" nearby loses just itself: "abc]" becomes "abc".
                      content = editStr.substring(0, lastLen-1);  
                 }  
            }else{  
                 // Any other last character is removed alone, e.g. "abc" becomes "ab".
                 content = editStr.substring(0, lastLen-1);  
            }  
		}else{
			// pos indexes emotionNames directly, so it must be the global name index, not a
			// position within the page.
			String emotion = EmotionTable.emotionNames[pos]; // 获取相应的表情名称
			// The name is always appended at the end, whatever the cursor position.
			content = inputEditText.getText().toString() + "[" + emotion + "]";
		}
		
		// The whole text is rebuilt as spans, then the cursor moves to the end.
		SpannableStringBuilder sb = EmotionTable.toSpannable(context, content);
		inputEditText.setText(sb);
		// The cursor goes to the end of the rebuilt text.
		inputEditText.setSelection(sb.length());  
	}
	

	@Override
	protected void onAttachedToWindow() {
		if (!isInEditMode()) {
			// 设置参数
			setNumColumns(6);
			super.onAttachedToWindow();
		}
	}
}
