package com.zennoren.apollo.modules.chat;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The chat's emoji panel writes an emoji as its bracketed name at the cursor; the delete key takes it out whole. */
@RunWith(RobolectricTestRunner.class)
public class EmojiTest {

    @Test
    public void anEmojiIsWrittenAsItsNameAndDeletedWhole() {
        EditText input = new EditText(RuntimeEnvironment.getApplication());
        input.setText("好的");
        input.setSelection(1);

        Emoji.insertEmoji(input, Emoji.getResourceNameByEmojiIndex(0));
        assertEquals("好[心]的", input.getText().toString());
        assertEquals(4, input.getSelectionStart());

        Emoji.deleteTextContainsEmoji(input);
        assertEquals("好的", input.getText().toString());
        Emoji.deleteTextContainsEmoji(input);
        assertEquals("的", input.getText().toString());
    }
}
