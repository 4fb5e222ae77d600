/*
 * Shows a pull-to-refresh list for the room named by the "roomid" extra. onCreate wires an
 * ExListView to a RoomListAdapter and AdvanceActionListener, hides the footer, and immediately
 * sends request code 1001 through MessageSender. Replies go to an AdvanceNetHandler built around
 * this activity. parseInfo and parseDetail turn EzMessage key-value records into CategoryInfo and
 * AttentionItem objects. The lists, adapter, list view and parse methods are package-visible
 * rather than private, so classes in this package that receive the activity can reach them.
 */
package com.ez08.hongmajia.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.BaseAdapter;

import com.ez08.hongmajia.R;
import com.ez08.hongmajia.model.AttentionItem;
import com.ez08.hongmajia.model.CategoryInfo;
import com.ez08.hongmajia.net.MessageSender;
import com.ez08.hongmajia.view.ExListView;
import com.ez08.support.net.EzMessage;
import com.ez08.support.net.NetResponseHandler2;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class AdvanceActivity extends BaseActivity {

    /**
     * The request code tells the handler which request a reply answers; only the list code is sent
     * from this class.
     */
    final private int requestCodeList = 1001, requestCodeDetail = 1002;
    List<AttentionItem> itemList = new ArrayList<AttentionItem>();
    List<CategoryInfo> infoList = new ArrayList<CategoryInfo>();
    List<AttentionItem> detailList = new ArrayList<AttentionItem>();
    Context context;
    BaseAdapter adapter;
    ExListView listView;
    String roomId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // This is null when the launching intent carries no "roomid" extra.
        this.roomId = getIntent().getStringExtra("roomid");
        setContentView(R.layout.advance_layout);
        findViewById(R.id.invitate_back1).setOnClickListener(new AdvanceCloseListener(this));
        listView = (ExListView) findViewById(R.id.my_class_lv);
        adapter = new RoomListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new AdvanceActionListener(this));
        // The footer starts hidden.
        listView.setFooterLayoutVisible(false);

        // This first request goes out before any user action, so the list fills without a refresh
        // gesture.
        MessageSender.send(responseHandler, requestCodeList);
    }

    /**
     * Every string key falls back to "" when absent. The name is URL-decoded with the
     * single-argument URLDecoder.decode, which uses the platform default charset. The whole
     * message is logged at error level with an empty tag each time.
     */
    final CategoryInfo parseInfo(EzMessage message) {
        Log.e("", message.description());
        CategoryInfo info = new CategoryInfo();
        String id = message.getKVData("id").getStringWithDefault("");
        String name = URLDecoder.decode(message.getKVData("name").getStringWithDefault(""));
        String imageid = message.getKVData("imageid").getStringWithDefault("");
        int type = message.getKVData("type").getInt32();
        info.setId(id);
        info.setImageId(imageid);
        info.setName(name);
        info.setType(type);
        return info;
    }

    /**
     * Maps wire keys onto item fields under different names: "professor" to professor, "content"
     * to content, "isfollow" to follow, "url" to url. String keys default to "". Start and end
     * times are copied as raw 64-bit values without conversion.
     */
    final AttentionItem parseDetail(EzMessage message) {
        AttentionItem item = new AttentionItem();
        String id = message.getKVData("id").getStringWithDefault("");
        String author = message.getKVData("professor").getStringWithDefault("");
        String title = message.getKVData("title").getStringWithDefault("");
        String description = message.getKVData("content").getStringWithDefault("");
        String imageId = message.getKVData("imageid").getStringWithDefault("");
        long startTime = message.getKVData("starttime").getInt64();
        long endTime = message.getKVData("endtime").getInt64();
        boolean subscribe = message.getKVData("isfollow").getBoolean();
        int type = message.getKVData("type").getInt32();
        String hisUrl = message.getKVData("url").getStringWithDefault("");

        String roomid = message.getKVData("roomid").getStringWithDefault("");
        item.setRoomId(roomid);

        item.setContent(description);
        item.setId(id);
        item.setImageId(imageId);
        item.setFollow(subscribe);
        item.setProfessor(author);
        item.setStartTime(startTime);
        item.setEndTime(endTime);
        item.setTitle(title);
        item.setType(type);
        item.setUrl(hisUrl);
        return item;
    }

    /**
     * Being a field initializer, the handler is created during construction, before onCreate runs,
     * so it already exists when the first request is sent.
     */
    NetResponseHandler2 responseHandler = new AdvanceNetHandler(this);
}
