/*
 * Parses a JSON reply into an AICustomMessage and appends text, link or detail entries to its
 * lists according to the integer type field. Each new entry gets a sort value that continues after
 * the message's current reply size, which is read once before anything is added. Missing or
 * malformed input leaves the message partly or wholly unchanged, because any exception is printed
 * and swallowed.
 */
package com.solviro.module_realm;

import android.text.TextUtils;

import com.solviro.module_realm.room.entity.AICustomMessage;
import com.solviro.module_realm.room.entity.AICustomMessageDetail;
import com.solviro.module_realm.room.entity.AICustomMessageLink;
import com.solviro.module_realm.room.entity.AICustomMessageText;

import org.json.JSONArray;
import org.json.JSONObject;

public class RoomHelper {

    public static void parseToAICustomMessage(AICustomMessage customMessage, String response) {
        // This is read before any add, so all entries from one call share the same base. A size of
        // 3, for example, makes the first entry sort 4.
        int ratSize = customMessage.replySize();
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("type")) {
                    int type = jsonObject.getInt("type");
                    // The type is stored even when it is not 1, 2 or 3, and in that case no entry
                    // is added.
                    customMessage.setType(type);
                    // 1 = text, 2 = link list, 3 = details
                    if (type == 1) {
                        AICustomMessageText text = new AICustomMessageText();
                        // Both branches use the same sort, so a missing text field still yields
                        // one entry, with empty text.
                        if (jsonObject.has("text")) {
                            text.setText(jsonObject.getString("text"));
                            text.setSort(ratSize + 1);
                        } else {
                            text.setText("");
                            text.setSort(ratSize + 1);
                        }
                        customMessage.getTexts().add(text);
                    } else if (type == 2) {
                        // Without linkList, a single empty link is added at sort ratSize + 1 and
                        // the method returns early.
                        if (!jsonObject.has("linkList")) {
                            AICustomMessageLink link = new AICustomMessageLink();
                            link.setSort(ratSize + 1);
                            customMessage.getLinks().add(link);
                            return;
                        }
                        JSONArray array = jsonObject.getJSONArray("linkList");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject o = array.getJSONObject(i);
                            AICustomMessageLink link = new AICustomMessageLink();
                            if (o.has("type")) {
                                link.setType(o.getInt("type"));
                            }
                            if (o.has("desc")) {
                                link.setDesc(o.getString("desc"));
                            }
                            if (o.has("link")) {
                                link.setLink(o.getString("link"));
                            }
                            // Sorts rise with the array index: with ratSize 3 and two links, the
                            // links get 4 and 5.
                            link.setSort(ratSize + 1 + i);
                            customMessage.getLinks().add(link);
                        }
                    } else if (type == 3) {
                        // The same placeholder rule as for links applies: one empty detail is
                        // added, then the method returns.
                        if (!jsonObject.has("details")) {
                            AICustomMessageDetail detail = new AICustomMessageDetail();
                            detail.setSort(ratSize + 1);
                            customMessage.getDetails().add(detail);
                            return;
                        }
                        JSONArray array = jsonObject.getJSONArray("details");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject o = array.getJSONObject(i);
                            AICustomMessageDetail detail = new AICustomMessageDetail();
                            if (o.has("title")) {
                                detail.setTitle(o.getString("title"));
                            }
                            if (o.has("desc")) {
                                detail.setDesc(o.getString("desc"));
                            }
                            detail.setSort(ratSize + 1 + i);
                            customMessage.getDetails().add(detail);
                        }
                    }
                }
            } catch (Exception e) {
                // Entries added before an exception stay in the lists, and nothing is rolled back.
                e.printStackTrace();
            }
        }
    }

}
