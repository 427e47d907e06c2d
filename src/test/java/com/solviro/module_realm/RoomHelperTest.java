/*
 * Feeds RoomHelper.parseToAICustomMessage a series of JSON parts aimed at one AICustomMessage and
 * checks what builds up in it: the message type, the text, link and detail lists, and one running
 * sort number shared by all three lists. The second test sends a part with no payload, one with no
 * type, a list holding a malformed entry and an empty string.
 */
package com.solviro.module_realm;

import static org.junit.Assert.assertEquals;

import com.solviro.module_realm.room.entity.AICustomMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How the AI assistant's streamed custom replies build one message: each part is numbered after what it holds. */
@RunWith(RobolectricTestRunner.class)
public class RoomHelperTest {

    @Test
    public void repliesAppendInOrderWithRunningSortNumbers() {
        AICustomMessage message = new AICustomMessage();
        RoomHelper.parseToAICustomMessage(message, "{\"type\":1,\"text\":\"Here is what the law says\"}");
        // The second link has no link field yet still becomes an entry, taking sort 3 after the
        // first link's 2.
        RoomHelper.parseToAICustomMessage(message, "{\"type\":2,\"linkList\":[{\"desc\":\"Civil Code\",\"link\":\"https://law.example/1\",\"type\":1},{\"desc\":\"A case\"}]}");
        RoomHelper.parseToAICustomMessage(message, "{\"type\":3,\"details\":[{\"title\":\"Fee\",\"desc\":\"100\"}]}");

        // The message type matches the last part's type, 3.
        assertEquals(3, message.getType());
        assertEquals("Here is what the law says", message.getTexts().get(0).getText());
        assertEquals(1, message.getTexts().get(0).getSort());
        assertEquals("https://law.example/1", message.getLinks().get(0).getLink());
        assertEquals(2, message.getLinks().get(0).getSort());
        assertEquals(3, message.getLinks().get(1).getSort());
        assertEquals("Fee", message.getDetails().get(0).getTitle());
        assertEquals(4, message.getDetails().get(0).getSort());
    }

    @Test
    public void missingOrBrokenPartsAddAPlaceholderOrNothing() {
        AICustomMessage message = new AICustomMessage();
        // A type-2 part without linkList still adds one link entry, which takes sort 1.
        RoomHelper.parseToAICustomMessage(message, "{\"type\":2}");
        RoomHelper.parseToAICustomMessage(message, "{\"text\":\"no type\"}");
        // The text-less part before this added nothing and used no number, so the kept title entry
        // gets sort 2 right after the link's 1.
        RoomHelper.parseToAICustomMessage(message, "{\"type\":3,\"details\":[{\"title\":\"ok\"}, 5]}");
        RoomHelper.parseToAICustomMessage(message, "");

        assertEquals(1, message.getLinks().size());
        assertEquals(1, message.getLinks().get(0).getSort());
        assertEquals(0, message.getTexts().size());
        // the entry read before the malformed one stays
        assertEquals(1, message.getDetails().size());
        assertEquals(2, message.getDetails().get(0).getSort());
    }
}
