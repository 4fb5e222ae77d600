/*
 * Handles network replies for AdvanceActivity's attention list. A reply to request 1001 rebuilds
 * three lists on the activity: itemList holds every parsed item, infoList holds the categories
 * with their items attached by room id, and detailList holds those items flattened in final
 * category order for the adapter. A reply to 1002 either asks for the list again under 1001 or
 * shows a failure toast. A reply whose errcode is -1 and whose msg is the re-login text opens the
 * login screen before any list is touched.
 */
package com.ez08.hongmajia.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.ez08.hongmajia.model.AttentionItem;
import com.ez08.hongmajia.model.CategoryInfo;
import com.ez08.hongmajia.net.MessageSender;
import com.ez08.support.net.EzMessage;
import com.ez08.support.net.NetResponseHandler2;
import com.ez08.support.util.EzValue;
import com.ez08.tools.IntentTools;

class AdvanceNetHandler extends NetResponseHandler2 {
    /**
     * Activity whose package fields (itemList, infoList, detailList, adapter, listView, roomId)
     * this handler reads and rewrites.
     */
    final AdvanceActivity activity;

    AdvanceNetHandler(AdvanceActivity advanceactivity) {
        this.activity = advanceactivity;
    }

    @Override
    public void netConnectLost(int i) {
        switch (i) {
            case 1001:
                // Only a lost list request (code 1001) lets the list view finish its refresh;
                // every code still gets the toast and the superclass call.
                activity.listView.refreshIfDue();

                break;
        }
        Toast.makeText(activity.context, "网络异常", Toast.LENGTH_LONG).show();
        super.netConnectLost(i);
    }

    @Override
    public void receive(int i, boolean flag, Intent intent) {
        EzMessage[] messages;
        messages = null;
        int j = 0;
        // errcode defaults to 0 when absent, so only an explicit -1 together with the exact
        // re-login text reaches the redirect below.
        int k = intent.getIntExtra("errcode", 0);
        String s = intent.getStringExtra("msg");
        if (k != -1 || !TextUtils.equals(s, "请重新登录"))
            ;
        else {
            // Broadcasts com.compass.finish and opens LoginActivity; the early return leaves the
            // lists and adapter as they were.
            Intent intent1 = new Intent();
            intent1.setAction("com.compass.finish");
            activity.sendBroadcast(intent1);
            Intent intent2 = new Intent(activity.context, LoginActivity.class);
            activity.startActivity(intent2);
            return;
        }
        EzValue ezvalue = null;
        switch (i) {
            case 1001:
                // All three lists are cleared first, so a reply without list data still ends with
                // empty lists once the adapter is notified below.
                activity.itemList.clear();
                activity.infoList.clear();
                activity.detailList.clear();
                if (intent != null) {
                    ezvalue = IntentTools.safeGetEzValueFromIntent(intent, "list");
                    if (ezvalue != null) {
                        messages = ezvalue.getMessages();
                        if (messages != null && messages.length > 0) {
                            for (int l = 0; l < messages.length; l++) {
                                // Every item in the list payload is kept in itemList, whether or
                                // not a category later claims it.
                                AttentionItem attentionitem = activity.parseDetail(messages[l]);
                                activity.itemList.add(attentionitem);
                            }
                        }
                    }
                    ezvalue = IntentTools.safeGetEzValueFromIntent(intent, "roomlist");
                    if (ezvalue != null) {
                        messages = ezvalue.getMessages();
                        if (messages != null && messages.length > 0) {
                            for (int i1 = 0; i1 < messages.length; i1++) {
                                CategoryInfo categoryinfo = activity.parseInfo(messages[i1]);
                                // A category collects every item with an equal room id. An item
                                // whose room id matches no category stays only in itemList and
                                // never reaches detailList. Two categories with the same room id
                                // would both receive the item.
                                for (int l1 = 0; l1 < activity.itemList.size(); l1++) {
                                    if (TextUtils.equals(activity.itemList
                                            .get(l1).getRoomId(), categoryinfo.getRoomId())) {
                                        categoryinfo.addItem(activity.itemList
                                                .get(l1));
                                    }
                                }
                                activity.infoList.add(categoryinfo);
                            }
                        }
                    }
                    if (activity.infoList.size() > 1) {
                        // categories that have items move to the front
                        for (int j1 = 0; j1 < activity.infoList.size(); j1++) {
                            if (j1 < activity.infoList.size() && activity.infoList.get(j1).getItems() != null && activity.infoList.get(j1).getItems().size() > 0) {
                                CategoryInfo categoryinfo1 = activity.infoList
                                        .get(j1);
                                // Removing at j1 and inserting at 0 shifts the earlier entries
                                // right by one, so the next unchecked entry is still at j1 + 1 and
                                // none is skipped. For [A(empty), B, C] the loop gives [B, A, C]
                                // and then [C, B, A].
                                activity.infoList.remove(categoryinfo1);
                                activity.infoList.add(0, categoryinfo1);
                            }
                        }

                        // order those categories by the sort index of their first item
                        for (int k1 = 0; k1 < activity.infoList.size() - 1; k1++) {
                            for (int i2 = k1 + 1; i2 < activity.infoList
                                    .size(); i2++) {
                                // Only pairs in which both categories have items are compared, so
                                // empty categories are never swapped. Example: [C(first sortIndex
                                // 5), B(2), A(empty)] swaps C and B to give [B, C, A].
                                if (activity.infoList.get(k1).getItems() != null && activity.infoList.get(k1).getItems().size() > 0 && activity.infoList.get(i2).getItems() != null && activity.infoList.get(i2).getItems().size() > 0) {
                                    CategoryInfo categoryinfo2 = activity.infoList
                                            .get(k1);
                                    CategoryInfo categoryinfo3 = activity.infoList
                                            .get(i2);
                                    if (categoryinfo2.getItems().get(0).getSortIndex() > categoryinfo3
                                            .getItems().get(0).getSortIndex()) {
                                        CategoryInfo categoryinfo4 = activity.infoList
                                                .get(k1);
                                        activity.infoList.set(k1,
                                                activity.infoList
                                                        .get(i2));
                                        activity.infoList.set(i2, categoryinfo4);
                                    }
                                }
                            }

                        }
                    }
                    for (int l2 = 0; l2 < activity.infoList.size(); l2++) {
                        // After sorting, the first non-empty category whose room id equals the
                        // activity's roomId goes ahead of all the others. The break leaves any
                        // later match where it is.
                        if (activity.infoList.get(l2).getRoomId().equals(activity.roomId) && (activity.infoList.get(l2).getItems() != null) && (activity.infoList.get(l2).getItems().size() > 0)) {
                            CategoryInfo categoryinfo5 = activity.infoList.get(l2);
                            activity.infoList.remove(categoryinfo5);
                            activity.infoList.add(0, categoryinfo5);
                            break;
                        }
                    }
                    for (int m = 0; m < activity.infoList.size(); m++) {
                        if (activity.infoList.get(m).getItems() != null && activity.infoList.get(m).getItems().size() > 0) {
                            // The first item of each non-empty category is flagged and given the
                            // category title, so group starts can be seen in the flat detailList.
                            activity.infoList.get(m).getItems().get(0).setFirstInGroup(true);
                            activity.infoList.get(m).getItems().get(0).setCategoryTitle(activity.infoList.get(m).getTitle());
                            activity.detailList.addAll(activity.infoList.get(m).getItems());
                        }
                    }
                    for (; j < activity.detailList.size(); j++) {
                        // Every detail item in the current room sends its own room_atten broadcast
                        // with its class id and attention state.
                        if (activity.roomId.equals(activity.detailList
                                .get(j).getRoomId())) {
                            Intent intent3 = new Intent();
                            intent3.setAction("room_atten");
                            intent3.putExtra("classid", activity.detailList
                                    .get(j).getClassId());
                            intent3.putExtra("attened", activity.detailList
                                    .get(j).getAttened());
                            activity.sendBroadcast(intent3);
                            activity.adapter.notifyDataSetChanged();
                        }
                    }
                }
                // Runs even when the intent is null, so the cleared lists are shown and the list
                // view can finish its refresh.
                activity.adapter.notifyDataSetChanged();
                activity.listView.refreshIfDue();
                break;
            case 1002:
                if (flag) {
                    // A successful change asks for the whole attention list again under code 1001,
                    // the reply code that the case above rebuilds from.
                    MessageSender.requestAttentionList(activity.responseHandler, 1001);
                    return;
                } else {
                    Toast.makeText(activity.context, "修改失败!", Toast.LENGTH_LONG).show();
                    return;
                }
        }
    }

    @Override
    public void timeout(int i) {
        switch (i) {
            case 1001:
                // This follows the lost-connection path: only request 1001 ends the list refresh,
                // and every timeout shows the toast.
                activity.listView.refreshIfDue();
                break;
        }
        Toast.makeText(activity.context, "网络异常", Toast.LENGTH_LONG).show();
    }
}
